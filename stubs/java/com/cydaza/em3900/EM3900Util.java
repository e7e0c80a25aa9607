// Stand-in for the EM3900 engine's packet helper (com.cydaza.em3900.EM3900Util), matching the
// serial stand-in: a reply packet starts with a control byte (below 0x20), its prefix code;
// plain code data has prefix code 0.
package com.cydaza.em3900;

public class EM3900Util {

	public static int getPacketPrefixCode(byte[] buf, int length) {
		return length > 0 && (buf[0] & 0xff) < 0x20 ? buf[0] & 0xff : 0;
	}
}
