/*
 * Runs one barcode scanner callback on top of several device scanner SDKs and broadcast interfaces
 * at once, so the same code works on whichever device family it lands on. initScan tries every
 * device path in a fixed order. Each path that succeeds registers a BroadcastReceiver or SDK
 * listener, and each of these forwards only non-null, non-empty results to the single shared
 * mOnScanListener. The singleton holds the application context weakly, and every register and
 * unregister goes through it. resetScan puts device output settings back and unregisters. stopScan
 * halts decoding and unregisters. Both clear the listener, so it must be set again before the next
 * initScan.
 */
package com.cx.cxds.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanDevice;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.android.barcodescandemo.ScannerInerface;
import com.cipherlab.barcode.ReaderManager;
import com.mexxen.barcode.BarcodeConfig;
import com.mexxen.barcode.BarcodeEvent;
import com.mexxen.barcode.BarcodeListener;
import com.mexxen.barcode.BarcodeManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lazily created singleton; only the context passed on the first getInstance call is kept, and
 * later arguments are ignored.
 */
public class CodeScanManager {
    private static final String TAG = "CodeScanManager";
    private static CodeScanManager mScanManager;

    /**
     * Every receiver is registered and unregistered through this one context; unregisterReceiver
     * only matches receivers registered on the same context.
     */
    private WeakReference<Context> mContextRef;

