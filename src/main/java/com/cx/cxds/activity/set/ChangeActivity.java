package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cx.cxds.New_land;
import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 切换账号：回到登录界面（RESULT_OK 关闭设置和主界面）
 */
public class ChangeActivity extends Activity {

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
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText("当前账号：" + GetInfo.getShop(this).getAdminname() + "\n切换账号将回到登录界面");
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setText("切换账号");
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChangeActivity.this, New_land.class));
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
