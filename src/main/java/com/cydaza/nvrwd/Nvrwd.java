/*
 * Reads and writes numbered items by talking to a daemon over the local socket "nvrwd" in the
 * reserved namespace. Each public call opens its own socket, sends one request and closes the
 * socket, so no connection or other state is shared between calls. A read request is 'r' plus the
 * decimal id, and a write request is 'w' plus the id, a NUL and the payload. The daemon first
 * answers with a 4-byte big-endian status, which doWriteRec and doReadRec parse. For reads,
 * doReadRec then takes one more chunk and decodes it according to the item id.
 */
package com.cydaza.nvrwd;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import com.cydaza.OdmUtil;

import java.io.IOException;

public class Nvrwd {
    /**
     * Both read and write connect to this name, so the two paths always reach the same daemon.
     */
    private final static String SOCKET_NAME_NVREAD = "nvrwd";
    private final static String TAG = "NvrwdJ";
    /**
     * Bounds the reply buffer: each payload is taken with a single read call of at most 512 bytes.
     */
    public static final int BYTES_MAX_I = 512;
    public static final int NV_MEID_I              = 1943;
    public static final int NV_UE_IMEI_I           = 550;
    public static final int NV_BD_ADDR_I           = 447;
    public static final int NV_WLAN_MAC_ADDRESS_I  = 4678;
    public static final int NV_HDR_AN_AUTH_NAI_I   = 579;
    public static final int NV_HS_USB_CURRENT_COMPOSITION_I = 4526;
    public static final int NV_SW_VERSION_INFO_I = 2808;
    public static final int NV_FACTORY_DATA_1_I = 2497;
    public static final int NV_FACTORY_DATA_2_I = 2498;
    public static final int NV_FACTORY_DATA_3_I = 2499;
    public static final int NV_FACTORY_DATA_4_I = 2500;
    public static final int NV_OEM_ITEM_1_I = 6853;
    public static final int NV_OEM_ITEM_2_I = 6854;
    public static final int NV_OEM_ITEM_3_I = 6855;
    public static final int NV_OEM_ITEM_4_I = 6856;
    public static final int NV_OEM_ITEM_5_I = 6857;
    public static final int NV_OEM_ITEM_6_I = 6858;
    public static final int NV_OEM_ITEM_7_I = 6859;
    public static final int NV_OEM_ITEM_8_I = 6860;

    public static final int NV_SYS_SW_VER_I = 0x238;
    /**
     * Exclusive upper bound for ids: 0x1acd is 6861, so ids 0 to 6860 pass the range checks, and
     * NV_OEM_ITEM_8_I (6860) is the highest accepted id.
     */
    public static final int NV_MAX_I = 0x1acd;

    /**
     * Returns "" for an out-of-range id or when the connect or send throws. Returns null when
     * doReadRec finds no valid status. Otherwise returns the decoded value.
     */
    public static String read(int nv_id) {
        Log.d(TAG, "read nv_id=" + nv_id);
        String ret = "";
        LocalSocket localSocket = null;

        if ((nv_id >= NV_MAX_I) || (nv_id < 0)) {
            Log.e(TAG, "read nv_id is not right");
            return ret;
        }

        // The request has no terminator or length, e.g. id 550 gives the four bytes "r550".
        String nvid = "r" + nv_id;
        Log.d(TAG, "read nvid=" + nvid);

        try {
            localSocket= new LocalSocket();
            LocalSocketAddress socketAddress =
                new LocalSocketAddress(SOCKET_NAME_NVREAD,
                    LocalSocketAddress.Namespace.RESERVED);
            localSocket.connect(socketAddress);
            localSocket.getOutputStream().write(nvid.getBytes());
            ret = doReadRec(localSocket, nv_id);
        } catch (IOException e) {}
        // Runs after the try whether or not it threw, so every opened socket gets closed.
        if (localSocket != null)
            try {localSocket.close();} catch (IOException e) {}
        Log.d(TAG, "read call ret: " + ret);
        return ret;
    }

    /**
     * buffer must not be null, because its length is logged before the range check. Returns true
     * only when the daemon sends back a usable status.
     */
    public static boolean write(int nv_id, byte[] buffer) {
        Log.d(TAG, "write nv_id=" + nv_id);
        Log.d(TAG, "write buffer.length=" + buffer.length);

        boolean ret = false;
        if ((nv_id >= NV_MAX_I) || (nv_id < 0) || (buffer.length == 0)) {
            Log.e(TAG, "nv_id or buffer.length is not right");
            return ret;
        }

        LocalSocket localSocket = null;
        // Header, e.g. id 4678 gives "w4678\0", six characters, with the payload copied right
        // after the NUL.
        String nvid = "w" + nv_id + "\0";

        try {
            // Character count equals byte count here because the header holds only ASCII.
            int lenWriteNvHeader = nvid.length();
            byte[] socketBuffer = new byte[buffer.length + lenWriteNvHeader];

            System.arraycopy(nvid.getBytes(), 0, socketBuffer, 0, lenWriteNvHeader);
            System.arraycopy(buffer, 0, socketBuffer, lenWriteNvHeader, buffer.length);

            Log.d(TAG, "doWriteRec buffer: " + OdmUtil.bytesToHexString(socketBuffer));

            localSocket= new LocalSocket();
            LocalSocketAddress socketAddress =
                new LocalSocketAddress(SOCKET_NAME_NVREAD,
                    LocalSocketAddress.Namespace.RESERVED);
            localSocket.connect(socketAddress);
            localSocket.getOutputStream().write(socketBuffer);
            ret = doWriteRec(localSocket, nv_id);
        } catch (IOException e) {}
        if (localSocket != null)
            try {localSocket.close();} catch (IOException e) {}
        Log.d(TAG, "read call ret: " + ret);
        return ret;
    }

