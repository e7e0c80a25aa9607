/*
 * Stands in for the contactless (PICC) card reader SDK (android.device.PiccManager), a device API
 * no registry serves. Plain stand-in: no card is present until a test lays one on the reader.
 */
package android.device;

public class PiccManager {
	private static volatile byte[] card;

	public PiccManager() {
	}

	public int open() {
		return 0;
	}

	public int close() {
		return 0;
	}

	/** Test hook: a card with this UID is held to the reader; it is read once. */
	public static void setCard(byte[] uid) {
		card = uid;
	}

	// > 0：有卡
	public int request(byte[] cardType, byte[] atq) {
		return card == null ? -1 : 1;
	}

	// 把卡号写入 sn，返回其长度
	public int antisel(byte[] sn, byte[] sak) {
		byte[] uid = card;
		card = null;
		if (uid == null) {
			return -1;
		}
		System.arraycopy(uid, 0, sn, 0, uid.length);
		return uid.length;
	}
}
