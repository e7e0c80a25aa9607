/*
 * Wraps several barcode scanner back ends behind one object: three serial modules (SE955, UE966,
 * EM3900), two 2D imagers (SE4500, SE4750) and a default path that drives a raw tty plus numbered
 * pins on a misc device. checkScanType probes for a fitted module and writes the result to a
 * persistent system property, and getScannerModel and open() read that property back to choose the
 * model. The chosen model sits in mScannerModel, and nearly every public method switches on it to
 * forward the call to the matching back end. The expected order is detection (or an already stored
 * property), then open, then startDecode, readBarcode and stopDecode, then close. Symbology,
 * parameter and trigger-mode calls return -1 or false for models whose branch does not forward
 * them.
 */
package com.cydaza.scan;

import android.os.SystemProperties;
import android.util.Log;

import com.cydaza.OdmUtil;
import com.cydaza.em3900.EM3900Device;
import com.cydaza.em3900.EM3900Util;
import com.cydaza.misc.MiscDevice;
import com.cydaza.se4500.SE4500Device;
import com.cydaza.se4750.SE4750Device;
import com.cydaza.se955.SE955Device;
import com.cydaza.se955.SE955Util;
import com.cydaza.tty.TtyDevice;
import com.cydaza.ue966.UE966Device;
import com.cydaza.ue966.UE966Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Every back end is built once in the constructor. mScannerModel alone decides which one each call
 * reaches, so a wrong value there sends reads, writes and settings to a device that was never
 * opened.
 */
public class ScanDevice {
    private static final String TAG = "ScanDevice";
    private static final boolean DEBUG = true;
    /**
     * Read-only property naming the serial device node. The constructor falls back to /dev/ttyMSM2
     * when it is unset, and the same name is handed to every serial back end and to the raw tty.
     */
    private static final String RO_SCAN_TTYDEV = "ro.scan.ttydev";
    /**
     * Persistent property that checkScanType writes and getScannerModel reads. It holds one of the
     * SCAN_TYPE_ strings below, and any other value, including an unset property, is read back as
     * SCANNER_DEF.
     */
    private static final String PERSIST_SCAN_TYPE = "persist.data.scan.type";
    private static final String SCAN_TYPE_1D_SE955 = "1D_SE955";
    private static final String SCAN_TYPE_1D_UE966 = "1D_UE966";
    private static final String SCAN_TYPE_2D_EM3900 = "2D_EM3900";
    private static final String SCAN_TYPE_2D_SE4500 = "2D_SE4500";
    private static final String SCAN_TYPE_2D_SE4750 = "2D_SE4750";
    private static final String SCAN_TYPE_DEF_SCAN = "DEF_SCAN";
    /**
     * Prefix that check1DUE966 requires of the reported software revision. A device that opens on
     * the port but reports a revision not starting with these exact characters is not accepted as
     * UE966.
     */
    private static final String UE966_SWREVISION = "uE966";

    /**
     * No model uses the value 2. Any value not listed, 2 included, falls into the default
     * branches, which treat it like SCANNER_DEF.
     */
    public static final int SCANNER_DEF = 0;
    public static final int SCANNER_SE955 = 1;
    public static final int SCANNER_UE966 = 3;
    public static final int SCANNER_EM3900 = 4;
    public static final int SCANNER_SE4500 = 5;
    public static final int SCANNER_SE4750 = 6;

    // used for SE955/UE966/EM3900
    public static final int SCANNER_TRIGGER_MODE_UNKNOWN    = -1;
    /**
     * These are the public codes returned by getTriggerMode. The raw values stored in the devices
     * differ per family and are translated by parse1DTriggerMode and parse2DTriggerMode, so
     * callers never see raw values.
     */
    public static final int SCANNER_TRIGGER_MODE_PULSE      = 1;
    public static final int SCANNER_TRIGGER_MODE_LEVEL      = 2;
    public static final int SCANNER_TRIGGER_MODE_CONTINUOUS = 3;
    public static final int SCANNER_TRIGGER_MODE_INDUCTION  = 4;
    public static final int SCANNER_TRIGGER_MODE_BLINKING   = 5;
    public static final int SCANNER_TRIGGER_MODE_HOST       = 6;

    // used for SE4500/SE4750
    public static final int CODING_FORMAT_UNICODE = 0;
    /**
     * Passed unchanged to setSE4500CodingFormat or setSE4750CodingFormat; this class does not
     * check that the value is one of these two.
     */
    public static final int CODING_FORMAT_GBK     = 1;

    /**
     * Buffer size for the default tty path in readBarcode. The serial module branches use their
     * own 258-byte buffers instead.
     */
    private static final int DEF_READ_BUF_LENGTH = 256;

    /**
     * One back end per module type. They stay allocated for the object's lifetime, and only the
     * one that matches mScannerModel is driven after open.
     */
    private SE955Device mSE955Device;
    private UE966Device mUE966Device;
    private EM3900Device mEM3900Device;
    private SE4500Device mSE4500Device;
    private SE4750Device mSE4750Device;
    /**
     * Pin controller for the default path. open raises pins 0, 1, 2, 4, 5 and 6, close lowers
     * them, and start/stopDecode toggle pin 4.
     */
    private MiscDevice  mMiscDevice = null;
    /**
     * Raw serial port used only when the model is SCANNER_DEF or an unlisted value. It shares its
     * device node with the serial back ends.
     */
    private TtyDevice   mTtyDev = null;

    /**
     * Cached from the SE955 or UE966 during open, after the power mode and decode format have been
     * forced.
     */
    private int     mLaserOnTime = 0;
    /**
     * Refreshed from the SE955 or UE966 at open. readBarcode uses it to choose between raw ASCII
     * (0, expects opcode 0) and parsed packets (1, expects opcode 243). For every other model it
     * keeps its last value.
     */
    private int     mDecodeFormat = 0; // 0: code, 1: adf
    /**
     * Result of the last open, or the inverse of the last close result. Only startDecode and
     * stopDecode check it; read, write and the settings calls do not.
     */
    private boolean mOpened = false;
    /**
     * Passed as the last argument of ttyInit on the default path. It is private and nothing here
     * assigns it, so it stays false.
     */
    private boolean mReadBlock = false;
    /**
     * Dispatch key for almost every method. getScannerModel, open(int) and the detection probes
     * assign it.
     */
    private int     mScannerModel = SCANNER_DEF;  //1:SCANNER_SE955;3:SCANNER_UE966;4:SCANNER_EM3900;5:SCANNER_SE4500;6:SCANNER_SE4750.
    /**
     * Starts as DEF_SCAN and is changed only by a successful probe. checkScanType never resets it,
     * so a second call after a detection skips every probe and simply stores the same type again.
     */
    private String  mScanType = SCAN_TYPE_DEF_SCAN;  //1D_SE955/1D_UE966/2D_EM3900/2D_SE4500/2D_SE4750/DEF_SCAN;
    /**
     * Probe flags. When both are true a module has been found, and the 1D probes skip themselves.
     */
    private boolean mDeviceEnable = false;
    private boolean mDeviceOpen = false;

    /**
     * Filled by readBarcode on the SE4500 branch and emptied by getCodeType, which returns it
     * once.
     */
    private String mCodeType = null;//only for SE4500

    public ScanDevice() {
        // The second argument is the fallback used when the property is unset.
        String ttyDevName = SystemProperties.get(RO_SCAN_TTYDEV, "/dev/ttyMSM2");

        // The three serial back ends and mTtyDev all receive the same node name. Detection
        // therefore enables and releases them one after another instead of holding several at
        // once.
        mSE955Device = new SE955Device(ttyDevName, false);
        mUE966Device = new UE966Device(ttyDevName);
        mEM3900Device = new EM3900Device(ttyDevName);
        // The misc device path and its numeric argument are fixed here and are not taken from a
        // property.
        mMiscDevice = new MiscDevice("/dev/SE955_MISC", 0xa3); //163 = 0xa3
        mTtyDev = new TtyDevice(ttyDevName);
        mSE4500Device = new SE4500Device();
        mSE4750Device = new SE4750Device();
    }

