package com.cx.cxds.activity.set;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cx.cxds.R;
import com.cx.cxds.info.GetInfo;

/**
 * 关于：显示软件版本
 */
public class AboutActivity extends SetInfoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String version = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// For example, versionName "2.1" with versionCode 21 gives "2.1 (21)"; if the package
			// lookup fails, the version stays an empty string.
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		show(getString(R.string.app_name) + "\n当前版本：" + version + "\n"
				+ GetInfo.getSystitle(this).getCopyright(), null);
	}
}
