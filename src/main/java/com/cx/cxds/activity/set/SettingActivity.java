/*
 * The main settings menu. Each row opens a sub-screen: number, account and change are started for
 * a result, while parameter, print and about are started plainly. When a screen started for a
 * result returns RESULT_OK, this activity also sets RESULT_OK and finishes, passing the outcome on
 * to its own caller. onResume reloads the "id" value from the "setting" preferences into tv_num.
 */
package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.cxds.ParameterActivity;
import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 设置
 * 
 */
public class SettingActivity extends Activity implements OnClickListener {
	private ImageView img_back;
	private RelativeLayout rl_about;
	private RelativeLayout rl_change;
	private RelativeLayout rl_num;
	private RelativeLayout rl_account;
	private RelativeLayout rl_print_setting;
	private RelativeLayout rl_parameter_setting;
	private TextView tv_num;
	private SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		SystemBarUI.initSystemBar(SettingActivity.this, R.color.abcd);
		initView();
	}

	/**
	 * 返回到此页面时更新编码
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The value is re-read every time the screen becomes visible, so a value changed while
		// another screen was in front appears on return. An empty string is shown when no id is
		// stored.
		settings = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		tv_num.setText(settings.getString("id", ""));
	}

	/**
	 * 初始化
	 */
	private void initView() {

		img_back = (ImageView) findViewById(R.id.img_back);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_print_setting = (RelativeLayout) findViewById(R.id.rl_print_setting);
		rl_parameter_setting = (RelativeLayout) findViewById(R.id.rl_parameter_setting);

		rl_num = (RelativeLayout) findViewById(R.id.rl_num);
		rl_account = (RelativeLayout) findViewById(R.id.rl_account);
		rl_change = (RelativeLayout) findViewById(R.id.rl_change);
		tv_num = (TextView) findViewById(R.id.tv_num);

		img_back.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		rl_num.setOnClickListener(this);
		rl_print_setting.setOnClickListener(this);
		rl_parameter_setting.setOnClickListener(this);
		rl_account.setOnClickListener(this);
		rl_change.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_num:
			Intent num = new Intent(this, NumberSettingActivity.class);
			// Request code 0 is shared by the number, account and change screens, so
			// onActivityResult cannot tell which one returned. RESULT_OK from any of them closes
			// this screen.
			startActivityForResult(num, 0);
			break;
		case R.id.rl_account:
			Intent account = new Intent(this, AccountActivity.class);
			startActivityForResult(account, 0);
			break;
		case R.id.rl_parameter_setting:
			Intent parameter = new Intent(this, ParameterActivity.class);
			// Started without a result, so whatever this screen returns never reaches
			// onActivityResult.
			startActivity(parameter);
			break;
		case R.id.rl_print_setting:
			Intent ps = new Intent(this, PrintSettingActivity.class);
			startActivity(ps);
			break;
		case R.id.rl_change:
			Intent chg = new Intent(this, ChangeActivity.class);
			startActivityForResult(chg, 0);
			break;
		case R.id.rl_about:
			Intent about = new Intent(this, AboutActivity.class);
			startActivity(about);
			break;

		default:
			break;
		}
	}

	/**
	 * 处理返回信息
	 */
	@Override
	protected void onActivityResult(                                                                       int requestCode, int resultCode, Intent data) {
		// 此处的 requestCode应与startActivityForResult（）中第二个参数 一致
		if (requestCode == 0) {
			// Any code other than RESULT_OK, for example RESULT_CANCELED after a back press,
			// leaves this screen open.
			switch (resultCode) {
			// 此处的 RESULT_OK 是系统自定义得一个常量
			case Activity.RESULT_OK:
				// No data intent is attached, so the caller receives only the result code.
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}

}
