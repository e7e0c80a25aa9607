// Stand-in for the Bixolon label printer SDK (com.bixolon.printer.BixolonPrinter).
// No printer here: connect succeeds on a Bluetooth address and reports it to the handler as what 1,
// arg1 2; while connected every command is kept, in order, in BixolonPrinter.commands ("name arg
// arg ...") and printed bitmaps in BixolonPrinter.bitmaps; a command sent with getResponse true
// answers what 8 (print complete) once done.
package com.bixolon.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BixolonPrinter {

	public static final List<String> commands = new ArrayList<String>();
	public static final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	/** The messages go to the handler on its own looper (the callers pass no looper). */
	private Handler handler;
	private boolean connected;

	public BixolonPrinter(Context context, Handler handler, Looper looper) {
		this.handler = handler;
	}

	public void connect(String address) {
		if (address != null && BluetoothAdapter.checkBluetoothAddress(address)) {
			connected = true;
			handler.obtainMessage(1, 2, 0).sendToTarget();
		}
	}

	public void disconnect() {
		connected = false;
	}

	private void add(boolean getResponse, String name, Object... args) {
		if (!connected)
			return;
		for (Object arg : args)
			name += " " + arg;
		commands.add(name);
		if (getResponse)
			handler.obtainMessage(8).sendToTarget();
	}

	public void setLabelMode() {
		add(false, "setLabelMode");
	}

	public void setPageMode() {
		add(false, "setPageMode");
	}

	public void setPrintArea(int x, int y, int width, int height) {
		add(false, "setPrintArea", x, y, width, height);
	}

	public void setPrintDirection(int direction) {
		add(false, "setPrintDirection", direction);
	}

	public void setAbsolutePrintPosition(int position) {
		add(false, "setAbsolutePrintPosition", position);
	}

	public void setAbsoluteVerticalPrintPosition(int position) {
		add(false, "setAbsoluteVerticalPrintPosition", position);
	}

	public void printText(String text, int alignment, int attribute, int size,
			boolean getResponse) {
		add(getResponse, "printText", text, alignment, attribute, size);
	}

	public void print1dBarcode(String data, int barCodeSystem, int alignment, int width,
			int height, int characterPosition, boolean getResponse) {
		add(getResponse, "print1dBarcode", data, barCodeSystem, alignment, width, height,
				characterPosition);
	}

	public void printQrCode(String data, int alignment, int model, int size,
			boolean getResponse) {
		add(getResponse, "printQrCode", data, alignment, model, size);
	}

	public void printNvImage(int keyCode, boolean getResponse) {
		add(getResponse, "printNvImage", keyCode);
	}

	public void printBitmap(Bitmap bitmap, int alignment, int width, int level,
			boolean getResponse) {
		if (connected)
			bitmaps.add(bitmap);
		add(getResponse, "printBitmap", alignment, width, level);
	}

	public void lineFeed(int lines, boolean getResponse) {
		add(getResponse, "lineFeed", lines);
	}

	public void formFeed(boolean getResponse) {
		add(getResponse, "formFeed");
	}

	/** No NV image is defined on this stand-in, so there is nothing to report. */
	public void getDefinedNvImageKeyCodes() {
	}

	/** Answers what 3, arg1 21 (firmware downloaded) when connected. */
	public void updateFirmware(String path) {
		if (connected)
			handler.obtainMessage(3, 21, 0).sendToTarget();
	}
}
