/*
 * Stands in for the Mexxen scanner SDK (com.mexxen.barcode), a device API no registry serves.
 * Plain stand-in: the scanner's settings, kept for the device (static) as set.
 */
package com.mexxen.barcode;

import android.content.Context;

public class BarcodeConfig {
	private static boolean scannerOn;
	private static int outputMode;
	private static int terminalChar;
	private static String prefix = "";
	private static String suffix = "";

	public BarcodeConfig(Context context) {
	}

	public int getScanner() {
		return scannerOn ? 1 : 0;
	}

	public boolean isScannerOn() {
		return scannerOn;
	}

	public void setScanner(boolean on) {
		scannerOn = on;
	}

	public int getOutPutMode() {
		return outputMode;
	}

	public void setOutputMode(int mode) {
		outputMode = mode;
	}

	public int getTerminalChar() {
		return terminalChar;
	}

	public void setTerminalChar(int c) {
		terminalChar = c;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String s) {
		prefix = s;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String s) {
		suffix = s;
	}

	public void setScannerParamsChange() {
	}
}
