/*
 * Stands in for a PDA scanner SDK (android.device.ScanDevice), a device API no registry serves.
 * Plain stand-in: deliver() hands it a scan, which goes out as the device's broadcast.
 */
package android.device;

import android.content.Context;
import android.content.Intent;

public class ScanDevice {

	public ScanDevice() {
	}

	public void openScan() {
	}

	public void setOutScanMode(int mode) {
	}

	public void setScanVibrate() {
	}

	public void setScanCodeNoEnterKey() {
	}

	public void setScanBeep() {
	}

	public void stopScan() {
	}

	/** Test hook: the scanner reads code. Sends "scan.rcv.message" with "barocode", "length", "barcodeType". */
	public static void deliver(Context context, String code) {
		byte[] bytes = code.getBytes();
		Intent i = new Intent("scan.rcv.message");
		i.putExtra("barocode", bytes);
		i.putExtra("length", bytes.length);
		i.putExtra("barcodeType", (byte) 0);
		context.sendBroadcast(i);
	}
}
