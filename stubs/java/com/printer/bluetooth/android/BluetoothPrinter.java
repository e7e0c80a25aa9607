// Stand-in for the Bluetooth ESC/POS receipt printer SDK (com.printer.bluetooth.android).
// No printer here: openConnection reports 100 (connecting), then 101 (connected) or 102 (failed,
// no device) to the handler; closeConnection reports 103. While connected every command is kept,
// in order, in BluetoothPrinter.commands ("name arg arg ...") for tests to read.
package com.printer.bluetooth.android;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinter {

	public static final List<String> commands = new ArrayList<String>();

	private BluetoothDevice device;
	private Handler handler;
	private boolean connected;

	public BluetoothPrinter(BluetoothDevice device) {
		this.device = device;
	}

	public void setCurrentPrintType(PrinterType type) {
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	private void send(int what) {
		if (handler != null)
			handler.sendEmptyMessage(what);
	}

	public void openConnection() {
		send(100);
		connected = device != null;
		send(connected ? 101 : 102);
	}

	public void closeConnection() {
		connected = false;
		send(103);
	}

	public String getPrinterName() {
		return device == null ? null : device.getName();
	}

	public String getMacAddress() {
		return device == null ? null : device.getAddress();
	}

	private void add(String name, Object... args) {
		for (Object arg : args)
			name += " " + arg;
		if (connected)
			commands.add(name);
	}

	public void init() {
		add("init");
	}

	public void setPrinter(int command, int value) {
		add("setPrinter", command, value);
	}

	public void setCharacterMultiple(int width, int height) {
		add("setCharacterMultiple", width, height);
	}

	public void printText(String text) {
		add("printText", text);
	}

	public void setBarCode(int width, int height, int position, byte type) {
		add("setBarCode", width, height, position, type);
	}

	public void printBarCode(String data) {
		add("printBarCode", data);
	}
}