    /**
     * Re-reads the property on every call instead of using a cached value, and overwrites
     * mScannerModel as a side effect. Calling it while a device is open therefore redirects all
     * later dispatch. Example: "2D_SE4750" yields 6, while a missing property yields DEF_SCAN and
     * therefore 0.
     */
    public int getScannerModel() {
        String scanType = SystemProperties.get(PERSIST_SCAN_TYPE, SCAN_TYPE_DEF_SCAN);
        if (SCAN_TYPE_1D_SE955.equals(scanType)) {
            mScannerModel = SCANNER_SE955;
        } else if (SCAN_TYPE_1D_UE966.equals(scanType)) {
            mScannerModel = SCANNER_UE966;
        } else if (SCAN_TYPE_2D_EM3900.equals(scanType)) {
            mScannerModel = SCANNER_EM3900;
        } else if (SCAN_TYPE_2D_SE4500.equals(scanType)) {
            mScannerModel = SCANNER_SE4500;
        } else if (SCAN_TYPE_2D_SE4750.equals(scanType)) {
            mScannerModel = SCANNER_SE4750;
        } else {
            mScannerModel = SCANNER_DEF;
        }

        return mScannerModel;
    }

    /**
     * Logs before writing so the stored type shows up in the log. The value persists across
     * reboots because of the persist. prefix on the key.
     */
    private void setPropScanType(String scanType) {
        Log.i(TAG, "set ScanType = " + scanType);
        SystemProperties.set(PERSIST_SCAN_TYPE, scanType);
    }

    /**
     * Probes run in a fixed order (SE4500, SE4750, UE966, SE955), and each runs only while
     * mScanType is still DEF_SCAN, so the first match wins. Both 2D probes only read a sysfs file,
     * so they run before the serial probes that power and open the port.
     */
    public void checkScanType() {
        // Cleared first so the serial probes' own guards do not skip them because of a result left
        // by an earlier run.
        mDeviceEnable = false;
        mDeviceOpen = false;

        //new 2d
        if (mScanType.equals(SCAN_TYPE_DEF_SCAN)) {
            // Cheapest check: it only reads a sysfs file and does not touch the serial port.
            check2DSE4500();
        }

        if (mScanType.equals(SCAN_TYPE_DEF_SCAN)) {
            check2DSE4750();
        }

        //old 1d 2d

        if (mScanType.equals(SCAN_TYPE_DEF_SCAN)) {
            // UE966 is tried before SE955 on the shared port. The UE966 probe also checks the
            // software revision, so a device that opens there but reports another revision is
            // passed on to the SE955 probe.
            check1DUE966();
        }

        if (mScanType.equals(SCAN_TYPE_DEF_SCAN)) {
            check1DSE955();
        }

        // Runs even when no probe matched, in which case it stores DEF_SCAN and getScannerModel
        // will later resolve to SCANNER_DEF.
        setPropScanType(mScanType);
    }

    /**
     * Enables the SE955, treats the module as present when both the enable result and the open
     * state are true, then releases it again.
     */
    private void check1DSE955() {
        if (DEBUG) {
            Log.i(TAG, "check SE955");
        }

        // Skips the probe when an earlier probe has already set both flags.
        if (!mDeviceEnable || !mDeviceOpen) {
            // Both flags keep this probe's results, so a failed probe leaves them false for any
            // probe that follows.
            mDeviceEnable = mSE955Device.deviceEnable();
            mDeviceOpen = mSE955Device.isOpened();
            if (mDeviceEnable && mDeviceOpen) {
                mScanType = SCAN_TYPE_1D_SE955;
                mScannerModel = SCANNER_SE955;
            } else {
                if (DEBUG) {
                    Log.i(TAG, "not SE955");
                }
            }

            // Runs whether or not the probe matched, so detection leaves the module closed and
            // disabled; open() enables it again later.
            mSE955Device.deviceClose();
            mSE955Device.deviceDisable();
        }
    }

    /**
     * Same enable/check/release pattern as the SE955 probe, plus a software revision check before
     * the match is accepted.
     */
    private void check1DUE966() {
        if (DEBUG) {
            Log.i(TAG, "check UE966");
        }

        if (!mDeviceEnable || !mDeviceOpen) {
            mDeviceEnable = mUE966Device.deviceEnable();
            mDeviceOpen = mUE966Device.isOpened();
            if (mDeviceEnable && mDeviceOpen) {
                // A revision is asked for only after the port opened, because the query needs an
                // open device.
                String swRevision = mUE966Device.getSwRevision();
                // Example: a revision of "uE966..." is accepted. Null, or a revision starting with
                // "UE966" in another case, is rejected, because startsWith is case-sensitive.
                if ((swRevision != null) && (swRevision.startsWith(UE966_SWREVISION))) {
                    mScanType = SCAN_TYPE_1D_UE966;
                    mScannerModel = SCANNER_UE966;
                } else {
                    // Clears both flags so the guard in check1DSE955 lets the SE955 probe run on
                    // the same port.
                    mDeviceEnable = false;
                    mDeviceOpen   = false;
                }
            } else {
                if (DEBUG) {
                    Log.i(TAG, "not UE966 ");
                }
            }

            // The port is released in every case, including after a successful match.
            mUE966Device.deviceClose();
            mUE966Device.deviceDisable();
        }
    }

    /**
     * Follows the same enable, check and release pattern as the SE955 probe, with EM3900 as the
     * recorded type.
     */
    private void check2DEM3900() {
        if (DEBUG) {
            Log.i(TAG, "check EM3900");
        }

        // Like the other serial probes, this does nothing once both flags are already true.
        if (!mDeviceEnable || !mDeviceOpen) {
            mDeviceEnable = mEM3900Device.deviceEnable();
            mDeviceOpen = mEM3900Device.isOpened();
            if (mDeviceEnable && mDeviceOpen) {
                mScanType = SCAN_TYPE_2D_EM3900;
                mScannerModel = SCANNER_EM3900;
            } else {
                if (DEBUG) {
                    Log.i(TAG, "not EM3900");
                }
            }

            // Closed and disabled even on success, so a later open() starts from a released
            // module.
            mEM3900Device.deviceClose();
            mEM3900Device.deviceDisable();
        }
    }

    /**
     * Identifies the SE4500 from the first line of a sysfs node instead of talking to the module.
     */
    private void check2DSE4500() {
        if (DEBUG) {
            Log.i(TAG, "check SE4500");
        }

        try {
            //judge model exist type
            String se4500exist = null;
            // check2DSE4750 reads this same node. The text it contains decides which of the two
            // imagers is reported.
            File motofile = new File("/sys/devices/virtual/misc/moto_sdl/2d_exist_type");
            // This branch only logs. When the node is missing, the FileReader below throws, and
            // the catch block ends the probe with no match.
            if (!motofile.exists()) {
                if (DEBUG) {
                    Log.i(TAG, "not SE4500");
                }
            }
            BufferedReader input = new BufferedReader(
                    new FileReader(motofile));
            // readLine strips the line terminator, so a node containing "se4500" followed by a
            // newline still compares equal. An empty node gives null, the equals call then throws,
            // and the catch treats that as no match.
            se4500exist = input.readLine();

            input.close();

            // Exact, case-sensitive match on the whole first line. "se4500" matches, but "SE4500"
            // or "se4500 " with a trailing space does not.
            if (se4500exist.equals("se4500")) {
                // Sets both probe flags so the serial probes that follow skip themselves and the
                // port is never opened.
                mDeviceEnable = true;
                mDeviceOpen = true;
                mScanType = SCAN_TYPE_2D_SE4500;
                mScannerModel = SCANNER_SE4500;
            } else {
                if (DEBUG) {
                    Log.i(TAG, "not SE4500");
                }
            }

        } catch (Exception e) {
            // Any failure here (missing node, read error, empty content) is logged as "not
            // SE4500", and mScanType stays DEF_SCAN for the next probe.
            if (DEBUG) {
                Log.i(TAG, "not SE4500");
            }
            e.printStackTrace();
        }
    }