    private static String doReadRec(LocalSocket localSocket, int nv_id) {
        byte[] buffer = new byte[BYTES_MAX_I];
        int countRead = -1;
        int countRead1 = -1;
        int ret1 = -1;
        byte[] nvValues = null;
        String ret = "";

        try {
            // 4-byte big-endian status from the daemon
            countRead1 = Math.max(localSocket.getInputStream().read(buffer, 0, 4), 0);
            if (countRead1 == 4) {
                // Big-endian assembly: 00 00 00 05 gives 5, and FF FF FF FF gives -1, which is
                // treated the same as a missing status.
                ret1 = (buffer[0] & 0xFF) << 24 | (buffer[1] & 0xFF) << 16
                    | (buffer[2] & 0xFF) << 8 | (buffer[3] & 0xFF);
            }

            byte[] buffer1 = new byte[countRead1];
            System.arraycopy(buffer, 0, buffer1, 0, countRead1);

            Log.d(TAG, "doReadRec buffer: " + OdmUtil.bytesToHexString(buffer1));
            Log.d(TAG, "doReadRec countRead1: " + countRead1);
            Log.d(TAG, "doReadRec ret1: " + ret1);

            // null here is distinct from the "" that read returns for a bad id or a socket error.
            if (ret1 == -1) {
                return null;
            }

            // Each case takes one read call for the value, so a value split across several socket
            // reads is cut short.
            switch (nv_id) {
            case NV_SYS_SW_VER_I:
            case NV_HS_USB_CURRENT_COMPOSITION_I:
            case NV_SW_VERSION_INFO_I:
            case NV_FACTORY_DATA_1_I:
            case NV_FACTORY_DATA_2_I:
            case NV_FACTORY_DATA_3_I:
            case NV_OEM_ITEM_1_I:
            case NV_OEM_ITEM_2_I:
            case NV_OEM_ITEM_3_I:
            case NV_OEM_ITEM_4_I:
            case NV_OEM_ITEM_5_I:
            case NV_OEM_ITEM_6_I:
            case NV_OEM_ITEM_7_I:
            case NV_OEM_ITEM_8_I:
                // Raw bytes are turned into text with the platform default charset.
                countRead = Math.max(localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I), 0);
                nvValues = new byte[countRead];
                System.arraycopy(buffer, 0, nvValues, 0, countRead);
                ret = new String(nvValues);
                break;
            case NV_UE_IMEI_I:
                int i;
                countRead = Math.max(localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I), 0);
                nvValues = new byte[countRead];
                System.arraycopy(buffer, 0, nvValues, 0, countRead);
                // The first byte counts the BCD bytes that follow, at most 8 and fewer than the
                // bytes received. Each byte yields its low nibble, then its high nibble, except
                // that the first byte's low nibble is skipped. Decoding stops at any nibble above
                // 9. Example: 3A 21 gives "3" from 3A, then "1" and "2" from 21, so "312".
                int imeiBcdLen = nvValues.length > 0 ? nvValues[0] : 0;
                if (imeiBcdLen <= 8 && imeiBcdLen < nvValues.length) {
                    for (i = 1; i <= imeiBcdLen; i++) {
                        int digit = (nvValues[i] & (0x0f));
                        if (i != 1) {
                            if (digit > 9) {
                                break;
                            }
                            ret = ret + "0123456789abcdef".charAt(digit);
                        }
                        digit = ((nvValues[i] & (0xf0)) >> 4);
                        if (digit > 9) {
                            break;
                        }
                        ret = ret + "0123456789abcdef".charAt(digit);
                    }
                }
                break;
            case NV_BD_ADDR_I:
            case NV_WLAN_MAC_ADDRESS_I:
                // Reads at most six bytes and prints them reversed: 01 02 03 04 05 06 gives
                // "06:05:04:03:02:01".
                countRead = Math.max(localSocket.getInputStream().read(buffer, 0, 6), 0);
                byte[] addr = new byte[countRead];
                System.arraycopy(buffer, 0, addr, 0, countRead);
                ret = bytesToMacAddrString(addr, true);
                break;
            case NV_HDR_AN_AUTH_NAI_I:
                countRead = Math.max(localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I), 0);
                nvValues = new byte[countRead];
                System.arraycopy(buffer, 0, nvValues, 0, countRead);
                // Needs at least 65 bytes: a length byte followed by room for 64 characters.
                if (nvValues == null || nvValues.length < (1 + 0x40)) {
                    break;
                }
                // Read as unsigned, so 0x80 counts as 128 and is rejected. Each byte then maps
                // one-to-one to a char from 0 to 255.
                int nai_len = nvValues[0] & 0xff;
                if (nai_len <= 0 || nai_len > 0x40) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (i = 1; i <= nai_len; i++) {
                    sb.append((char)(nvValues[i] & 0xff));
                }
                String nai = new String(sb);
                ret = nai;
                break;
            case NV_MEID_I:
                countRead = Math.max(localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I), 0);
                nvValues = new byte[countRead];
                System.arraycopy(buffer, 0, nvValues, 0, countRead);
                if (nvValues == null || nvValues.length < 7) {
                    break;
                }
                // Only the first seven bytes are used, reversed before conversion: 01 02 ... 07
                // becomes 07 06 ... 01.
                byte[] tmp = new byte[7];
                byte[] meid = new byte[7];
                System.arraycopy(nvValues, 0, tmp, 0, 7);
                for (i = 0; i < 7; i++) {
                    meid[i] = tmp[7 - i - 1];
                }
                ret = OdmUtil.bytesToHexString(meid);
                break;
            case NV_FACTORY_DATA_4_I:
                countRead = Math.max(localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I), 0);
                nvValues = new byte[countRead];
                System.arraycopy(buffer, 0, nvValues, 0, countRead);
                ret = OdmUtil.bytesToHexString(nvValues);
                break;
            // Ids that pass the range check but have no case still consume the status and return
            // "".
            default:
                break;
            }
        } catch (IOException e) {}
        Log.d(TAG, "doReadRec nv_id: " + nv_id + ", ret: " + ret);
        return ret;
    }

    /**
     * Gives true whenever four status bytes arrive and their value is not -1. Any other value,
     * e.g. 1, also counts as success.
     */
    private static boolean doWriteRec(LocalSocket localSocket, int nv_id) {
        byte[] buffer = new byte[BYTES_MAX_I];
        int countRead1 = -1;
        int ret1 = -1;
        boolean ret = false;

        try {
            countRead1 = Math.max(localSocket.getInputStream().read(buffer, 0, 4), 0);
            if (countRead1 == 4) {
                ret1 = (buffer[0] & 0xFF) << 24 | (buffer[1] & 0xFF) << 16
                    | (buffer[2] & 0xFF) << 8 | (buffer[3] & 0xFF);
            }

            byte[] buffer1 = new byte[countRead1];
            System.arraycopy(buffer, 0, buffer1, 0, countRead1);

            Log.d(TAG, "doWriteRec buffer: " + OdmUtil.bytesToHexString(buffer1));
            Log.d(TAG, "doWriteRec countRead1: " + countRead1);
            Log.d(TAG, "doWriteRec ret1: " + ret1);

            if (ret1 == -1) {
                ret = false;
            } else {
                ret = true;
            }
        } catch (IOException e) {}
        Log.d(TAG, "doWriteRec nv_id: " + nv_id + ", ret: " + ret);
        return ret;
    }

    /**
     * Little-endian split: 0x01020304 gives {04, 03, 02, 01}. The expression is (iSource >> (i *
     * 8)) & 0xff, because * binds tighter than >>, which binds tighter than &.
     */
    private static byte[] intToByteArray (int iSource) {
        byte[] bLocalArr = new byte[4];
        int i = 0;
        while (i < 4) {
            bLocalArr[i] = (byte)(iSource >> i * 8 & 0xff);
            ++i;
        }
        return bLocalArr;
    }

    /**
     * Prints two lowercase hex digits per byte, separated by colons. reverseAddr prints from the
     * last byte to the first. An empty array gives "".
     */
    public static String bytesToMacAddrString(byte[] bytes, boolean reverseAddr) {
        if (bytes == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        if (reverseAddr) {
            for (int i = bytes.length - 1; i >= 0; i--) {
                // The & 0xf after the shift drops the sign bits of negative bytes, so 0xAB gives
                // "a" and then "b".
                int b = (bytes[i] >> 4) & 0Xf;
                ret.append("0123456789abcdef".charAt(b));
                b = bytes[i] & 0Xf;
                ret.append("0123456789abcdef".charAt(b));
                if (i > 0) {
                    ret.append(":");
                }
            }
        } else {
            for (int i = 0; i < bytes.length; i++) {
                int b = (bytes[i] >> 4) & 0Xf;
                ret.append("0123456789abcdef".charAt(b));
                b = bytes[i] & 0Xf;
                ret.append("0123456789abcdef".charAt(b));
                if (i < (bytes.length - 1)) {
                    ret.append(":");
                }
            }
        }
        return ret.toString();
    }
}
