// Part of the scan-engine stand-ins (SE955Device, UE966Device, EM3900Device): what two or more of
// the serial engines share (port, trigger, params, symbologies). The engine talks over a TtyDevice
// stand-in; its settings are kept here.
package com.cydaza.tty;

import com.cydaza.OdmUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Each getter reads a String-keyed map and each setter writes it and returns 1, so a value lasts
 * only as long as this object, and a key never set gives the getter's default: 0 for modes and
 * parameters, enabled (1) for every symbology. deviceEnable opens the port and initialises it at
 * 9600 baud, 8 data bits and 1 stop bit once, then keeps answering from the cached flag.
 * deviceClose clears that flag, so a later enable opens the port again. The trigger calls and
 * deviceDisable never touch the port.
 */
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

	public int getPowerMode() {
		return get("power", 0);
	}

	public int setPowerMode(int mode) {
		return put("power", mode);
	}

	public int getDecodeFormat() {
		return get("format", 0);
	}

	public int setDecodeFormat(int format) {
		return put("format", format);
	}

	public int getLaserOnTime() {
		return get("laser", 0);
	}

	/** None reported. */
	public String getScannerSerialNum() {
		return null;
	}

	public int getSingleParam(int paramNum) {
		return get("p" + paramNum, 0);
	}

	public int getSingleParam(byte[] paramNumData) {
		return get("p" + OdmUtil.bytesToHexString(paramNumData), 0);
	}

	public int setSingleParam(int paramNum, int value) {
		return put("p" + paramNum, value);
	}

	public int setSingleParam(byte[] paramNumData, int value) {
		return put("p" + OdmUtil.bytesToHexString(paramNumData), value);
	}

	public boolean isChinese2of5Enable() {
		return get("Chinese2of5", 1) == 1;
	}

	public int setChinese2of5Enable() {
		return put("Chinese2of5", 1);
	}

	public int setChinese2of5Disable() {
		return put("Chinese2of5", 0);
	}

	public boolean isCodabarEnable() {
		return get("Codabar", 1) == 1;
	}

	public int setCodabarEnable() {
		return put("Codabar", 1);
	}

	public int setCodabarDisable() {
		return put("Codabar", 0);
	}

	public boolean isCode11Enable() {
		return get("Code11", 1) == 1;
	}

	public int setCode11Enable() {
		return put("Code11", 1);
	}

	public int setCode11Disable() {
		return put("Code11", 0);
	}

	public boolean isCode128Enable() {
		return get("Code128", 1) == 1;
	}

	public int setCode128Enable() {
		return put("Code128", 1);
	}

	public int setCode128Disable() {
		return put("Code128", 0);
	}

	public boolean isCode39Enable() {
		return get("Code39", 1) == 1;
	}

	public int setCode39Enable() {
		return put("Code39", 1);
	}

	public int setCode39Disable() {
		return put("Code39", 0);
	}

	public boolean isCode93Enable() {
		return get("Code93", 1) == 1;
	}

	public int setCode93Enable() {
		return put("Code93", 1);
	}

	public int setCode93Disable() {
		return put("Code93", 0);
	}

	public boolean isDiscrete2of5Enable() {
		return get("Discrete2of5", 1) == 1;
	}

	public int setDiscrete2of5Enable() {
		return put("Discrete2of5", 1);
	}

	public int setDiscrete2of5Disable() {
		return put("Discrete2of5", 0);
	}

	public boolean isEAN13Enable() {
		return get("EAN13", 1) == 1;
	}

	public int setEAN13Enable() {
		return put("EAN13", 1);
	}

	public int setEAN13Disable() {
		return put("EAN13", 0);
	}

	public boolean isEAN8Enable() {
		return get("EAN8", 1) == 1;
	}

	public int setEAN8Enable() {
		return put("EAN8", 1);
	}

	public int setEAN8Disable() {
		return put("EAN8", 0);
	}

	public boolean isGS1DataBarEnable() {
		return get("GS1DataBar", 1) == 1;
	}

	public int setGS1DataBarEnable() {
		return put("GS1DataBar", 1);
	}

	public int setGS1DataBarDisable() {
		return put("GS1DataBar", 0);
	}

	public boolean isGS1DataBarExpandedEnable() {
		return get("GS1DataBarExpanded", 1) == 1;
	}

	public int setGS1DataBarExpandedEnable() {
		return put("GS1DataBarExpanded", 1);
	}

	public int setGS1DataBarExpandedDisable() {
		return put("GS1DataBarExpanded", 0);
	}

	public boolean isGS1DataBarLimitedEnable() {
		return get("GS1DataBarLimited", 1) == 1;
	}

	public int setGS1DataBarLimitedEnable() {
		return put("GS1DataBarLimited", 1);
	}

	public int setGS1DataBarLimitedDisable() {
		return put("GS1DataBarLimited", 0);
	}

	public boolean isISBT128Enable() {
		return get("ISBT128", 1) == 1;
	}

	public int setISBT128Enable() {
		return put("ISBT128", 1);
	}

	public int setISBT128Disable() {
		return put("ISBT128", 0);
	}

	public boolean isInterleaved2of5Enable() {
		return get("Interleaved2of5", 1) == 1;
	}

	public int setInterleaved2of5Enable() {
		return put("Interleaved2of5", 1);
	}

	public int setInterleaved2of5Disable() {
		return put("Interleaved2of5", 0);
	}

	public boolean isMSIEnable() {
		return get("MSI", 1) == 1;
	}

	public int setMSIEnable() {
		return put("MSI", 1);
	}

	public int setMSIDisable() {
		return put("MSI", 0);
	}

	public boolean isUCCEAN128Enable() {
		return get("UCCEAN128", 1) == 1;
	}

	public int setUCCEAN128Enable() {
		return put("UCCEAN128", 1);
	}

	public int setUCCEAN128Disable() {
		return put("UCCEAN128", 0);
	}

	public boolean isUPCAEnable() {
		return get("UPCA", 1) == 1;
	}

	public int setUPCAEnable() {
		return put("UPCA", 1);
	}

	public int setUPCADisable() {
		return put("UPCA", 0);
	}

	public boolean isUPCEEnable() {
		return get("UPCE", 1) == 1;
	}

	public int setUPCEEnable() {
		return put("UPCE", 1);
	}

	public int setUPCEDisable() {
		return put("UPCE", 0);
	}

	public boolean isUPCE1Enable() {
		return get("UPCE1", 1) == 1;
	}

	public int setUPCE1Enable() {
		return put("UPCE1", 1);
	}

	public int setUPCE1Disable() {
		return put("UPCE1", 0);
	}
}
