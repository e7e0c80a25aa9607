/*
 * Stands in for the Cilico scanner API (com.cx.cxds.activity.CilicoScanManager), a device vendor's
 * class kept in the app's package, missing from the sources. Plain stand-in: the settings do
 * nothing; deliver() hands the scanner a scan, which goes out as the device's broadcast.
 */
package com.cx.cxds.activity;

import android.content.Context;
import android.content.Intent;

public class CilicoScanManager {

	public static void setScanSwitchLeft(Context context, boolean on) {
	}

	public static void setScanSwitchRight(Context context, boolean on) {
	}

	public static void setScanModel(Context context, int model) {
	}

	public static void setBarcodeReceiveModel(Context context, int model) {
	}

	public static void setBarcodeSeparator(Context context, int separator) {
	}

	public static void setBarcodePrefixState(Context context, boolean on) {
	}

	public static void setBarcodeSuffixState(Context context, boolean on) {
	}

	public static void setScanSound(Context context, boolean on) {
	}

	public static void setScanVibrate(Context context, boolean on) {
	}

	/** Test hook: the scanner reads code. Sends "com.barcode.sendBroadcast" with "BARCODE". */
	public static void deliver(Context context, String code) {
		Intent i = new Intent("com.barcode.sendBroadcast");
		i.putExtra("BARCODE", code);
		context.sendBroadcast(i);
	}
}
