/*
 * Loads the module page with type "14" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 多店运营（模块14）
 */
public class DuodianActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "14";
	}
}
