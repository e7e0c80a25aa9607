/*
 * Shows the current account name with a switch button; onOk starts New_land, and then the base
 * class sets RESULT_OK and finishes this screen.
 */
package com.cx.cxds.activity.set;

import android.content.Intent;
import android.os.Bundle;

import com.cx.cxds.New_land;
import com.cx.cxds.info.GetInfo;

/**
 * 切换账号：回到登录界面（RESULT_OK 关闭设置和主界面）
 */
public class ChangeActivity extends SetInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("当前账号：" + GetInfo.getShop(this).getAdminname() + "\n切换账号将回到登录界面", "切换账号");
	}

	@Override
	protected void onOk() {
		startActivity(new Intent(this, New_land.class));
	}
}