    //region 爱邦
    private static final String IDATA_SCAN_ACTION = "android.intent.action.SCANRESULT";
    private ScannerInerface i_Scanner;
    /**
     * Reads the scan text from the "value" string extra and drops null or empty results before
     * reaching the listener.
     */
    private BroadcastReceiver i_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String scanResult = intent.getStringExtra("value");
            if (scanResult == null || scanResult.isEmpty()) return;
            logD("scanned result: " + scanResult);
            if (mOnScanListener != null) {
                mOnScanListener.onScanned(scanResult);
            }
        }
    };
    //endregion

    //region 优博
    private static final String UROVO_SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    /**
     * Created in initUrovo only after the ScanManager opened; both receivers below call play on
     * it, so they must not receive intents before that setup.
     */
    private SoundPool u_soundpool = null;
    private int u_soundid;
    private ScanManager u_Scanner;
    private boolean u_isInitialized;
    /**
     * Set true by startScan just before startDecode and set false by each ScanManager result
     * receiver.
     */
    private boolean u_isScaning = false;
    private Vibrator u_vibrator;
    private BroadcastReceiver u_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logD("Urovo scan onReceive...");
            String scanResult_1 = "";
            u_isScaning = false;
            // Plays the sound and vibrates before parsing, so feedback fires even when the payload
            // later turns out empty.
            u_soundpool.play(u_soundid, 1, 1, 0, 0, 1);
            u_vibrator.vibrate(100);
            try {
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                logD("----codetype--" + temp);
                // Decodes only the first length bytes using the platform default charset; for
                // example a 12-byte array with length 8 yields an 8-character string. A missing
                // array throws NullPointerException and a length past the array throws
                // StringIndexOutOfBoundsException, and both land in the catch.
                scanResult_1 = new String(barcode, 0, barcodelen);
            } catch (Exception e) {
                e.printStackTrace();
                logD("action=%s", intent.getAction());
                // Fallback when the byte payload can't be decoded; the result may still be null,
                // which the check below filters out.
                scanResult_1 = intent.getStringExtra("EXTRA_SCAN_DATA");
            }

            if (scanResult_1 != null && !scanResult_1.isEmpty()) {
                if (mOnScanListener != null) {
                    mOnScanListener.onScanned(scanResult_1);
                }
            }
        }
    };
    //endregion

    //region 优博2
    private static final String U2_SCAN_ACTION = "urovo.rcv.message";
    private BroadcastReceiver u2_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logD("U2 scan onReceive...");
            String scanResult_1 = "";
            u_isScaning = false;
            u_soundpool.play(u_soundid, 1, 1, 0, 0, 1);
            u_vibrator.vibrate(100);
            try {
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int barcodelen = intent.getIntExtra("length", 0);
                byte temp = intent.getByteExtra("barcodeType", (byte) 0);
                logD("----codetype--" + temp);
                // Same decoding as the receiver above, but with no string fallback; on failure
                // scanResult_1 stays empty and nothing is forwarded.
                scanResult_1 = new String(barcode, 0, barcodelen);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (scanResult_1 != null && !scanResult_1.isEmpty()) {
                if (mOnScanListener != null) {
                    mOnScanListener.onScanned(scanResult_1);
                }
            }
        }
    };
    //endregion

    //region smartPeak
    // 设置是否开启扫码功能的开关
    private static final String SP_SCAN_ENABLE = "com.android.scanservice.scan.on";
    //扫码服务
    private static final String SP_SCAN_SERVICE = "com.android.scanservice.ScanService";
    // 设置前台扫码结果输出或者后台输出
    private static final String SP_SCAN_FOREGROUND_OUTPUT_ENABLE = "com.android.scanservice.output.foreground";
    // 传递前台扫码的开关变量
    private static final String SP_SCAN_EXTRA_SWITCH_OUTPUT = "Scan_output_foreground";

    //监听广播
    private static final String SP_SCAN_DISABLE = "com.android.scanservice.scan.off";
    private static final String SP_SCAN_BACKGROUND_OUTPUT = "com.android.scanservice.scancontext";
    private static final String SP_SCAN_FOREGROUND_OUTPUT = "com.android.scancontext";
    private boolean sp_isInitialized;
    private BroadcastReceiver sp_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logD("SP scan onReceive...");
            String action = intent.getAction();
            // The filter registered in initSP only matches the background-output action; this
            // check keeps any other action from being treated as a scan.
            if (SP_SCAN_BACKGROUND_OUTPUT.equals(action)) {
                /** 获取扫码结果。
                 * Get scan results.
                 */
                String dataStr = intent.getStringExtra("Scan_context");
                //执行扫码后的相关操作。
                //Perform related operations after scanning the code
                logD("scan data=%s", dataStr);
                if (dataStr != null && !dataStr.isEmpty() && mOnScanListener != null) {
                    mOnScanListener.onScanned(dataStr);
                }
            }
        }
    };
    //endregion

    //region Cilico
    private static final String CILICO_SCAN_ACTION = "com.barcode.sendBroadcast";
    private BroadcastReceiver cilico_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the configured action is accepted; the barcode text comes from the "BARCODE"
            // string extra.
            if (CILICO_SCAN_ACTION.equals(intent.getAction())) {
                String code = intent.getStringExtra("BARCODE");
                if (code != null && !code.isEmpty() && mOnScanListener != null) {
                    mOnScanListener.onScanned(code);
                }
            }
        }
    };

    //endregion

    //region BloveDream
    private static final String BLOVEDREAM_SCAN_ACTION = "scan.rcv.message";
    private ScanDevice bloveDream_Scanner;
    private BroadcastReceiver bloveDream_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            Log.i("debug", "----codetype--" + temp);
            // Guards the String constructor below: a null array, a negative length or a length
            // beyond the array would throw. A length of 0 gives an empty string, which the next
            // check drops.
            if (barocode == null || barocodelen < 0 || barocodelen > barocode.length) {
                return;
            }
            String code = new String(barocode, 0, barocodelen);
            if (!code.isEmpty() && mOnScanListener != null) {
                mOnScanListener.onScanned(code);
            }
        }
    };
    //endregion

    //region Mexxen
    private String mexxen_suffix;
    private String mexxen_prefix;
    private int mexxen_TerminalChar;
    private int mexxen_outputMode;
    private BarcodeConfig mexxen_BarcodeConfig;
    private BarcodeManager mexxen_BarcodeManager;
    private BarcodeListener mexxen_ScanListener = new BarcodeListener() {

        @Override
        public void barcodeEvent(BarcodeEvent barcodeEvent) {

            // Only SCANNER_READ events carry a result; the text is pulled from the manager, not
            // from the event.
            if (barcodeEvent.getOrder().equals("SCANNER_READ")) {
                String barcode = mexxen_BarcodeManager.getBarcode();
                logD("barcodeEvent__barcode=%s", barcode);

                if (barcode != null && !barcode.isEmpty() && mOnScanListener != null) {
                    mOnScanListener.onScanned(barcode);
                }
            }
        }
    };
    //endregion

    //region Mobilead
    private static final String MOBILEAD_SCAN_ACTION = "com.mobilead.tools.action.scan_result";
    private BroadcastReceiver mobilead_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (MOBILEAD_SCAN_ACTION.equals(action)) {
                String result = intent.getStringExtra("decode_rslt");
                logD("mobilead_ScanReceiver__result=%s", result);
                if (result != null && !result.isEmpty() && mOnScanListener != null) {
                    mOnScanListener.onScanned(result);
                }

            }
        }
    };

    //endregion

    //region Cipherlab
    private ReaderManager cipherlab_ReadManager;
    private final BroadcastReceiver cipherlab_ScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            logD("cipherlab_ScanReceiver__action=%s", action);
            // Data arrives through this intent action; SERVICE_CONNECTED is only logged and
            // produces no callback.
            if ("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP".equals(action)) //Get decode data via intent
            {
                String data = intent.getStringExtra("Decoder_Data");
                logD("Intent_PASS_TO_APP...data=%s", data);
                if (data != null && !data.isEmpty() && mOnScanListener != null) {
                    mOnScanListener.onScanned(data);
                }
            } else if ("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED".equals(action)) {
                logD("Intent_READERSERVICE_CONNECTED");
            }
        }
    };
    //endregion

    private CodeScanManager(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    /**
     * Double-checked creation, locking on the TAG string constant; the inner null check stops two
     * racing first callers from building two instances.
     */
    public static CodeScanManager getInstance(Context context) {
        if (mScanManager == null) {
            synchronized (TAG) {
                if (mScanManager == null) {
                    // Stores the application context so the singleton never keeps an Activity
                    // reachable.
                    mScanManager = new CodeScanManager(context.getApplicationContext());
                }
            }
        }
        return mScanManager;
    }

    /**
     * The one listener shared by every device path; set by setOnScanListener or
     * initScan(listener), and nulled by resetScan and stopScan.
     */
    private OnScanListener mOnScanListener;

    public void setOnScanListener(OnScanListener listener) {
        this.mOnScanListener = listener;
    }

    public void initScan(OnScanListener listener) {
        this.mOnScanListener = listener;
        initScan();
    }

    /**
     * Tries every device path in this order. initIData, initMobilead and initCipherlab have no try
     * blocks, so an exception in initIData stops all the later inits from running.
     */
    public void initScan() {
        initIData();
        initUrovo();
        initSP();
        initCilico();
        initBloveDream();
        initMexxen();
        initMobilead();
        initCipherlab();
    }

    /**
     * Acts only when Build.MODEL equals "SQ46". Its receiver uses u_soundpool and u_vibrator,
     * which only initUrovo assigns, so initUrovo has to have succeeded first.
     */
    private void initU2() {
        String deviceModel = Build.MODEL;
        if (deviceModel.equals("SQ46")) {
            logD("the device is belong to U2...");
            u_Scanner = new ScanManager();
            // Opens the scanner only if it is not already on, so an open one is left as is.
            if (!u_Scanner.getScannerState()) {
                u_Scanner.openScanner();
            }

            u_Scanner.getOutputParameter(7);

            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(U2_SCAN_ACTION);

            mContextRef.get().registerReceiver(u2_ScanReceiver, localIntentFilter);
            logD("U2 register successfully...");


        }
    }

    private void initIData() {
        // Assigns i_Scanner unconditionally; resetIData calls it without a null check, so
        // resetScan relies on this having run.
        i_Scanner = new ScannerInerface(mContextRef.get());
        i_Scanner.open();
        // resetIData sets the output mode back to 0.
        i_Scanner.setOutputMode(1);
        IntentFilter filter = new IntentFilter(IDATA_SCAN_ACTION);
        mContextRef.get().registerReceiver(i_ScanReceiver, filter);
    }

    private void initUrovo() {

        // Catches Error as well as RuntimeException, since a missing device class surfaces as an
        // Error such as NoClassDefFoundError. On failure it returns before registering, so
        // u_isInitialized stays false and resetUrovo and stopUrovo skip this path.
        try {
            u_Scanner = new ScanManager();
            u_Scanner.openScanner();
            u_Scanner.switchOutputMode(0);
            u_Scanner.setTriggerMode(Triggering.HOST);
        } catch (Error | RuntimeException e) {
            logD("the device is not the type of urovo");
            return;
        }

        logD("the device is belong to urovo......");

        // A pool with at most one concurrent stream; the scan sound is loaded from a fixed system
        // file path.
        u_soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        u_soundid = u_soundpool.load("/etc/Scan_new.ogg", 1);
        u_vibrator = (Vibrator) mContextRef.get().getSystemService(Context.VIBRATOR_SERVICE);

        IntentFilter filter = new IntentFilter();
        // Asks the device for its configured result action. If the first returned value is a
        // non-empty string, that action is registered; otherwise the default UROVO_SCAN_ACTION is
        // used, so the receiver listens wherever the device actually broadcasts.
        String[] value_buf = u_Scanner.getParameterString(new int[]{200000, 200002});
        //action(设置扫描结果的广播的action)
        if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
            filter.addAction(value_buf[0]);
            logD("value_vuf has values...=" + value_buf[0]);
        } else {
            filter.addAction(UROVO_SCAN_ACTION);
            logD("value_vuf has no values...");
        }
        mContextRef.get().registerReceiver(u_ScanReceiver, filter);
        // Set only after registration succeeds; it gates the unregister calls in resetUrovo and
        // stopUrovo.
        u_isInitialized = true;
    }

    private void initSP() {

        // Both enable broadcasts are sent before the service check, so they also go out on devices
        // where the check later fails.
        mContextRef.get().sendBroadcast(new Intent(SP_SCAN_ENABLE));

        //关闭前台扫码结果输出
        Intent i = new Intent(SP_SCAN_FOREGROUND_OUTPUT_ENABLE);
        // Passing false switches results to the background action that sp_ScanReceiver listens
        // for; resetSP later sends true to switch them back.
        i.putExtra(SP_SCAN_EXTRA_SWITCH_OUTPUT, false);
        mContextRef.get().sendBroadcast(i);

        // The receiver is registered only when the service class is found running, and
        // sp_isInitialized records that for resetSP and stopSP.
        boolean isScanServiceRunning = sp_isServiceRunning(SP_SCAN_SERVICE);
        if (!isScanServiceRunning) {
            logD("the device is not the type of SmartPeak");
            sp_isInitialized = false;
        } else {
            IntentFilter filter = new IntentFilter(SP_SCAN_BACKGROUND_OUTPUT);
            mContextRef.get().registerReceiver(sp_ScanReceiver, filter);
            sp_isInitialized = true;
            logD("the device is the type of SmartPeak");
        }


    }

    private void initCilico() {

        Context cilico_context = mContextRef.get();
        // Any exception from these setters is swallowed, and the receiver registration below is
        // then skipped.
        try {
            CilicoScanManager.setScanSwitchLeft(cilico_context, true);  ///* 设置左编码 */
            CilicoScanManager.setScanSwitchRight(cilico_context, true); ///* 设置右编码 */
            CilicoScanManager.setScanModel(cilico_context, 0); // 设置扫描方式 
            // Receive model 2 is applied here, and resetCilico sets it to 1.
            CilicoScanManager.setBarcodeReceiveModel(cilico_context, 2); // 设置接收模式 
            CilicoScanManager.setBarcodeSeparator(cilico_context, 0); // 设置多条码分隔符 
            CilicoScanManager.setBarcodePrefixState(cilico_context, false); // 设置关闭前缀扫描 
            CilicoScanManager.setBarcodeSuffixState(cilico_context, false); // 设置关闭后缀扫描 
            CilicoScanManager.setScanSound(cilico_context, true); // 设置打开扫描声音 
            CilicoScanManager.setScanVibrate(cilico_context, true); // 设置打开扫码振动

            IntentFilter filter = new IntentFilter(CILICO_SCAN_ACTION);
            cilico_context.registerReceiver(cilico_ScanReceiver, filter);

        } catch (Exception e) {
        }
    }

    private void initBloveDream() {

        // Catches Throwable so missing device classes or methods don't crash init. The scanner is
        // nulled, so reset and stop skip the device calls, and the receiver is not registered.
        try {
            bloveDream_Scanner = new ScanDevice();
            bloveDream_Scanner.openScan();
            bloveDream_Scanner.setOutScanMode(0);
            bloveDream_Scanner.setScanVibrate();
            bloveDream_Scanner.setScanCodeNoEnterKey();
            bloveDream_Scanner.setScanBeep();
        } catch (Throwable e) {
            bloveDream_Scanner = null;
            return;
        }


        IntentFilter filter = new IntentFilter(BLOVEDREAM_SCAN_ACTION);
        mContextRef.get().registerReceiver(bloveDream_ScanReceiver, filter);
    }

    private void initMexxen() {
        try {
            // Captures the current output mode, terminal character, prefix and suffix before
            // overwriting them, so resetMexxen can restore exactly what the device had.
            mexxen_BarcodeConfig = new BarcodeConfig(mContextRef.get());
            logD("initMexxen__state=%d, isScannerOn=%b", mexxen_BarcodeConfig.getScanner(), mexxen_BarcodeConfig.isScannerOn());
            // Switches the scanner on only when it is reported off.
            if (!mexxen_BarcodeConfig.isScannerOn()) {
                mexxen_BarcodeConfig.setScanner(true);
            }
            mexxen_outputMode = mexxen_BarcodeConfig.getOutPutMode();
            mexxen_TerminalChar = mexxen_BarcodeConfig.getTerminalChar();
            mexxen_prefix = mexxen_BarcodeConfig.getPrefix();
            mexxen_suffix = mexxen_BarcodeConfig.getSuffix();

            mexxen_BarcodeConfig.setOutputMode(2);
            mexxen_BarcodeConfig.setTerminalChar(3);
            mexxen_BarcodeConfig.setPrefix("");
            mexxen_BarcodeConfig.setSuffix("");
            // Called after the four setters above, once all the new values are in place.
            mexxen_BarcodeConfig.setScannerParamsChange();

            mexxen_BarcodeManager = new BarcodeManager(mContextRef.get());
            mexxen_BarcodeManager.addListener(mexxen_ScanListener);
        } catch (Exception e) {
            logD("the device is not belong to Mexxen...");
            // Nulling the config makes resetMexxen skip the restore, since the saved values may
            // never have been read.
            mexxen_BarcodeConfig = null;
            e.printStackTrace();
        }
    }

    private void initMobilead() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(MOBILEAD_SCAN_ACTION);

        // Registered unconditionally; matching intents arrive only if something on the device
        // sends this action.
        mContextRef.get().registerReceiver(mobilead_ScanReceiver, filter);

    }

    private void initCipherlab() {

        // Non-null cipherlab_ReadManager marks this path as set up; resetCipherlab checks it
        // before unregistering.
        cipherlab_ReadManager = ReaderManager.InitInstance(mContextRef.get());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP");
        filter.addAction("com.cipherlab.barcodebaseapi.SERVICE_CONNECTED");
        mContextRef.get().registerReceiver(cipherlab_ScanReceiver, filter);
    }

    /**
     * Scans at most 100 running services and compares each class name exactly; it returns true on
     * the first match.
     */
    private boolean sp_isServiceRunning(String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContextRef.get().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Drives only the ScanManager path, so initUrovo must have assigned u_Scanner. stopDecode runs
     * first so a decode already running is restarted rather than left as it was.
     */
    public void startScan() {
        u_Scanner.setTriggerMode(Triggering.HOST);
        u_Scanner.stopDecode();
        u_isScaning = true;
        u_Scanner.startDecode();
    }

    /**
     * Unlike stopScan, reset puts device output modes back and also unregisters the Mobilead and
     * Cipherlab receivers, which stopScan leaves registered.
     */
    public void resetScan() {
        resetIData();
        resetUrovo();
        resetSP();
        resetCilico();
        resetBloveDream();
        resetMexxen();
        resetMobilead();
        resetCipherlab();
        mOnScanListener = null;
    }

    private void resetIData() {
        i_Scanner.setOutputMode(0);

        try {
            // Unregistering a receiver that was never registered or was already removed throws
            // IllegalArgumentException, which is caught here. The same pattern makes repeated
            // reset or stop calls harmless.
            mContextRef.get().unregisterReceiver(i_ScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetUrovo() {
        // Skipped when initUrovo failed, so no unregister is attempted for a receiver that was
        // never added.
        if (u_isInitialized) {
            try {
                if (u_Scanner != null)
                    u_Scanner.switchOutputMode(1);
                mContextRef.get().unregisterReceiver(u_ScanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetSP() {
        if (sp_isInitialized) {
            // Switches results back to foreground output, undoing the false sent in initSP.
            Intent i = new Intent(SP_SCAN_FOREGROUND_OUTPUT_ENABLE);
            i.putExtra(SP_SCAN_EXTRA_SWITCH_OUTPUT, true);
            mContextRef.get().sendBroadcast(i);

            try {
                mContextRef.get().unregisterReceiver(sp_ScanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetCilico() {
        try {
            // Any failure here is swallowed, including the unregister of a receiver that
            // initCilico never registered.
            CilicoScanManager.setBarcodeReceiveModel(mContextRef.get(), 1);
            mContextRef.get().unregisterReceiver(cilico_ScanReceiver);
        } catch (Exception e) {
        }


    }

    private void resetBloveDream() {
        try {
            if (bloveDream_Scanner != null) {
                bloveDream_Scanner.setOutScanMode(1);
            }

            mContextRef.get().unregisterReceiver(bloveDream_ScanReceiver);

        } catch (NoSuchMethodError | Exception e) {
        }

    }

    private void resetMexxen() {
        try {
            if (mexxen_BarcodeConfig != null) {
                // Writes back the values saved in initMexxen.
                mexxen_BarcodeConfig.setOutputMode(mexxen_outputMode);
                mexxen_BarcodeConfig.setTerminalChar(mexxen_TerminalChar);
                mexxen_BarcodeConfig.setPrefix(mexxen_prefix);
                mexxen_BarcodeConfig.setSuffix(mexxen_suffix);
            }
            if (mexxen_BarcodeManager != null) {
                mexxen_BarcodeManager.removeListener(mexxen_ScanListener);
                mexxen_BarcodeManager.dismiss();
            }
            // Nulling both fields makes a second reset a no-op and makes stopMexxen skip dismiss.
            mexxen_BarcodeConfig = null;
            mexxen_BarcodeManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetMobilead() {
        try {
            mContextRef.get().unregisterReceiver(mobilead_ScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetCipherlab() {
        if (cipherlab_ReadManager != null) {
            try {
                mContextRef.get().unregisterReceiver(cipherlab_ScanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the manager stops a later reset from unregistering again.
            cipherlab_ReadManager = null;
        }
    }

    /**
     * Stops decoding and unregisters the device paths, but leaves device output settings as
     * initScan changed them; resetScan is the call that restores them.
     */
    public void stopScan() {
        stopIData();
        stopUrovo();
        stopSP();
        stopCilico();
        stopBloveDream();
        stopMexxen();
        mOnScanListener = null;
    }

    private void stopIData() {
        // Unlike resetIData, this checks for null first, so stopScan tolerates a skipped
        // initIData.
        if (i_Scanner != null) {
            i_Scanner.close();
        }

        try {
            mContextRef.get().unregisterReceiver(i_ScanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopUrovo() {
        // Gated the same way as resetUrovo; stopDecode halts any decode started by startScan.
        if (u_isInitialized) {
            try {
                if (u_Scanner != null) {
                    u_Scanner.stopDecode();
                }
                mContextRef.get().unregisterReceiver(u_ScanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopSP() {
        if (sp_isInitialized) {
            try {
                mContextRef.get().unregisterReceiver(sp_ScanReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopCilico() {
        try {
            mContextRef.get().unregisterReceiver(cilico_ScanReceiver);
        } catch (Exception e) {
        }
    }

    private void stopBloveDream() {
        try {
            if (bloveDream_Scanner != null) {
                bloveDream_Scanner.stopScan();
            }
            mContextRef.get().unregisterReceiver(bloveDream_ScanReceiver);

        } catch (NoSuchMethodError | Exception e) {
        }
    }

    private void stopMexxen() {
        // Only dismisses the manager; the listener stays attached and the fields stay set, so
        // resetMexxen can still restore and detach later.
        if (mexxen_BarcodeManager != null) {
            mexxen_BarcodeManager.dismiss();
        }
    }

    private void logD(String format, Object... args) {
    }

    /**
     * Receives each non-empty scan result; broadcast paths call it on the main thread, because
     * registerReceiver without a Handler delivers intents there.
     */
    public interface OnScanListener {
        void onScanned(String scannedCode);
    }
}
