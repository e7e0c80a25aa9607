// Stand-in for the HPRT CPCL waybill printer SDK (HPRTAndroidSDK.HPRTPrinterHelper).
// No printer here: PortOpen opens on a "Bluetooth,<address>" port, and while open every command
// is kept, in order, in HPRTPrinterHelper.commands ("Name arg arg ...") for tests to read.
package HPRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterHelper {

	public static final String TEXT = "TEXT";
	public static final String BARCODE = "BARCODE";
	public static final String code128 = "128";

	public static final List<String> commands = new ArrayList<String>();
	/** The open port ("Bluetooth,<address>"), null while closed. */
	public static String port;

	public HPRTPrinterHelper(Context context, String printerName) {
	}

	public static boolean IsOpened() {
		return port != null;
	}

	/** 0 when opened, -1 when the port names no Bluetooth address. */
	public static int PortOpen(String portSetting) {
		if (portSetting == null || !portSetting.startsWith("Bluetooth,")
				|| !BluetoothAdapter.checkBluetoothAddress(portSetting.substring(10)))
			return -1;
		port = portSetting;
		return 0;
	}

	private static void add(String name, Object... args) {
		for (Object arg : args)
			name += " " + arg;
		if (port != null)
			commands.add(name);
	}

	public static void papertype_CPCL(int page) {
		add("papertype_CPCL", page);
	}

	public static void printAreaSize(String offset, String horizontal, String vertical,
			String height, String qty) {
		add("printAreaSize", offset, horizontal, vertical, height, qty);
	}

	public static void Text(String command, String font, String size, String x, String y,
			String data) {
		add("Text", command, font, size, x, y, data);
	}

	public static void AutLine(String x, String y, int width, int size, String data) {
		add("AutLine", x, y, width, size, data);
	}

	public static void Line(String x0, String y0, String x1, String y1, String width) {
		add("Line", x0, y0, x1, y1, width);
	}

	public static void Box(String x0, String y0, String x1, String y1, String width) {
		add("Box", x0, y0, x1, y1, width);
	}

	public static void Barcode(String command, String type, String width, String ratio,
			String height, String x, String y, boolean undertext, String number, String size,
			String offset, String data) {
		add("Barcode", command, type, width, ratio, height, x, y, undertext, number, size, offset,
				data);
	}

	public static void SetMag(String width, String height) {
		add("SetMag", width, height);
	}

	public static void SetBold(String bold) {
		add("SetBold", bold);
	}

	public static void Form() {
		add("Form");
	}

	public static void Print() {
		add("Print");
	}

	public static void PoPrint() {
		add("PoPrint");
	}
}
