/*
 * Stands in for the Urovo scanner SDK (android.device.ScanManager), a device API no registry
 * serves. Plain stand-in: the scanner decodes nothing by itself; deliver() hands it a scan, which
 * goes out as the device's broadcasts.
 */
package android.device;

import android.content.Context;
import android.content.Intent;
import android.device.scanner.configuration.Triggering;

public class ScanManager {
	private static boolean opened;

	public ScanManager() {
	}

	public boolean openScanner() {
		opened = true;
		return true;
	}

	public boolean closeScanner() {
		opened = false;
		return true;
	}

	public boolean getScannerState() {
		return opened;
	}

	public boolean switchOutputMode(int mode) {
		return true;
	}

	public void setTriggerMode(Triggering mode) {
	}

	public boolean startDecode() {
		return true;
	}

	public boolean stopDecode() {
		return true;
	}

	// 未设置广播 action / 数据名：值为 null
	public String[] getParameterString(int[] ids) {
		return new String[ids.length];
	}

	public int getOutputParameter(int id) {
		return 0;
	}

	/**
	 * Test hook: the scanner reads code. Sends "urovo.rcv.message" and
	 * "android.intent.ACTION_DECODE_DATA", each with the bytes ("barocode" and "barcode"), "length"
	 * and "barcodeType".
	 */
	public static void deliver(Context context, String code) {
		byte[] bytes = code.getBytes();
		Intent i = new Intent("urovo.rcv.message");
		i.putExtra("barocode", bytes);
		i.putExtra("length", bytes.length);
		i.putExtra("barcodeType", (byte) 0);
		context.sendBroadcast(i);
		Intent d = new Intent("android.intent.ACTION_DECODE_DATA");
		d.putExtra("barcode", bytes);
		d.putExtra("length", bytes.length);
		d.putExtra("barcodeType", (byte) 0);
		context.sendBroadcast(d);
	}
}
