// Stand-in for the PrintPP SDK of the QR-380A CPCL waybill printer (printpp.printpp_yt.PrintPP_CPCL).
// No printer here: connect succeeds on a Bluetooth address, and while connected every command is
// kept, in order, in PrintPP_CPCL.commands ("name arg arg ...") for tests to read.
package printpp.printpp_yt;

import android.bluetooth.BluetoothAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * connect succeeds only for a non-null MAC that BluetoothAdapter.checkBluetoothAddress accepts,
 * and checkID just reports that state. Each drawing or print call becomes one space-separated
 * string of its name and arguments. The string is kept only while connected and is otherwise
 * dropped without an error.
 */
public class PrintPP_CPCL {

	public static final List<String> commands = new ArrayList<String>();

	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public boolean connect(String name, String mac) {
		connected = mac != null && BluetoothAdapter.checkBluetoothAddress(mac);
		return connected;
	}

	public boolean checkID(String id) {
		return connected;
	}

	private void add(String name, Object... args) {
		for (Object arg : args)
			name += " " + arg;
		if (connected)
			commands.add(name);
	}

	public void pageSetup(int width, int height) {
		add("pageSetup", width, height);
	}

	public void drawBox(int lineWidth, int x0, int y0, int x1, int y1) {
		add("drawBox", lineWidth, x0, y0, x1, y1);
	}

	public void drawLine(int lineWidth, int x0, int y0, int x1, int y1, boolean fullLine) {
		add("drawLine", lineWidth, x0, y0, x1, y1, fullLine);
	}

	public void drawText(int x, int y, String text, int size, int rotate, int bold,
			boolean reverse, boolean underline) {
		add("drawText", x, y, text, size, rotate, bold, reverse, underline);
	}

	public void drawText(int x, int y, int width, int height, String text, int size, int rotate,
			int bold, boolean reverse, boolean underline) {
		add("drawText", x, y, width, height, text, size, rotate, bold, reverse, underline);
	}

	public void drawBarCode(int x, int y, String text, int type, int rotate, int lineWidth,
			int height) {
		add("drawBarCode", x, y, text, type, rotate, lineWidth, height);
	}

	public void drawBarCode(int x, int y, int width, int height, String text, int type,
			int rotate, int lineWidth, int barHeight, int align) {
		add("drawBarCode", x, y, width, height, text, type, rotate, lineWidth, barHeight, align);
	}

	public void print(int horizontal, int skip) {
		add("print", horizontal, skip);
	}
}
