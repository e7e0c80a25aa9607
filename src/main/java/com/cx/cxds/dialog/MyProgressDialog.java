/*
 * ProgressDialog preset with a fixed loading message; touches outside it do not cancel it.
 */
package com.cx.cxds.dialog;

import android.app.ProgressDialog;
import android.content.Context;

//加载中的转圈对话框
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setMessage("正在加载，请稍候...");
		setCanceledOnTouchOutside(false);
	}
}
