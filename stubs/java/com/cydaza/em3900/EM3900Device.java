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

	public boolean isDataMatrixEnable() {
		return get("DataMatrix", 1) == 1;
	}

	public int setDataMatrixEnable() {
		return put("DataMatrix", 1);
	}

	public int setDataMatrixDisable() {
		return put("DataMatrix", 0);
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
}
