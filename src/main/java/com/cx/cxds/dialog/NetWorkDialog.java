/*
 * Each dialog() call builds and shows a fresh two-button alert: one button opens the system
 * wireless settings, and the other only closes the alert.
 */
package com.cx.cxds.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

//网络未连接提示，可去系统设置打开网络
public class NetWorkDialog {
	private Context context;

	public NetWorkDialog(Context context) {
		this.context = context;
	}

	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("网络未连接");
		builder.setMessage("当前没有可用的网络，是否去设置？");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The same context both hosts the alert and starts the settings screen, and
				// showing an alert already needs an Activity context, so no new-task flag is
				// added.
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
