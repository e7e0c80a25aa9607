/*
 * Loads the module page with type "7" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 库存查询（模块7）
 */
public class KucuncxMainActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "7";
	}
}
