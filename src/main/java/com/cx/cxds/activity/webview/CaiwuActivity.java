/*
 * Loads the module page with type "9" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 财务统计（模块9）
 */
public class CaiwuActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "9";
	}
}
