package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cx.cxds.Info;
import com.cx.cxds.R;
import com.cx.cxds.bean.Shop;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 账户：当前登录的店铺和操作员，退出登录（RESULT_OK 关闭设置和主界面）
 */
public class AccountActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_info);
		SystemBarUI.initSystemBar(this, R.color.abcd);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Shop shop = GetInfo.getShop(this);
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText("店铺编号：" + GetInfo.getId(this) + "\n店铺：" + shop.getShopname()
				+ "\n账号：" + shop.getAdminname() + "\n姓名：" + shop.getName()
				+ "\n电话：" + shop.getShoptel());
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setText("退出登录");
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清除记住的账号密码
				SharedPreferences.Editor editor = getSharedPreferences("namepassword", 0).edit();
				editor.putString("name", "");
				editor.putString("pwd", "");
				editor.commit();
				getSharedPreferences("savestate", 0).edit().putString("state", "false").commit();
				Info.isLogin = false;
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