    /**
     * only for SE4750
     */
    private void check2DSE4750() {
        // Mirrors check2DSE4500 but looks for the text "se4750" in the same node.
        if (DEBUG) {
            Log.i(TAG, "check SE4750");
        }

        try {
            //judge model exist type
            String se4750exist = null;
            // Same node as the SE4500 probe. When that probe already matched, checkScanType does
            // not call this one, so the node is read only once in that case.
            File motofile = new File("/sys/devices/virtual/misc/moto_sdl/2d_exist_type");
            // Logging only. A missing node makes the FileReader below throw, and the catch block
            // handles it.
            if (!motofile.exists()) {
                if (DEBUG) {
                    Log.i(TAG, "not SE4750");
                }
            }
            BufferedReader input = new BufferedReader(
                    new FileReader(motofile));
            // An empty node yields null here, and the comparison below then throws into the catch
            // block.
            se4750exist = input.readLine();

            input.close();

            // Exact match only. Example: "se4750" selects SCANNER_SE4750, while "se4500" falls to
            // the else branch, since that case was already claimed by the earlier probe.
            if (se4750exist.equals("se4750")) {
                // Marks the module found so the UE966 and SE955 probes are skipped.
                mDeviceEnable = true;
                mDeviceOpen = true;
                mScanType = SCAN_TYPE_2D_SE4750;
                mScannerModel = SCANNER_SE4750;
            } else {
                if (DEBUG) {
                    Log.i(TAG, "not SE4750");
                }
            }

        } catch (Exception e) {
            // Exceptions of any type end the probe here with no match recorded.
            if (DEBUG) {
                Log.i(TAG, "not SE4750");
            }
            e.printStackTrace();
        }
    }


    /**
     * Reflects the last open or close result; it does not query the hardware.
     */
    public boolean isOpened() {
        return mOpened;
    }

    /**
     * Picks the model from the persisted property. If detection never stored one, this opens the
     * default tty path.
     */
    public boolean open() {
        return open(getScannerModel());
    }

    /**
     * Switches on the requested model, brings that back end up, and forces the SE955 and UE966
     * into a known state. The result is stored in mOpened.
     */
    public boolean open(final int scannerModel) {
        // Stays false for any branch that does not set it, so an unexpected failure reports as not
        // opened.
        boolean ret = false;
        // Stored before the attempt, so close and the other calls target this model even when
        // opening fails.
        mScannerModel = scannerModel;

        switch(mScannerModel) {
            case SCANNER_SE955:
                // The return value of deviceEnable is ignored; the open state checked next decides
                // success.
                mSE955Device.deviceEnable();
                ret = mSE955Device.isOpened();
                if (ret) {
                    // The baud rate is corrected only when it differs, which saves a
                    // reconfiguration round trip when it is already 9600. The check that follows
                    // confirms the port after the change.
                    if (mSE955Device.getCurrentBaudRate() != 9600) {
                        mSE955Device.setBaudRate(6); //reset baudrate to 9600
                        mSE955Device.checkBaudRate();
                    }
                    // Power mode 0 is written only when the module reports something else.
                    if (mSE955Device.getPowerMode() != 0) {
                        mSE955Device.setPowerMode(0); //reset powermode active
                    }
                    // Forcing decode format 0 means readBarcode takes its raw ASCII path, which
                    // expects opcode 0 packets.
                    if (mSE955Device.getDecodeFormat() != 0) {
                        mSE955Device.setDecodeFormat(0); //use code
                    }
                    // Both values are read back after the resets above, so the cached decode
                    // format reflects what the device actually reports.
                    mLaserOnTime = mSE955Device.getLaserOnTime();
                    mDecodeFormat = mSE955Device.getDecodeFormat();
                }
                break;

            case SCANNER_UE966:
                mUE966Device.deviceEnable();
                ret = mUE966Device.isOpened();
                if (ret) {
                    // Same reset sequence as the SE955 apart from the baud rate step, which this
                    // branch does not have.
                    if (mUE966Device.getPowerMode() != 0) {
                        mUE966Device.setPowerMode(0); //reset powermode active
                    }
                    if (mUE966Device.getDecodeFormat() != 0) {
                        mUE966Device.setDecodeFormat(0); //use code
                    }
                    mLaserOnTime = mUE966Device.getLaserOnTime();
                    mDecodeFormat = mUE966Device.getDecodeFormat();
                }
                break;

            case SCANNER_EM3900:
                // The EM3900 is only enabled; no settings are forced and nothing is cached.
                mEM3900Device.deviceEnable();
                ret = mEM3900Device.isOpened();
                break;

            case SCANNER_SE4500:
                // The imagers manage their own channel; success is read back through isOpened.
                mSE4500Device.open();
                ret = mSE4500Device.isOpened();
                break;

            case SCANNER_SE4750:
                mSE4750Device.open();
                ret = mSE4750Device.isOpened();
                break;

            case SCANNER_DEF:
            default:
                // Default path. It raises the misc pins, opens the raw tty and sets it to 9600
                // baud, the same rate the SE955 branch enforces.
                mMiscDevice.setPinHigh(0); //enable output(SE955 not use)

                // Only the result for pin 1 decides success. Failures on the other pins are not
                // checked.
                if (mMiscDevice.setPinHigh(1) == 0) { //power on
                    ret = true;
                }
                mMiscDevice.setPinHigh(2); //high:RS485, low:RS232
                mMiscDevice.setPinHigh(4); //trigger pin high
                mMiscDevice.setPinHigh(5); //reset pin high(ue966)
                mMiscDevice.setPinHigh(6); //beep pin high(SE955 not use)

                // The port is opened even when power-up failed; the check below then reports
                // failure.
                int fd = mTtyDev.ttyOpen();
                // Both conditions must hold. A descriptor of 0 or below counts as failure, just
                // like a failed power pin.
                if (ret && fd > 0) {
                    // The trailing flag comes from mReadBlock, which stays false.
                    mTtyDev.ttyInit(9600, 8, 1, 0, mReadBlock);
                    ret = true;
                } else {
                    ret = false;
                }
                break;
        }

        // Every branch ends here, so isOpened and the decode guards see the same result that the
        // caller gets.
        mOpened = ret;
        return ret;
    }

    /**
     * Shuts down whichever back end mScannerModel names. That value comes from the last open or
     * getScannerModel, not from a fresh probe.
     */
    public boolean close() {
        boolean ret = false;

        switch(mScannerModel) {
            case SCANNER_SE955:
                // Closed before being disabled. Only the result of the disable step decides the
                // return value.
                mSE955Device.deviceClose();
                if (mSE955Device.deviceDisable()) {
                    ret = true;
                }
                break;

            case SCANNER_UE966:
                mUE966Device.deviceClose();
                if (mUE966Device.deviceDisable()) {
                    ret = true;
                }
                break;

            case SCANNER_EM3900:
                mEM3900Device.deviceClose();
                if (mEM3900Device.deviceDisable()) {
                    ret = true;
                }
                break;

            case SCANNER_SE4500:
                // The imagers report their own close result, which is passed through as the return
                // value.
                if (mSE4500Device.close()) {
                    ret = true;
                }
                break;

            case SCANNER_SE4750:
                if (mSE4750Device.close()) {
                    ret = true;
                }
                break;

            case SCANNER_DEF:
            default:
                // The tty is released before its pins drop, so the port is not left open while
                // power and trigger lines go low.
                mTtyDev.ttyClose();
                mMiscDevice.setPinLow(0); //enable output(SE955 not use)
                // As in open, only pin 1 determines the result; the other pins are lowered without
                // checking.
                if (mMiscDevice.setPinLow(1) == 0) { //power off
                    ret = true;
                }
                mMiscDevice.setPinLow(2);
                mMiscDevice.setPinLow(4); //trigger pin low
                mMiscDevice.setPinLow(5); //reset pin low(ue966)
                mMiscDevice.setPinLow(6); //beep pin low(SE955 not use)
                break;
        }

        // A successful close sets mOpened to false. A failed close sets it to true, whatever the
        // earlier state.
        mOpened = !ret;
        return ret;
    }

