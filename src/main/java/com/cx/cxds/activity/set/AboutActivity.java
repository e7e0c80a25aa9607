package com.cx.cxds.activity.set;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;
import com.cx.cxds.uitl.SystemBarUI;

/**
 * 关于：显示软件版本
 */
public class AboutActivity extends Activity {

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
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setText(getString(R.string.app_name) + "\n当前版本：" + version + "\n"
				+ GetInfo.getSystitle(this).getCopyright());
	}
}
