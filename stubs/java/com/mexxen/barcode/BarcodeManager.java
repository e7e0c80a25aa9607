/*
 * Stands in for the Mexxen scanner SDK (com.mexxen.barcode), a device API no registry serves.
 * Plain stand-in: deliver() hands the scanner a scan, which every manager not yet dismissed passes
 * to its listeners.
 */
package com.mexxen.barcode;

import android.content.Context;

import java.util.ArrayList;

public class BarcodeManager {
	private static final ArrayList<BarcodeManager> managers = new ArrayList<BarcodeManager>();
	private final ArrayList<BarcodeListener> listeners = new ArrayList<BarcodeListener>();
	private String barcode;

	public BarcodeManager(Context context) {
		managers.add(this);
	}

	public void addListener(BarcodeListener l) {
		listeners.add(l);
	}

	public void removeListener(BarcodeListener l) {
		listeners.remove(l);
	}

	public String getBarcode() {
		return barcode;
	}

	public void dismiss() {
		managers.remove(this);
	}

	/** Test hook: the scanner reads code; listeners get a "SCANNER_READ" event on this thread. */
	public static void deliver(String code) {
		for (BarcodeManager m : new ArrayList<BarcodeManager>(managers)) {
			m.barcode = code;
			for (BarcodeListener l : new ArrayList<BarcodeListener>(m.listeners)) {
				l.barcodeEvent(new BarcodeEvent("SCANNER_READ"));
			}
		}
	}
}
