/*
 * Wraps a BarCodeReader 2D imager behind an open, startDecode, readBarcode and close cycle. open()
 * first checks a sysfs file for the scanner type, then opens the reader and registers this object
 * as its decode callback. startDecode() arms a decode, and the reader later calls
 * onDecodeComplete, which turns the returned bytes into mCodeData using the chosen coding format.
 * The flags mScanEnable, mIsDecoding and mIsDecodeFailed, together with the state field, decide
 * which calls may proceed, and close() resets all of them. Serial and model numbers are read
 * straight from sysfs text files.
 */
package com.cydaza.se4750;

import android.hardware.Camera;
import android.util.Log;

import com.motorolasolutions.adc.decoder.BarCodeReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class SE4750Device implements BarCodeReader.DecodeCallback {

    private static final boolean DEBUG = true;

    private static final String TAG = "SE4750Device";

    private int mNumberOfCameras = 0;

    private static final boolean saveSnapshot = false;

    public static final String SE4750_EXIST = "/sys/devices/virtual/misc/moto_sdl/2d_exist_type";

    /**
     * Last decoded text. It stays set until readBarcode() takes it, and a newer decode overwrites
     * an unread value.
     */
    private String mCodeData = null;

    private boolean mScanEnable = false;

    private BarCodeReader mBarCodeReader = null;

    private boolean beepMode = true;

    private boolean snapPreview = false;

    /**
     * Compared against 7 by isHandsFree() and against 9 by isAutoAim(). In those modes a
     * successful read skips the explicit stopDecode call.
     */
    private int trigMode = 0;

    private boolean atMain = false;

    private static boolean sigcapImage = true;

    /**
     * Holds one of the STATE_ constants. startDecode() only proceeds from STATE_IDLE, and
     * onDecodeComplete moves STATE_DECODE back to idle.
     */
    private int state = 0;

    private int decodes = 0;

    /**
     * Static, so the multi-decode count is shared by every instance. startDecode() resets it, and
     * onDecodeComplete sets it when length is -3.
     */
    private static int decCount = 0;

    private int motionEvents = 0;

    private int modechgEvents = 0;

    private int snapNum = 0;

    private static final int SCAN_ID = 1;

    /**
     * Raised when the reader's startDecode throws. While set, startDecode and stopDecode return
     * early; only close() or a timed-out decode clears it.
     */
    private boolean mIsDecodeFailed = false;

    private boolean mIsDecoding = false;

    private static final int STATE_IDLE = 0;

    private static final int STATE_DECODE = 1;

    private static final int STATE_HANDSFREE = 2;

    private static final int STATE_PREVIEW = 3;

    private static final int STATE_SNAPSHOT = 4;

    private static final int STATE_VIDEO = 5;

    public static final int CODING_FORMAT_UNICODE = 0;

    public static final int CODING_FORMAT_GBK = 1;

    private static final String MODEL_NUMBER_PATH = "/sys/devices/virtual/misc/moto_sdl/model_number";

    private static final String SERIAL_NUMBER_PATH = "/sys/devices/virtual/misc/moto_sdl/serial_number";

    private int mCodingFormat = CODING_FORMAT_UNICODE;

    static {
        // A failed library load is only logged, so the class still loads even when a library is
        // absent.
        try {
            System.loadLibrary("IAL");
            System.loadLibrary("SDL");
            System.loadLibrary("barcodereader");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "WARNING: Could not loadLibrary");
        }
    }

    public SE4750Device() {
        // The camera count becomes the id used by open(); a device that reports 2 cameras opens
        // reader id 2.
        mNumberOfCameras = Camera.getNumberOfCameras();
    }

    public boolean isOpened() {
        return mScanEnable;
    }

    public boolean open() {
        return open(mNumberOfCameras);
    }

    public boolean open(int scanId) {
        boolean rst = false;
        try {
            // check the file if exist
            File motofile = new File(SE4750_EXIST);
            if (!motofile.exists()) {
                Log.e(TAG, "The file does not exist");
                mScanEnable = false;
                return mScanEnable;
            }

            BufferedReader input = new BufferedReader(new FileReader(motofile));

            // Only the first line is compared, and it must be exactly "se4750". If the file is
            // empty, readLine returns null and equals throws NullPointerException; the catch below
            // then reports the scanner as absent.
            String se4750exist = input.readLine();
            input.close();

            if (!se4750exist.equals("se4750")) {
                Log.e(TAG, "se4750 does not exist");
                mScanEnable = false;
                return mScanEnable;
            }
        } catch (Exception e) {
            Log.e(TAG, "se4750 does not exist");
            e.printStackTrace();
            mScanEnable = false;
            return mScanEnable;
        }
        // mScanEnable is raised before the reader is opened, so a repeated open() returns early.
        // If opening throws, close() sets it back to false and releases any reader.
        if (mScanEnable) {
            Log.e(TAG, "already opened. mScanEnable = " + mScanEnable);
            return mScanEnable;
        } else {
            mScanEnable = true;
        }
        try {
            Log.e(TAG, "scan open scanId = " + scanId);
            mBarCodeReader = BarCodeReader.open(scanId);
            if (mBarCodeReader == null) {
                Log.e(TAG, "2D scan open failed");
                mScanEnable = false;
                return mScanEnable;
            }

            mBarCodeReader.setDecodeCallback(this);

        } catch (Exception e) {
            Log.e(TAG, "open excp:" + e);
            close();
        }
        // True only when the reader opened and the callback was registered.
        rst = mScanEnable;
        return rst;
    }

    public boolean close() {
        boolean rst = true;
        mScanEnable = false;
        mIsDecodeFailed = false;
        mIsDecoding = false;
        state = STATE_IDLE;
        if (mBarCodeReader != null) {
            mBarCodeReader.release();
            mBarCodeReader = null;
        }
        return rst;
    }

    /**
     * The guards run in order: not opened, not idle, an earlier start failure, a decode already
     * running. Each one returns silently. On success the result arrives later through
     * onDecodeComplete.
     */
    public void startDecode() {
        if (!mScanEnable) {
            Log.d(TAG, "scan not open: mScanEnable = " + mScanEnable);
            return;
        }
        if (state != STATE_IDLE) {
            Log.d(TAG, "state not STATE_IDLE");
            return;
        }
        if (mIsDecodeFailed) {
            Log.d(TAG, "decoding failed, please wait");
            return;
        }
        if (mIsDecoding) {
            Log.d(TAG, "decoding, please wait");
            return;
        }
        try {
            Log.d(TAG, "startDecode");
            // State and flags are set before the reader call. If that call throws, state stays
            // STATE_DECODE and mIsDecodeFailed is raised, so later starts are refused until
            // close() or a callback resets them.
            state = STATE_DECODE;
            mIsDecoding = true;
            decCount = 0;
            mBarCodeReader.startDecode();

        } catch (Exception ex) {
            Log.e(TAG, "startDecode failed");
            Log.e(TAG, "excp:" + ex);
            mIsDecodeFailed = true;
        }

    }

    /**
     * Acts only while a decode is marked running. setIdle() stops the reader, but mIsDecoding
     * stays true until onDecodeComplete reports a result, timeout or cancel, or until close()
     * runs.
     */
    public void stopDecode() {
        if (!mScanEnable) {
            Log.d(TAG, "scan not open: mScanEnable = " + mScanEnable);
            return;
        }
        if (mIsDecodeFailed) {
            Log.d(TAG, "decoding failed, please wait");
            return;
        }
        if (!mIsDecoding) {
            Log.d(TAG, "not Decoding");
            return;
        }
        Log.d(TAG, "stopDecode");
        setIdle();
    }

    /**
     * Hands out the pending text once. A second call before the next decode returns null, and so
     * does a call made when no decode has succeeded.
     */
    public String readBarcode() {
        String strTemp = mCodeData;
        mCodeData = null;
        return strTemp;
    }

    @Override
    public void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader) {
        // Leaving STATE_DECODE here lets startDecode() run again once mIsDecoding is also cleared
        // below.
        if (state == STATE_DECODE) {
            state = STATE_IDLE;
        }
        // length -3: symbology carries the number of codes of a multi-decode
        if (length == -3) {
            decCount = symbology;
        }
        if (length > 0) { // decode succeeded
            // Outside the two trigger modes checked here, a successful read stops the reader's
            // decode explicitly.
            if (isHandsFree() == false && isAutoAim() == false) { // not hands free mode
                mBarCodeReader.stopDecode();
            }
            decodes++;
            if (symbology == 0x69) {
                if (sigcapImage) {
                }
                mCodeData = decodeByteToString(data);
                mIsDecoding = false;
            } else {
                if (symbology == 0x99) {
                    // multi-part data: each part has two leading bytes, a length byte and the part itself
                    int len;
                    int dst;
                    int i;
                    dst = 0;
                    // Example: data = {x, 2, a, b, 3, 'A','B','C', c, d, 1, 'D'} yields "ABCD".
                    byte max = data.length > 0 ? data[0] : 0;
                    byte type = data.length > 1 ? data[1] : 0;
                    int offset = 2;
                    byte[] newData2 = new byte[data.length];
                    // The loop stops after type parts, or when fewer than three bytes remain for
                    // the two skipped bytes plus the length byte. Because of that check, the loop
                    // never indexes past the end of a short buffer.
                    for (i = 0; i < type && offset + 3 <= data.length; i++) {
                        offset += 2;
                        len = data[offset++] & 0xFF;
                        // A part that claims more bytes than remain ends the parse, and the parts
                        // copied so far are kept.
                        if (len > data.length - offset || len > newData2.length - dst) {
                            break;
                        }
                        System.arraycopy(data, offset, newData2, dst, len);
                        offset += len;
                        dst += len;
                    }
                    if (dst < newData2.length) {
                        newData2[dst] = 0;
                    }
                    // Only the dst bytes actually copied are kept; for the example above that is
                    // the four bytes ABCD.
                    data = Arrays.copyOf(newData2, dst);
                } else {
                    // Other symbologies keep only the first length bytes and drop anything in the
                    // buffer past the reported length.
                    byte[] newData = new byte[length];
                    System.arraycopy(data, 0, newData, 0, length);
                    data = newData;
                }
                mCodeData = decodeByteToString(data);
                mIsDecoding = false;
                if (decCount > 1) {
                }
            }
            return;
        }

        // Non-positive lengths land here. 0 is a timeout and -1 a cancel, and both clear
        // mIsDecoding. Any other value, including -3, leaves the flags unchanged.
        switch (length) {
            case 0: // timed out
                Log.e(TAG, "decode timed out");
                mIsDecodeFailed = false;
                mIsDecoding = false;
                break;
            case -1: // cancelled
                Log.e(TAG, "decode cancelled");
                mIsDecoding = false;
                break;
            default:
                break;
        }
    }

    private boolean isHandsFree() {
        if (trigMode == 7) {
            return true;
        }
        return false;
    }

    private boolean isAutoAim() {
        if (trigMode == 9) {
            return true;
        }
        return false;
    }

    /**
     * Switches to STATE_IDLE and undoes what the previous state started. It returns that previous
     * state for the decode, hands-free, video and preview cases and STATE_IDLE otherwise, so
     * leaving STATE_DECODE returns 1.
     */
    private int setIdle() {
        int prevState = state;
        int ret = prevState;

        state = STATE_IDLE;
        // Mode specific state cleanup
        switch (prevState) {
            case STATE_HANDSFREE:
            case STATE_DECODE:
                // Stop decoding process
                mBarCodeReader.stopDecode();
                break;

            case STATE_VIDEO:
                mBarCodeReader.stopPreview();
                break;

            case STATE_PREVIEW:
                mBarCodeReader.stopPreview();
                mBarCodeReader.takePicture(null);
                break;

            case STATE_SNAPSHOT:
                ret = STATE_IDLE;
                break;
            default:
                ret = STATE_IDLE;
                break;
        }
        return ret;
    }

    @Override
    public void onEvent(int event, int info, byte[] data, BarCodeReader reader) {
        switch (event) {
            case 6:
                motionEvents++;
                break;

            case 5:
                modechgEvents++;
                break;

            default:
                break;
        }
    }

    /**
     * Returns the reader's value for a parameter number, or -1 if the call throws
     * NumberFormatException. It needs a successful open() first, because with no reader the call
     * throws NullPointerException.
     */
    public int doGetParam(int num) {
        int rst = -1;
        try {
            rst = mBarCodeReader.getNumParameter(num);

        } catch (NumberFormatException e) {

        }
        return rst;
    }

    /**
     * Same contract as doGetParam: the reader's result, or -1 on NumberFormatException.
     */
    public int doSetParam(int num, int val) {
        int rst = -1;
        try {
            rst = mBarCodeReader.setParameter(num, val);
        } catch (NumberFormatException e) {
        }
        return rst;
    }

    /**
     * Returns 0 and stores the format for later decodes. Any other value returns -1 and keeps the
     * current format.
     */
    public int setCodingFormat(int codingFormat) {
        int rst = 0;
        if (codingFormat == CODING_FORMAT_UNICODE) {
            mCodingFormat = CODING_FORMAT_UNICODE;
        } else if (codingFormat == CODING_FORMAT_GBK) {
            mCodingFormat = CODING_FORMAT_GBK;
        } else {
            rst = -1;
        }
        return rst;
    }

    /**
     * Unicode and unknown formats use the platform default charset. GBK falls back to the default
     * charset when the runtime lacks GBK, so no encoding exception escapes.
     */
    private String decodeByteToString(byte[] data) {
        String res = "";
        if (mCodingFormat == CODING_FORMAT_UNICODE) {
            res = new String(data);
        } else if (mCodingFormat == CODING_FORMAT_GBK) {
            try {
                res = new String(data, "GBK");
            } catch (UnsupportedEncodingException e) {
                res = new String(data);
            }
        } else {
            res = new String(data);
        }
        return res;
    }

    public String getScannerSerialNum() {
        return readFile(SERIAL_NUMBER_PATH);
    }
    
    public String getScannerModelNum() {
        return readFile(MODEL_NUMBER_PATH);
    }

    /**
     * Reads the whole file in 1024-character chunks and returns the text untrimmed. A missing file
     * or any IOException yields an empty string, even if part of the file was already read.
     */
    private static String readFile(String filePath) {
        File file = new File(filePath);
        String res = "";
        if (file.exists()) {
            try {
                char[] buf = new char[1024];
                FileReader fileReader = new FileReader(file);
                try {
                    int count;
                    while ((count = fileReader.read(buf)) > 0) {
                        res += new String(buf, 0, count);
                    }
                } finally {
                    fileReader.close();
                }
            } catch (IOException e) {
                res = "";
            }
        }
        return res;
    }

}
