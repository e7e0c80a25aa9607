// Stand-in for the JavaPOS receipt printer (jpos.POSPrinter). No printer here: every barcode sent
// is kept in POSPrinter.commands ("printBarCode arg arg ...") for tests to read.
package jpos;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class POSPrinter {

	public static final List<String> commands = new ArrayList<String>();

	public POSPrinter(Context context) {
	}

	public void printBarCode(int station, String data, int symbology, int height, int width,
			int alignment, int textPosition) throws JposException {
		commands.add("printBarCode " + station + " " + data + " " + symbology + " " + height + " "
				+ width + " " + alignment + " " + textPosition);
	}
}
