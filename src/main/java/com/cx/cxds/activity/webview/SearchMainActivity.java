/*
 * The key is URL-encoded, so spaces or '&' in it stay inside the key parameter.
 */
package com.cx.cxds.activity.webview;

import android.net.Uri;

import fragment.Fragmentsy;

/**
 * 首页搜索（模块31），搜索内容取自 Fragmentsy.key
 */
public class SearchMainActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "31&key=" + Uri.encode(Fragmentsy.key);
	}
}
