// Part of the scan-engine stand-ins (SE955Device, UE966Device, EM3900Device): what the three
// serial engines share. The engine talks over a TtyDevice stand-in; its settings are kept here.
package com.cydaza.tty;

import java.util.HashMap;
import java.util.Map;

public class SerialScanner {

	private final TtyDevice tty;
	private final Map<String, Integer> values = new HashMap<String, Integer>();
	private boolean opened;

	public SerialScanner(String ttyDevName) {
		tty = new TtyDevice(ttyDevName);
	}

	/** A setting as last set; def when never set. */
	protected int get(String key, int def) {
		Integer value = values.get(key);
		return value == null ? def : value;
	}

	/** 1: success. */
	protected int put(String key, int value) {
		values.put(key, value);
		return 1;
	}

	public boolean deviceEnable() {
		if (!opened && tty.ttyOpen() > 0)
			opened = tty.ttyInit(9600, 8, 1, 0, false) == 0;
		return opened;
	}

	public boolean isOpened() {
		return opened;
	}

	public void deviceClose() {
		tty.ttyClose();
		opened = false;
	}

	public boolean deviceDisable() {
		return true;
	}

	public void doHwTriggerDown() {
	}

	public void doHwTriggerUp() {
	}

	public int deviceRead(byte[] buf, int offset, int length) {
		return tty.ttyRead(buf, offset, length);
	}

	public int deviceWrite(byte[] data, int offset, int length) {
		return tty.ttyWrite(data, offset, length);
	}

	public int getTriggerMode() {
		return get("trigger", 0);
	}

	public int setTriggerMode(int mode) {
		return put("trigger", mode);
	}
}