    /**
     * Starts a scan on whichever back end is selected. Calls made before a successful open are
     * dropped silently.
     */
    public void startDecode() {
        if (mOpened) {
            switch(mScannerModel) {
                case SCANNER_SE955:
                    // The trigger is set Up, then after 10 ms set Down. It stays Down until
                    // stopDecode sets it Up again.
                    mSE955Device.doHwTriggerUp();
                    OdmUtil.delayms(10);
                    mSE955Device.doHwTriggerDown();
                    break;

                case SCANNER_UE966:
                    mUE966Device.doHwTriggerUp();
                    OdmUtil.delayms(10);
                    mUE966Device.doHwTriggerDown();
                    break;

                case SCANNER_EM3900:
                    mEM3900Device.doHwTriggerUp();
                    OdmUtil.delayms(10);
                    mEM3900Device.doHwTriggerDown();
                    break;

                case SCANNER_SE4500:
                    // The imagers take a software start request instead of a trigger line.
                    mSE4500Device.startDecode();
                    break;

                case SCANNER_SE4750:
                    mSE4750Device.startDecode();
                    break;

                case SCANNER_DEF:
                default:
                    // Pin 4 is pulsed high, then left low. stopDecode raises it back to the high
                    // level that open() set.
                    mMiscDevice.setPinHigh(4);
                    OdmUtil.delayms(10);
                    mMiscDevice.setPinLow(4);
                    break;
            }
        }
    }

    /**
     * Ends a scan. Like startDecode, it does nothing unless the last open succeeded.
     */
    public void stopDecode() {
        if (mOpened) {
            switch(mScannerModel) {
                case SCANNER_SE955:
                    // Only the Up half of the trigger sequence is needed here, because startDecode
                    // left the trigger Down.
                    mSE955Device.doHwTriggerUp();
                    break;

                case SCANNER_UE966:
                    mUE966Device.doHwTriggerUp();
                    break;

                case SCANNER_EM3900:
                    mEM3900Device.doHwTriggerUp();
                    break;

                case SCANNER_SE4500:
                    mSE4500Device.stopDecode();
                    break;

                case SCANNER_SE4750:
                    mSE4750Device.stopDecode();
                    break;

                case SCANNER_DEF:
                default:
                    // Restores pin 4 to high, the idle level set by open() on the default path.
                    mMiscDevice.setPinHigh(4);
                    break;
            }
        }
    }

    /**
     * NOTE: Do not use this function for SCANNER_SE4500/SE4750, it is useless
     * @param readBuf
     * @return bytesRead
     */
    public int read(final byte[] readBuf) {
        // Uses the whole array length as the byte count, starting at offset 0.
        return read(readBuf, 0, readBuf.length);
    }

    /**
     * NOTE: Do not use this function for SCANNER_SE4500/SE4750, it is useless
     * @param readBuf
     * @param bufLen
     * @return bytesRead
     */
    public int read(final byte[] readBuf, final int bufLen) {
        // Starts at offset 0 with the caller's count. The count is not checked against the array
        // length here.
        return read(readBuf, 0, bufLen);
    }

    /**
     * NOTE: Do not use this function for SCANNER_SE4500/SE4750, it is useless
     * @param readBuf
     * @param offset
     * @param bufLen
     * @return bytesRead
     */
    public int read(final byte[] readBuf, final int offset, final int bufLen) {
        // The result stays -1 on the imager branches, so callers can tell that nothing was read.
        int ret = -1;

        switch(mScannerModel) {
            case SCANNER_SE955:
            // Only the array is handed to the SE955 back end, so offset and bufLen do not reach
            // it.
            ret = mSE955Device.deviceRead(readBuf);
                break;

            case SCANNER_UE966:
                // UE966 and EM3900 take the full offset and length window.
                ret = mUE966Device.deviceRead(readBuf, offset, bufLen);
                break;

            case SCANNER_EM3900:
                ret = mEM3900Device.deviceRead(readBuf, offset, bufLen);
                break;

            case SCANNER_SE4500:
            case SCANNER_SE4750:
                // Logs and returns -1; the imagers deliver data through readBarcode instead.
                Log.e(TAG, "SCANNER_SE4500/SE4750 does not support this method:read()");
                break;

            case SCANNER_DEF:
            default:
                // Model values not listed above also land here and read from the raw tty.
                ret = mTtyDev.ttyRead(readBuf, offset, bufLen);
                break;
        }

        return ret;
    }


    /**
     * NOTE: Do not use this function for SCANNER_SE4500/SE4750, it is useless
     * @param data
     * @return bytesWritten
     */
    public int write(final byte[] data) {
        // Writes the whole array starting at offset 0.
        return write(data, 0, data.length);
    }

    /**
     * NOTE: Do not use this function for SCANNER_SE4500/SE4750, it is useless
     * @param data
     * @param dataLen
     * @return bytesWritten
     */
    public int write(final byte[] data, final int dataLen) {
        // Starts at offset 0 with the caller's count.
        return write(data, 0, dataLen);
    }

    /**
     * NOTE: Do not use this function for SCANNER_SE4500/SE4750, it is useless
     * @param data
     * @param offset
     * @param dataLen
     * @return bytesWritten
     */
    public int write(final byte[] data, final int offset, final int dataLen) {
        // Stays -1 for the imager branches, which log and do not write.
        int ret = -1;

        switch(mScannerModel) {
            case SCANNER_SE955:
                // The SE955 back end receives the data and its length but not the offset.
                ret = mSE955Device.deviceWrite(data, dataLen);
                break;

            case SCANNER_UE966:
                ret = mUE966Device.deviceWrite(data, offset, dataLen);
                break;

            case SCANNER_EM3900:
                ret = mEM3900Device.deviceWrite(data, offset, dataLen);
                break;

            case SCANNER_SE4500:
            case SCANNER_SE4750:
                Log.e(TAG, "SCANNER_SE4500/SE4750 does not support this method:write()");
                break;

            case SCANNER_DEF:
            default:
                // The default path, including unlisted model values, writes straight to the raw
                // tty.
                ret = mTtyDev.ttyWrite(data, offset, dataLen);
                break;
        }

        return ret;
    }

