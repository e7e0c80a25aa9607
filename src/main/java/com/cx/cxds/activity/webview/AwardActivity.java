/*
 * Loads the module page with type "15" through BaseWebActivity.
 */
package com.cx.cxds.activity.webview;

/**
 * 侧滑菜单的奖励页（模块15：紧接最后一个模块14）
 */
public class AwardActivity extends BaseWebActivity {
	@Override
	protected String type() {
		return "15";
	}
}
