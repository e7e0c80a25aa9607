/*
 * Loads the module page with type "13" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 盘点（模块13）
 */
public class PandianActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "13";
	}
}