    /**
     * Gets one barcode from the selected back end and returns it as a string. It returns null when
     * nothing was read or when a serial packet's opcode does not match the expected decode format.
     */
    public String readBarcode() {
        String snStr = null;

        switch(mScannerModel) {
            case SCANNER_SE955: {
                // 258 bytes is the size passed to read, since read(byte[]) uses the array length.
                byte[] readBuf = new byte[258];
                int readRet = 0;
                int opcode = -1;

                readRet = read(readBuf);
                if (readRet > 0) {
                    // The opcode is taken from the bytes actually received, not from the whole
                    // buffer.
                    opcode = SE955Util.getPacketOpcode(readBuf, readRet);

                    if (DEBUG) {
                        Log.i(TAG, "TestThread read data opcode: " + SE955Util.getOpcodeString(opcode));
                    }

                    // Example: after open, mDecodeFormat is 0, so a packet with opcode 0 goes to
                    // the ASCII conversion. A packet with opcode 243 in that state yields null,
                    // and so does opcode 0 when the format is 1.
                    if ((mDecodeFormat == 1) && (opcode == 243)) {
                        snStr = SE955Util.parseDecodeData(readBuf, readRet);
                    } else if ((mDecodeFormat == 0) && (opcode == 0)) {
                        // Converts all readRet bytes from index 0 without stripping anything.
                        snStr = OdmUtil.bytesToAscii(readBuf, 0, readRet);
                    }
                }
                break;
            }

            case SCANNER_UE966: {
                byte[] readBuf = new byte[258];
                int readRet = 0;
                int opcode = -1;

                readRet = read(readBuf);
                if (readRet > 0) {
                    opcode = UE966Util.getPacketOpcode(readBuf, readRet);

                    if (DEBUG) {
                        Log.d(TAG, "TestThread read data opcode: " + UE966Util.getOpcodeString(opcode));
                    }

                    // Same opcode and format pairing as the SE955 branch, using the UE966 helpers.
                    if ((mDecodeFormat == 1) && (opcode == 243)) {
                        snStr = UE966Util.parseDecodeData(readBuf, readRet);
                    } else if ((mDecodeFormat == 0) && (opcode == 0)) {
                        snStr = OdmUtil.bytesToAscii(readBuf, 0, readRet);
                    }
                }
                break;
            }

            case SCANNER_EM3900: {
                byte[] readBuf = new byte[258];
                int readRet = 0;

                readRet = read(readBuf);
                // Only EM3900 data whose prefix code is 0 is accepted. Anything else returns null,
                // even if bytes were read.
                if ((readRet > 0) && (EM3900Util.getPacketPrefixCode(readBuf, readRet) == 0)) {
                    snStr = OdmUtil.bytesToAscii(readBuf, 0, readRet);
                }
                break;
            }

            case SCANNER_SE4500: {
                // The type is fetched right after the barcode so that getCodeType describes this
                // read.
                snStr = mSE4500Device.readBarcode();
                mCodeType = mSE4500Device.getBarcodeType();
                break;
            }

            case SCANNER_SE4750: {
                // This branch leaves mCodeType untouched, so getCodeType does not describe SE4750
                // reads.
                snStr = mSE4750Device.readBarcode();
                break;
            }

            case SCANNER_DEF:
            default: {
                // The default path accepts any non-empty read as a barcode. It checks no packet
                // structure or opcode.
                byte[] readBuf = new byte[DEF_READ_BUF_LENGTH];
                int readRet = 0;

                readRet = read(readBuf);
                if (readRet > 0) {
                    snStr = OdmUtil.bytesToAscii(readBuf, 0, readRet);
                }
                break;
            }
        }

        return snStr;
    }

    /**
     * NOTE: Only for SCANNER_SE4500, others are Meaningless.
     *       The stored type is cleared after it is returned.
     * @return string about barcode type
     */
    public String getCodeType() {
        // Read-and-clear: the first call after a SE4500 read returns the type, and a second call
        // returns null until the next readBarcode.
        String type = mCodeType;
        mCodeType = null;

        return type;
    }

    // used for SE955, UE966, SE4500 and SE4750
    public String getScannerSerialNum() {
        // Forwards to SE955, UE966, SE4500 or SE4750. EM3900 and SCANNER_DEF reach default and get
        // null.
        String ret = null;
        switch(mScannerModel) {
            case SCANNER_SE955:
                ret = mSE955Device.getScannerSerialNum();
                break;
            case SCANNER_UE966:
                ret = mUE966Device.getScannerSerialNum();
                break;
            case SCANNER_SE4500:
                ret = mSE4500Device.getScannerSerialNum();
                break;
            case SCANNER_SE4750:
                ret = mSE4750Device.getScannerSerialNum();
                break;
            default:
                // The log names mScanType, which comes from detection. After an explicit open(int)
                // without detection it can still read DEF_SCAN.
                Log.e(TAG, mScanType + " Unsupport for this interface.");
                break;
        }
        return ret;
    }

    public String getScannerModelNum() {
        // Only the two imagers answer. Every other model gets null and an error log.
        String ret = null;
        switch(mScannerModel) {
            case SCANNER_SE4500:
                ret = mSE4500Device.getScannerModelNum();
                break;
            case SCANNER_SE4750:
                ret = mSE4750Device.getScannerModelNum();
                break;
            default:
                Log.e(TAG, mScanType + " Unsupport for this interface.");
                break;
        }
        return ret;
    }

    /**
     * Drains pending input by reading until a read returns less than a full 258-byte buffer.
     */
    public void cleanReadCache() {
        byte[] readBuf = new byte[258];
        int readRet;

        do {
            // Example: reads of 258, 258 and 40 bytes take three passes and stop after the short
            // one. A -1 result, which the imager branches of read give, ends the loop after one
            // pass.
            readRet = read(readBuf);
            if (readRet > 0) {
                Log.w(TAG, "skip read cache data, length: " + readRet);
            }
        } while (readRet == readBuf.length);
    }

