/*
 * Loads the module page with type "3" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 商品（模块3）
 */
public class ShopglMainActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "3";
	}
}
