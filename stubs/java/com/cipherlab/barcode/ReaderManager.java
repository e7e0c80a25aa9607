/*
 * Stands in for the CipherLab scanner SDK (com.cipherlab.barcode.ReaderManager), a device API no
 * registry serves. Plain stand-in: deliver() hands it a scan, which goes out as the reader
 * service's broadcast.
 */
package com.cipherlab.barcode;

import android.content.Context;
import android.content.Intent;

public class ReaderManager {

	private ReaderManager() {
	}

	public static ReaderManager InitInstance(Context context) {
		return new ReaderManager();
	}

	/** Test hook: the scanner reads code. Sends "com.cipherlab.barcodebaseapi.PASS_DATA_2_APP" with "Decoder_Data". */
	public static void deliver(Context context, String code) {
		Intent i = new Intent("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP");
		i.putExtra("Decoder_Data", code);
		context.sendBroadcast(i);
	}
}
