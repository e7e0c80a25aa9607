// Stand-in for the printer models of the Bluetooth receipt printer SDK (com.printer.bluetooth.android).
package com.printer.bluetooth.android;

public enum PrinterType {
	TIII, T9, T5
}