    /**
     * only for SE955, the parameter number is given as a byte array.<br>
     * Returns -1 if the scanner is not SE955.
     */
    public int getSE955SingleParam(final byte[] paramNumData) {
        // Each SE955 parameter accessor checks the model first and returns -1 without touching the
        // device when it does not match.
        if (mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        // The byte-array form passes the parameter number through as bytes; its layout is defined
        // by the SE955 back end.
        return mSE955Device.getSingleParam(paramNumData);
    }

    // used for SE955
    public int getSE955SingleParam(final int paramNum) {
        if (mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        // Integer form of the same lookup. The device's own return value is passed through
        // unchanged.
        return mSE955Device.getSingleParam(paramNum);
    }

    public int setSE955SingleParam(final byte[] paramNumData, final int value) {
        if (mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        // The value is forwarded as given; range checking, if any, is left to the back end.
        return mSE955Device.setSingleParam(paramNumData, value);
    }

    // used for SE955
    public int setSE955SingleParam(final int paramNum, final int value) {
        if (mScannerModel != SCANNER_SE955) {
            Log.e(TAG, "mScannerModel is not se955");
            return -1;
        }
        // Same guard as the getters. A non-SE955 model gets -1 and the setting is not sent.
        return mSE955Device.setSingleParam(paramNum, value);
    }

    // used for UE966
    public int getUE966SingleParam(final byte[] paramNumData) {
        // The UE966 accessors follow the same guard-then-forward pattern as the SE955 ones.
        if (mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        // The parameter number is forwarded as bytes.
        return mUE966Device.getSingleParam(paramNumData);
    }

    // used for UE966
    public int getUE966SingleParam(final int paramNum) {
        if (mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        // The integer parameter number is forwarded, and the device result is returned unchanged.
        return mUE966Device.getSingleParam(paramNum);
    }

    // used for UE966
    public int setUE966SingleParam(final byte[] paramNumData, final int value) {
        if (mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        // The value reaches the UE966 as given.
        return mUE966Device.setSingleParam(paramNumData, value);
    }

    // used for UE966
    public int setUE966SingleParam(final int paramNum, final int value) {
        if (mScannerModel != SCANNER_UE966) {
            Log.e(TAG, "mScannerModel is not ue966");
            return -1;
        }
        // A mismatched model returns -1 before any serial traffic.
        return mUE966Device.setSingleParam(paramNum, value);
    }

    // used for EM3900
    public int getEM3900SingleParam(final int paramNum, final int bitposition) {
        // EM3900 parameters are addressed by number plus bit position, both forwarded unchanged.
        if (mScannerModel != SCANNER_EM3900) {
            Log.e(TAG, "mScannerModel is not em3900");
            return -1;
        }

        return mEM3900Device.getSingleParam(paramNum, bitposition);
    }

    // used for EM3900
    public int setEM3900SingleParam(final int paramNum, final int bitposition, final int value) {
        if (mScannerModel != SCANNER_EM3900) {
            Log.e(TAG, "mScannerModel is not em3900");
            return -1;
        }

        // Writes one bit-positioned value. Any model other than EM3900 gets -1.
        return mEM3900Device.setSingleParam(paramNum, bitposition, value);
    }

    /**
     * only for SE4500
     * @param paramID
     * @return ret   (-1 if the scanner is not SE4500, otherwise the value returned by the device)<br>
     */
    public int getSE4500SingleParam(final int paramID) {
        if (mScannerModel != SCANNER_SE4500) {
            Log.e(TAG, "mScannerModel is not se4500");
            return -1;
        }
        // The SE4500 uses its own parameter IDs, forwarded to doGetParam.
        return mSE4500Device.doGetParam(paramID);
    }

    /**
     * only for SE4500
     * @param paramID
     * @param rawValue
     * @return ret   (-1 if the scanner is not SE4500, otherwise the value returned by the device)<br>
     */
    public int setSE4500SingleParam(final int paramID, final int rawValue) {
        if (mScannerModel != SCANNER_SE4500) {
            Log.e(TAG, "mScannerModel is not se4500");
            return -1;
        }
        // The raw value is forwarded as given.
        return mSE4500Device.doSetParam(paramID, rawValue);
    }

    /**
     * //set coding format
     * @param codingFormat
     * <br>CODING_FORMAT_UNICODE   <br>
     * <br>CODING_FORMAT_GBK       <br>
     * @return -1 if the scanner is not SE4500
     */
    public int setSE4500CodingFormat(final int codingFormat) {
        if (mScannerModel != SCANNER_SE4500) {
            Log.e(TAG, "mScannerModel is not se4500");
            return -1;
        }
        // The format value is not checked here. CODING_FORMAT_UNICODE (0) and CODING_FORMAT_GBK
        // (1) are the constants offered for it.
        return mSE4500Device.setCodingFormat(codingFormat);
    }

    // used for SE4750
    /**
     * only for SE4750
     * @param paramID int
     * @return
     * value(int) mean value of ParamID (-1 if the scanner is not SE4750)<br>
     */
    public int getSE4750SingleParam(final int paramID) {
        if (mScannerModel != SCANNER_SE4750) {
            Log.e(TAG, "mScannerModel is not se4750");
            return -1;
        }
        // The SE4750 counterpart of getSE4500SingleParam, with the same -1 guard.
        return mSE4750Device.doGetParam(paramID);
    }

    /**
     * only for SE4750
     * @param paramID int
     * @param value   int
     * @return
     * status(int) (-1 if the scanner is not SE4750)<br>
     */
    public int setSE4750SingleParam(final int paramID, final int value) {
        if (mScannerModel != SCANNER_SE4750) {
            Log.e(TAG, "mScannerModel is not se4750");
            return -1;
        }
        // Forwards ID and value to the SE4750 back end after the model check.
        return mSE4750Device.doSetParam(paramID, value);
    }

    /**
     * only for SE4750
     * @param codingFormat CODING_FORMAT_UNICODE/CODING_FORMAT_GBK<br>
     * notes:   Set the coding format of decode data.
     * @return -1 if the scanner is not SE4750
     */
    public int setSE4750CodingFormat(final int codingFormat) {
        if (mScannerModel != SCANNER_SE4750) {
            Log.e(TAG, "mScannerModel is not se4750");
            return -1;
        }
        // Mirrors setSE4500CodingFormat for the SE4750 and also forwards the value unchecked.
        return mSE4750Device.setCodingFormat(codingFormat);
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isUPCAEnable() {
        // UPC-A is served by all three serial modules. SE4500, SE4750 and SCANNER_DEF reach
        // default, log and get false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isUPCAEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isUPCAEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isUPCAEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUPCAEnable() {
        // The device result (0 or 1) comes back unchanged. The -1 start value remains only for
        // models in the default branch.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUPCAEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUPCAEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setUPCAEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUPCADisable() {
        // Same model coverage as setUPCAEnable: SE955, UE966 and EM3900 are forwarded, and the
        // rest get -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUPCADisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUPCADisable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setUPCADisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isUPCEEnable() {
        // UPC-E is answered by the three serial modules. With mScannerModel 5 or 6 the log still
        // reports DEF_SCAN, because the imagers share the default branch.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isUPCEEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isUPCEEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isUPCEEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUPCEEnable() {
        // Forwards to the serial module in use. Imager and default models keep -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUPCEEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUPCEEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setUPCEEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUPCEDisable() {
        // The disable call follows the enable call's coverage exactly.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUPCEDisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUPCEDisable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setUPCEDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isUPCE1Enable() {
        // UPC-E1 is served by SE955 and UE966 only. EM3900 has its own log line and, like the
        // default models, gets false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isUPCE1Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isUPCE1Enable();
                break;
            case SCANNER_EM3900:
                // This case needs an explicit branch; without it the EM3900 would be reported
                // through the DEF_SCAN message.
                Log.e(TAG, "SCANNER_EM3900 does not support UPC-E1");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUPCE1Enable() {
        // SE955 and UE966 are forwarded. EM3900 and every model in the default branch return -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUPCE1Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUPCE1Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support UPC-E1");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUPCE1Disable() {
        // The same two modules are served as in setUPCE1Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUPCE1Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUPCE1Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support UPC-E1");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isEAN13Enable() {
        // EAN-13 state is read from whichever serial module is selected. Other models get false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isEAN13Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isEAN13Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isEAN13Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setEAN13Enable() {
        // All three serial modules accept this; the rest keep -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setEAN13Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setEAN13Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setEAN13Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setEAN13Disable() {
        // Coverage matches setEAN13Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setEAN13Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setEAN13Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setEAN13Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isEAN8Enable() {
        // EAN-8 is answered by SE955, UE966 and EM3900; the imagers and the default path get
        // false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isEAN8Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isEAN8Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isEAN8Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setEAN8Enable() {
        // The device return value passes straight through for the three serial modules.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setEAN8Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setEAN8Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setEAN8Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setEAN8Disable() {
        // Models outside the three serial ones return -1 after logging.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setEAN8Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setEAN8Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setEAN8Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isCode39Enable() {
        // Code 39 is queried on all three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isCode39Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isCode39Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isCode39Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode39Enable() {
        // Example: with mScannerModel 4 this goes to the EM3900; with 5 it logs the DEF_SCAN
        // message and returns -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode39Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode39Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode39Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode39Disable() {
        // Same coverage as setCode39Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode39Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode39Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode39Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isInterleaved2of5Enable() {
        // Interleaved 2 of 5 is available on all three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isInterleaved2of5Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isInterleaved2of5Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isInterleaved2of5Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setInterleaved2of5Enable() {
        // Forwarded to the active serial module; other models get -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setInterleaved2of5Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setInterleaved2of5Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setInterleaved2of5Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setInterleaved2of5Disable() {
        // Mirrors the enable call's coverage.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setInterleaved2of5Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setInterleaved2of5Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setInterleaved2of5Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isDiscrete2of5Enable() {
        // Discrete 2 of 5 is limited to SE955 and UE966; EM3900 logs its own message and returns
        // false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isDiscrete2of5Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isDiscrete2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Discrete 2 of 5");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setDiscrete2of5Enable() {
        // The EM3900 case keeps -1, the same as the default models.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setDiscrete2of5Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setDiscrete2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Discrete 2 of 5");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setDiscrete2of5Disable() {
        // Only SE955 and UE966 receive the disable request.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setDiscrete2of5Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setDiscrete2of5Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Discrete 2 of 5");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isCodabarEnable() {
        // Codabar is served by all three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isCodabarEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isCodabarEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isCodabarEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCodabarEnable() {
        // The device result is returned unchanged for SE955, UE966 and EM3900.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCodabarEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCodabarEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCodabarEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCodabarDisable() {
        // The imagers and the default path get -1 after the log.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCodabarDisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCodabarDisable();
                break;

            case SCANNER_EM3900:
                bResult = mEM3900Device.setCodabarDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isCode128Enable() {
        // Code 128 is queried on any of the three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isCode128Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isCode128Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isCode128Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode128Enable() {
        // Forwarded for SE955, UE966 and EM3900.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode128Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode128Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode128Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode128Disable() {
        // Coverage matches setCode128Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode128Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode128Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode128Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isUCCEAN128Enable() {
        // UCC/EAN-128 is answered by all three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isUCCEAN128Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isUCCEAN128Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isUCCEAN128Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUCCEAN128Enable() {
        // Other models keep -1 and nothing is sent.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUCCEAN128Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUCCEAN128Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setUCCEAN128Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setUCCEAN128Disable() {
        // Same three modules as the enable call.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setUCCEAN128Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setUCCEAN128Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setUCCEAN128Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isISBT128Enable() {
        // ISBT 128 is limited to SE955 and UE966; EM3900 and the rest get false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isISBT128Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isISBT128Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support ISBT128");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setISBT128Enable() {
        // EM3900 takes an explicit unsupported branch and returns -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setISBT128Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setISBT128Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support ISBT128");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setISBT128Disable() {
        // Only the two 1D modules are forwarded.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setISBT128Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setISBT128Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support ISBT128");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isCode93Enable() {
        // Code 93 is served by all three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isCode93Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isCode93Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isCode93Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode93Enable() {
        // The device result passes through for SE955, UE966 and EM3900.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode93Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode93Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode93Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode93Disable() {
        // Mirrors setCode93Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode93Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode93Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode93Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isCode11Enable() {
        // Code 11 is queried on any of the three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isCode11Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isCode11Enable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isCode11Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode11Enable() {
        // Forwarded to the active serial module; imagers and default get -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode11Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode11Enable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode11Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setCode11Disable() {
        // Same coverage as the enable call.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setCode11Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setCode11Disable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setCode11Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isMSIEnable() {
        // MSI state comes from SE955, UE966 or EM3900; other models get false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isMSIEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isMSIEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isMSIEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setMSIEnable() {
        // The three serial modules are forwarded, and the rest keep -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setMSIEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setMSIEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setMSIEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setMSIDisable() {
        // Coverage matches setMSIEnable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setMSIDisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setMSIDisable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setMSIDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isChinese2of5Enable() {
        // Chinese 2 of 5 exists only on SE955 and UE966; EM3900 logs its own unsupported message.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isChinese2of5Enable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isChinese2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Chinese 2 of 5");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setChinese2of5Enable() {
        // EM3900 and the default models all return -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setChinese2of5Enable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setChinese2of5Enable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Chinese 2 of 5");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setChinese2of5Disable() {
        // Only the two 1D modules receive this request.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setChinese2of5Disable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setChinese2of5Disable();
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support Chinese 2 of 5");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isGS1DataBarEnable() {
        // GS1 DataBar is answered by all three serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isGS1DataBarEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isGS1DataBarEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isGS1DataBarEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setGS1DataBarEnable() {
        // Forwarded for SE955, UE966 and EM3900.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setGS1DataBarEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setGS1DataBarEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setGS1DataBarEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setGS1DataBarDisable() {
        // Same coverage as setGS1DataBarEnable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setGS1DataBarDisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setGS1DataBarDisable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setGS1DataBarDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isGS1DataBarLimitedEnable() {
        // GS1 DataBar Limited is queried separately from the base DataBar setting, on all three
        // serial modules.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isGS1DataBarLimitedEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isGS1DataBarLimitedEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isGS1DataBarLimitedEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setGS1DataBarLimitedEnable() {
        // The device result passes through; other models keep -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setGS1DataBarLimitedEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setGS1DataBarLimitedEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setGS1DataBarLimitedEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setGS1DataBarLimitedDisable() {
        // Mirrors the enable call's coverage.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setGS1DataBarLimitedDisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setGS1DataBarLimitedDisable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setGS1DataBarLimitedDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isGS1DataBarExpandedEnable() {
        // GS1 DataBar Expanded is likewise queried on its own, on SE955, UE966 or EM3900.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bEnable = mSE955Device.isGS1DataBarExpandedEnable();
                break;
            case SCANNER_UE966:
                bEnable = mUE966Device.isGS1DataBarExpandedEnable();
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isGS1DataBarExpandedEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setGS1DataBarExpandedEnable() {
        // Forwarded to the active serial module.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setGS1DataBarExpandedEnable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setGS1DataBarExpandedEnable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setGS1DataBarExpandedEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setGS1DataBarExpandedDisable() {
        // Same three modules as the enable call.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                bResult = mSE955Device.setGS1DataBarExpandedDisable();
                break;
            case SCANNER_UE966:
                bResult = mUE966Device.setGS1DataBarExpandedDisable();
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setGS1DataBarExpandedDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isAIM128Enable() {
        // AIM 128 is served by EM3900 alone. SE955 and UE966 log their own messages, and the
        // imagers fall to default; all of these return false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support AIM128");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support AIM128");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isAIM128Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setAIM128Enable() {
        // Only the EM3900 result is returned; every other model gets -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support AIM128");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support AIM128");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setAIM128Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setAIM128Disable() {
        // Same single-module coverage as setAIM128Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support AIM128");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support AIM128");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setAIM128Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isISSNEnable() {
        // Of the 2D models only EM3900 is forwarded. SE4500 and SE4750 reach default and get false
        // with the DEF_SCAN message.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISSN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISSN");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isISSNEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setISSNEnable() {
        // EM3900 only; the other models get -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISSN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISSN");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setISSNEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setISSNDisable() {
        // Mirrors setISSNEnable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISSN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISSN");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setISSNDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isISBNEnable() {
        // ISBN follows the ISSN pattern: EM3900 answers, and the other models get false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISBN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISBN");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isISBNEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setISBNEnable() {
        // Forwarded to the EM3900 only.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISBN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISBN");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setISBNEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setISBNDisable() {
        // Same coverage as the enable call.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support ISBN");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support ISBN");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setISBNDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isMatrix2of5Enable() {
        // Matrix 2 of 5 is EM3900-only here; the imagers are not forwarded.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Matrix 2 of 5");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Matrix 2 of 5");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isMatrix2of5Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setMatrix2of5Enable() {
        // Only the EM3900 receives this request.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Matrix 2 of 5");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Matrix 2 of 5");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setMatrix2of5Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setMatrix2of5Disable() {
        // Mirrors setMatrix2of5Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Matrix 2 of 5");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Matrix 2 of 5");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setMatrix2of5Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isIndustrial25Enable() {
        // Industrial 2 of 5 is queried on the EM3900 only.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Industrial 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Industrial 25");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isIndustrial25Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setIndustrial25Enable() {
        // EM3900 result, or -1 for any other model.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Industrial 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Industrial 25");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setIndustrial25Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value: <br>
     * -1:invalid option(not support)<br>
     * 0: Code ID Error <br>
     * 1: Success <br>
     */
    public int setIndustrial25Disable() {
        // Same single-module coverage as the enable call.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Industrial 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Industrial 25");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setIndustrial25Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
         return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isStandard25Enable() {
        // Standard 2 of 5 is available through the EM3900 only.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Standard 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Standard 25");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isStandard25Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setStandard25Enable() {
        // Other models return -1 after logging.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Standard 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Standard 25");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setStandard25Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setStandard25Disable() {
        // Mirrors setStandard25Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Standard 25");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Standard 25");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setStandard25Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isPlesseyEnable() {
        // Plessey is EM3900-only; SE955 and UE966 log their own messages.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Plessey");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Plessey");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isPlesseyEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setPlesseyEnable() {
        // Forwarded to the EM3900 only.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Plessey");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Plessey");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setPlesseyEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setPlesseyDisable() {
        // Same coverage as setPlesseyEnable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Plessey");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Plessey");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setPlesseyDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isPDF417Enable() {
        // PDF417 state is read from the EM3900 only; the imagers go to default and get false.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support PDF417");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support PDF417");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isPDF417Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setPDF417Enable() {
        // EM3900 result, or -1 for any other model.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support PDF417");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support PDF417");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setPDF417Enable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setPDF417Disable() {
        // Mirrors setPDF417Enable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support PDF417");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support PDF417");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setPDF417Disable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isDataMatrixEnable() {
        // Data Matrix is queried on the EM3900 only.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Data Matrix");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Data Matrix");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isDataMatrixEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setDataMatrixEnable() {
        // Only the EM3900 is forwarded; the rest keep -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Data Matrix");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Data Matrix");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setDataMatrixEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setDataMatrixDisable() {
        // Same coverage as the enable call.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support Data Matrix");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support Data Matrix");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setDataMatrixDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * only for 2D.<br>
     * Return value:
     * true: enable<br>
     * false: disable or not supported<br>
     */
    public boolean isQRCodeEnable() {
        // QR Code state is read from the EM3900 only.
        boolean bEnable = false;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support QR Code");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support QR Code");
                break;
            case SCANNER_EM3900:
                bEnable = mEM3900Device.isQRCodeEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bEnable;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setQRCodeEnable() {
        // Forwarded to the EM3900; other models get -1.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support QR Code");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support QR Code");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setQRCodeEnable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * Return value:
     * -1:invalid option(not support)<br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setQRCodeDisable() {
        // Mirrors setQRCodeEnable.
        int bResult = -1;
        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support QR Code");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support QR Code");
                break;
            case SCANNER_EM3900:
                bResult = mEM3900Device.setQRCodeDisable();
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }
        return bResult;
    }

    /**
     * get Trigger Mode
     * @return values:<br>
     * SCANNER_TRIGGER_MODE_PULSE      <br>
     * SCANNER_TRIGGER_MODE_LEVEL      <br>
     * SCANNER_TRIGGER_MODE_CONTINUOUS <br>
     * SCANNER_TRIGGER_MODE_INDUCTION  <br>
     * SCANNER_TRIGGER_MODE_BLINKING   <br>
     * SCANNER_TRIGGER_MODE_HOST       <br>
     * SCANNER_TRIGGER_MODE_UNKNOWN    <br>
     */
    public int getTriggerMode() {
        // The -1 start value equals SCANNER_TRIGGER_MODE_UNKNOWN, so unsupported models and
        // unrecognised raw values look the same to the caller.
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                // SE955 and UE966 share one raw numbering, so both use the 1D translator.
                ret = parse1DTriggerMode(mSE955Device.getTriggerMode());
                break;
            case SCANNER_UE966:
                ret = parse1DTriggerMode(mUE966Device.getTriggerMode());
                break;
            case SCANNER_EM3900:
                // The EM3900 uses a different raw numbering and therefore goes through the 2D
                // translator.
                ret = parse2DTriggerMode(mEM3900Device.getTriggerMode());
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * Maps raw 1D trigger values to public codes: 2→PULSE(1), 0→LEVEL(2), 4→CONTINUOUS(3),
     * 7→BLINKING(5), 8→HOST(6). Any other value, for example 3, becomes UNKNOWN(-1). No raw value
     * maps to INDUCTION.
     */
    private int parse1DTriggerMode(final int triggermode) {
        int ret = -1;

        switch (triggermode) {
            case 2:
                ret = SCANNER_TRIGGER_MODE_PULSE;
                break;
            case 0:
                ret = SCANNER_TRIGGER_MODE_LEVEL;
                break;
            case 4:
                ret = SCANNER_TRIGGER_MODE_CONTINUOUS;
                break;
            case 7:
                ret = SCANNER_TRIGGER_MODE_BLINKING;
                break;
            case 8:
                ret = SCANNER_TRIGGER_MODE_HOST;
                break;
            default:
                ret = SCANNER_TRIGGER_MODE_UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * Maps raw EM3900 values: 0x00→PULSE(1), 0x01→HOST(6), 0x02→CONTINUOUS(3), 0x03→INDUCTION(4).
     * LEVEL and BLINKING cannot be produced, and anything else, for example 0x05, gives UNKNOWN.
     */
    private int parse2DTriggerMode(final int triggermode) {
        int ret = -1;

        switch (triggermode) {
            case 0x00:
                ret = SCANNER_TRIGGER_MODE_PULSE;
                break;
            case 0x02:
                ret = SCANNER_TRIGGER_MODE_CONTINUOUS;
                break;
            case 0x03:
                ret = SCANNER_TRIGGER_MODE_INDUCTION;
                break;
            case 0x01:
                ret = SCANNER_TRIGGER_MODE_HOST;
                break;
            default:
                ret = SCANNER_TRIGGER_MODE_UNKNOWN;
                break;
        }

        return ret;
    }

    /**
     * set Trigger Mode Pulse
     * @return <br>
     * 0: Code ID Error <br>
     * 1: Success <br>
     */
    public int setTriggerModePulse() {
        // Models outside the three serial ones return -1, which the comment above does not list.
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                // Raw 2 is the value parse1DTriggerMode maps back to PULSE, so a later
                // getTriggerMode reports the mode written here.
                ret = mSE955Device.setTriggerMode(2);//pulselevel
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setTriggerMode(2);//pulselevel
                break;
            case SCANNER_EM3900:
                // Raw 0 on the EM3900 reads back as PULSE through parse2DTriggerMode.
                ret = mEM3900Device.setTriggerMode(0);
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * set Trigger Mode Level
     * @return <br>
     * 0: Code ID Error<br>
     * 1: Success<br>
     */
    public int setTriggerModeLevel() {
        // Level mode exists only on the 1D modules; EM3900 logs and returns -1.
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                // Raw 0 reads back as LEVEL through parse1DTriggerMode.
                ret = mSE955Device.setTriggerMode(0);//Momentary
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setTriggerMode(0);//Momentary
                break;
            case SCANNER_EM3900:
                Log.e(TAG, "SCANNER_EM3900 does not support TriggerMode Level");
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * set Trigger Mode Continuous
     * @return <br>
     * 0: Code ID Error <br>
     * 1: Success <br>
     */
    public int setTriggerModeContinuous() {
        // Each family needs its own raw value for the same public mode.
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                // Raw 4 is translated back to CONTINUOUS for the 1D modules.
                ret = mSE955Device.setTriggerMode(4);
                break;
            case SCANNER_UE966:
                ret = mUE966Device.setTriggerMode(4);
                break;
            case SCANNER_EM3900:
                // Raw 2 is the EM3900 code that parse2DTriggerMode maps to CONTINUOUS.
                ret = mEM3900Device.setTriggerMode(2);
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }

    /**
     * set Trigger Mode Induction
     * @return <br>
     * 0: Code ID Error <br>
     * 1: Success <br>
     */
    public int setTriggerModeInduction() {
        // Induction mode is EM3900-only; both 1D modules log and return -1.
        int ret = -1;

        switch (mScannerModel) {
            case SCANNER_SE955:
                Log.e(TAG, "SCANNER_SE955 does not support TriggerMode Induction");
                break;
            case SCANNER_UE966:
                Log.e(TAG, "SCANNER_UE966 does not support TriggerMode Induction");
                break;
            case SCANNER_EM3900:
                // Raw 3 reads back as INDUCTION through parse2DTriggerMode.
                ret = mEM3900Device.setTriggerMode(3);
                break;
            default:
                Log.e(TAG, "DEF_SCAN does not support serial command");
                break;
        }

        return ret;
    }
}
