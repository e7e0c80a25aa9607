/*
 * Stands in for the iData scanner SDK (com.android.barcodescandemo.ScannerInerface), a device API
 * no registry serves. Plain stand-in: deliver() hands it a scan, which goes out as the device's
 * broadcast.
 */
package com.android.barcodescandemo;

import android.content.Context;
import android.content.Intent;

public class ScannerInerface {

	public ScannerInerface(Context context) {
	}

	public void open() {
	}

	public void setOutputMode(int mode) {
	}

	public void close() {
	}

	/** Test hook: the scanner reads code. Sends "android.intent.action.SCANRESULT" with "value". */
	public static void deliver(Context context, String code) {
		Intent i = new Intent("android.intent.action.SCANRESULT");
		i.putExtra("value", code);
		context.sendBroadcast(i);
	}
}
