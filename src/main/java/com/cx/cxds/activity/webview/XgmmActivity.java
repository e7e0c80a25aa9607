/*
 * Loads the module page with type "12" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 修改密码（模块12）
 */
public class XgmmActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "12";
	}
}
