// Replacement for the scanner vendor's small utility class (com.cydaza.OdmUtil), written from
// its callers (ScanDevice, Nvrwd).
package com.cydaza;

import java.nio.charset.StandardCharsets;

public class OdmUtil {

	public static void delayms(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static String bytesToAscii(byte[] data, int offset, int length) {
		return new String(data, offset, length, StandardCharsets.US_ASCII);
	}

	/** Two lower-case hex digits per byte, no separator; null for null or empty input. */
	public static String bytesToHexString(byte[] data) {
		if (data == null || data.length == 0)
			return null;
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
