// Stand-in for the UE966 engine's packet helpers (com.cydaza.ue966.UE966Util), matching the framing of
// the serial stand-ins: a packet is [total length][opcode][data...]; anything else is plain code
// data, opcode 0. Decode data (opcode 243) carries the barcode as its data.
package com.cydaza.ue966;

import com.cydaza.OdmUtil;

public class UE966Util {

	public static int getPacketOpcode(byte[] buf, int length) {
		return length >= 2 && (buf[0] & 0xff) == length ? buf[1] & 0xff : 0;
	}

	public static String getOpcodeString(int opcode) {
		return opcode == 243 ? "DECODE_DATA" : opcode == 0 ? "CODE_DATA" : "0x" + Integer.toHexString(opcode);
	}

	/** The barcode of a decode-data packet; null for any other packet. */
	public static String parseDecodeData(byte[] buf, int length) {
		return getPacketOpcode(buf, length) == 243 ? OdmUtil.bytesToAscii(buf, 2, length - 2) : null;
	}
}
