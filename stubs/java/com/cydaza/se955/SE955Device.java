// Stand-in for the SE955 1D scan-engine driver (com.cydaza.se955.SE955Device). No engine here:
// it reads what the serial stand-in delivers (TtyDevice.deliver) and keeps its settings itself.
package com.cydaza.se955;

import com.cydaza.tty.SerialScanner;

public class SE955Device extends SerialScanner {

	public SE955Device(String ttyDevName, boolean debug) {
		super(ttyDevName);
	}

	public int deviceRead(byte[] buf) {
		return deviceRead(buf, 0, buf.length);
	}

	public int deviceWrite(byte[] data, int length) {
		return deviceWrite(data, 0, length);
	}

	/** The port runs at 9600. */
	public int getCurrentBaudRate() {
		return 9600;
	}

	public int setBaudRate(int baudCode) {
		return put("baud", baudCode);
	}

	public int checkBaudRate() {
		return getCurrentBaudRate();
	}
}
