// Stand-in for the EM3900 2D scan-engine driver (com.cydaza.em3900.EM3900Device). No engine here:
// it reads what the serial stand-in delivers (TtyDevice.deliver) and keeps its settings itself.
package com.cydaza.em3900;

import com.cydaza.tty.SerialScanner;

public class EM3900Device extends SerialScanner {

	public EM3900Device(String ttyDevName) {
		super(ttyDevName);
	}

	public int getSingleParam(int paramNum, int bitPosition) {
		return get("p" + paramNum + "." + bitPosition, 0);
	}

	public int setSingleParam(int paramNum, int bitPosition, int value) {
		return put("p" + paramNum + "." + bitPosition, value);
	}

	public boolean isAIM128Enable() {
		return get("AIM128", 1) == 1;
	}

	public int setAIM128Enable() {
		return put("AIM128", 1);
	}

	public int setAIM128Disable() {
		return put("AIM128", 0);
	}

	public boolean isDataMatrixEnable() {
		return get("DataMatrix", 1) == 1;
	}

	public int setDataMatrixEnable() {
		return put("DataMatrix", 1);
	}

	public int setDataMatrixDisable() {
		return put("DataMatrix", 0);
	}

	public boolean isISBNEnable() {
		return get("ISBN", 1) == 1;
	}

	public int setISBNEnable() {
		return put("ISBN", 1);
	}

	public int setISBNDisable() {
		return put("ISBN", 0);
	}

	public boolean isISSNEnable() {
		return get("ISSN", 1) == 1;
	}

	public int setISSNEnable() {
		return put("ISSN", 1);
	}

	public int setISSNDisable() {
		return put("ISSN", 0);
	}

	public boolean isIndustrial25Enable() {
		return get("Industrial25", 1) == 1;
	}

	public int setIndustrial25Enable() {
		return put("Industrial25", 1);
	}

	public int setIndustrial25Disable() {
		return put("Industrial25", 0);
	}

	public boolean isMatrix2of5Enable() {
		return get("Matrix2of5", 1) == 1;
	}

	public int setMatrix2of5Enable() {
		return put("Matrix2of5", 1);
	}

	public int setMatrix2of5Disable() {
		return put("Matrix2of5", 0);
	}

	public boolean isPDF417Enable() {
		return get("PDF417", 1) == 1;
	}

	public int setPDF417Enable() {
		return put("PDF417", 1);
	}

	public int setPDF417Disable() {
		return put("PDF417", 0);
	}

	public boolean isPlesseyEnable() {
		return get("Plessey", 1) == 1;
	}

	public int setPlesseyEnable() {
		return put("Plessey", 1);
	}

	public int setPlesseyDisable() {
		return put("Plessey", 0);
	}

	public boolean isQRCodeEnable() {
		return get("QRCode", 1) == 1;
	}

	public int setQRCodeEnable() {
		return put("QRCode", 1);
	}

	public int setQRCodeDisable() {
		return put("QRCode", 0);
	}

	public boolean isStandard25Enable() {
		return get("Standard25", 1) == 1;
	}

	public int setStandard25Enable() {
		return put("Standard25", 1);
	}

	public int setStandard25Disable() {
		return put("Standard25", 0);
	}
}
