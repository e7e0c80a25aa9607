// Stand-in for the serial port driver the scan engines sit on (com.cydaza.tty.TtyDevice).
// No port here: the port always opens, and what the scanner sends is what a test hands to
// TtyDevice.deliver(bytes); an open port's ttyRead returns it, at most one delivery per read.
package com.cydaza.tty;

import java.util.Arrays;
import java.util.LinkedList;

public class TtyDevice {

	private static final LinkedList<byte[]> input = new LinkedList<byte[]>();

	private int fd;

	public TtyDevice(String path) {
	}

	/** Test hook: the scanner sends these bytes down the line. */
	public static void deliver(byte[] data) {
		synchronized (input) {
			input.add(data.clone());
		}
	}

	public int ttyOpen() {
		fd = 1;
		return fd;
	}

	public int ttyInit(int baudRate, int dataBits, int stopBits, int parity, boolean block) {
		return fd > 0 ? 0 : -1;
	}

	/** -1 when closed, 0 when nothing was sent (reads do not block). */
	public int ttyRead(byte[] buf, int offset, int length) {
		if (fd <= 0)
			return -1;
		synchronized (input) {
			byte[] data = input.poll();
			if (data == null)
				return 0;
			int n = Math.min(length, data.length);
			System.arraycopy(data, 0, buf, offset, n);
			if (n < data.length)
				input.addFirst(Arrays.copyOfRange(data, n, data.length));
			return n;
		}
	}

	public int ttyWrite(byte[] data, int offset, int length) {
		return fd > 0 ? length : -1;
	}

	public void ttyClose() {
		fd = 0;
	}
}
