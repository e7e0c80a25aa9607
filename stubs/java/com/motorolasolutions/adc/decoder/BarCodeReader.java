// Stand-in for the 2D imager decoder SDK (com.motorolasolutions.adc.decoder.BarCodeReader).
// No imager here: a test hands a barcode with BarCodeReader.scan(symbology, data); it reaches the
// open reader's DecodeCallback as onDecodeComplete once that reader is decoding (at once if it
// already is, else at its next startDecode).
package com.motorolasolutions.adc.decoder;

import java.util.HashMap;
import java.util.Map;

public class BarCodeReader {

	public interface DecodeCallback {
		void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

		void onEvent(int event, int info, byte[] data, BarCodeReader reader);
	}

	private static BarCodeReader opened;
	private static int pendingSymbology;
	private static byte[] pending;

	private DecodeCallback callback;
	private boolean decoding;
	private final Map<Integer, Integer> params = new HashMap<Integer, Integer>();

	public static BarCodeReader open(int readerId) {
		opened = new BarCodeReader();
		return opened;
	}

	/** Test hook: the imager sees this barcode. */
	public static void scan(int symbology, byte[] data) {
		pendingSymbology = symbology;
		pending = data;
		if (opened != null)
			opened.deliver();
	}

	private void deliver() {
		if (decoding && callback != null && pending != null) {
			byte[] data = pending;
			pending = null;
			callback.onDecodeComplete(pendingSymbology, data.length, data, this);
		}
	}

	public void setDecodeCallback(DecodeCallback callback) {
		this.callback = callback;
	}

	public void release() {
		decoding = false;
		if (opened == this)
			opened = null;
	}

	public void startDecode() {
		decoding = true;
		deliver();
	}

	public void stopDecode() {
		decoding = false;
	}

	public void stopPreview() {
	}

	public void takePicture(Object callback) {
	}

	/** -1 for a parameter never set. */
	public int getNumParameter(int param) {
		Integer value = params.get(param);
		return value == null ? -1 : value;
	}

	public int setParameter(int param, int value) {
		params.put(param, value);
		return 0;
	}
}
