/*
 * Loads the module page with type "10" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 业绩排行（模块10）
 */
public class YejiActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "10";
	}
}
