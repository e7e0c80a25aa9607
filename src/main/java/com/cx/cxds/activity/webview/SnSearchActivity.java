/*
 * Loads the module page with type "8" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 序列号查询（模块8：首页宫格里排在库存查询7和财务统计9之间）
 */
public class SnSearchActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "8";
	}
}
