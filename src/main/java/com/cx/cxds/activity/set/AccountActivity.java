/*
 * Shows the logged-in shop's number, name, account, person name and phone, with a logout button.
 * onOk clears the stored credentials and the login state, and then the base class closes the
 * screen with RESULT_OK.
 */
package com.cx.cxds.activity.set;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.cx.cxds.Info;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.info.GetInfo;

/**
 * 账户：当前登录的店铺和操作员，退出登录（RESULT_OK 关闭设置和主界面）
 */
public class AccountActivity extends SetInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Shop shop = GetInfo.getShop(this);
		show("店铺编号：" + GetInfo.getId(this) + "\n店铺：" + shop.getShopname()
				+ "\n账号：" + shop.getAdminname() + "\n姓名：" + shop.getName()
				+ "\n电话：" + shop.getShoptel(), "退出登录");
	}

	@Override
	protected void onOk() {
		// 清除记住的账号密码
		SharedPreferences.Editor editor = getSharedPreferences("namepassword", 0).edit();
		// Blank strings are written instead of removing the keys, so readers of "namepassword"
		// find empty values.
		editor.putString("name", "");
		editor.putString("pwd", "");
		editor.commit();
		// The saved state flag is stored as the text "false", not as a boolean.
		getSharedPreferences("savestate", 0).edit().putString("state", "false").commit();
		Info.isLogin = false;
	}
}
