// Stand-in for the scanner's GPIO driver (com.cydaza.misc.MiscDevice: power, trigger and reset
// pins). No pins here: every pin change succeeds (0).
package com.cydaza.misc;

public class MiscDevice {

	public MiscDevice(String path, int ioctlType) {
	}

	public int setPinHigh(int pin) {
		return 0;
	}

	public int setPinLow(int pin) {
		return 0;
	}
}
