/*
 * Runs classic Bluetooth discovery on the default adapter and reports it through a listener. init
 * registers a broadcast receiver once on the application context. discovery stores the listener
 * and starts a scan. The receiver then reports the bonded devices at start, each found device with
 * its bond state, and the end of the scan. _isScanning drops broadcasts outside a scan started
 * here. _isStarted drops found and finished events until the current scan's started broadcast
 * arrives. finish needs a prior init.
 */
package com.ixvelia.bluetoothlib;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BluetoothScanManager {

    private static final String TAG = BluetoothScanManager.class.getSimpleName();

    public interface OnBluetoothScanListener {
        void onStart(List<BluetoothDevice> boundList);
        void onDeviceFound(BluetoothDevice device, boolean isBond);
        void onFinished();
    }

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile BluetoothScanManager mManager;
    private WeakReference<Context> mRefContext;
    private BluetoothAdapter mAdapter;
    private OnBluetoothScanListener mListener;
    private boolean _isScanning;
    private boolean _isStarted;

    private BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //只有开始搜索后，才接收回调
            if (_isScanning) {
                BluetoothDevice device;
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                        logD("ACTION_DISCOVERY_STARTED...");
                        _isStarted = true;
                        if (mListener != null) {
                            // The bonded set is copied into a new list for the listener.
                            List<BluetoothDevice> boundlist = new ArrayList<>(mAdapter.getBondedDevices());
                            mListener.onStart(boundlist);
                        }
                        break;
                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                        logD("ACTION_DISCOVERY_FINISHED...");
                        // Flags are cleared only here. A finished broadcast that arrives before
                        // the started one is ignored, such as the one from cancelling an older
                        // scan in discovery.
                        if (_isStarted && mListener != null) {
                            mListener.onFinished();
                            _isScanning = false;
                            _isStarted = false;
                        }
                        break;
                    case BluetoothDevice.ACTION_FOUND:
                        logD("ACTION_FOUND...");
                        if (_isStarted && (device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)) != null) {
                            if (mListener != null) {
                                boolean isBond = device.getBondState() == BluetoothDevice.BOND_BONDED;
                                mListener.onDeviceFound(device, isBond);
                            }
                        }
                        break;
                }
            }
        }
    };

    private BluetoothScanManager() {
        // getDefaultAdapter gives null on hardware without Bluetooth, which discovery checks for.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothScanManager getInstance() {
        if (mManager == null) {
            synchronized (TAG) {
                if (mManager == null) {
                    mManager = new BluetoothScanManager();
                }
            }
        }
        return mManager;
    }

    public void init(Context context) {
        // The null check on mRefContext keeps the receiver from being registered twice; finish
        // resets it so init can register again.
        if (context != null && mRefContext == null) {
            mRefContext = new WeakReference<Context>(context.getApplicationContext());
            IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intent.addAction(BluetoothDevice.ACTION_FOUND);
            mRefContext.get().registerReceiver(mBtReceiver, intent);
        }
    }

    public void finish() {
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        // mRefContext must be set, since unregistering goes through it.
        mRefContext.get().unregisterReceiver(mBtReceiver);
        mRefContext.clear();
        mRefContext = null;
        mListener = null;
    }

    /**
     * Returns true only when the adapter accepted the start request. With a null listener, or an
     * absent or disabled adapter, nothing is stored and false is returned.
     */
    public boolean discovery(OnBluetoothScanListener mListener) {
        boolean isStartScanning = false;
        if (mListener != null && mAdapter != null && mAdapter.isEnabled()) {
            this.mListener = mListener;

            if (isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (mAdapter.isDiscovering()) {
                    mAdapter.cancelDiscovery();
                }
                // Set before startDiscovery so a fast started broadcast is not dropped, then
                // overwritten with the real result.
                _isScanning = true;
                _isStarted = false;
                isStartScanning = mAdapter.startDiscovery();
                _isScanning = isStartScanning;
            }
        }

        return isStartScanning;
    }

    private boolean isGranted(String permission) {
        // Returns true for every permission, so the check in discovery always passes.
        return true;
    }

    private void logD(String format, Object... args) {
        // The prefix is joined to the format string, so any percent sign in the message is read as
        // a format specifier.
        Log.d(TAG, String.format("btscan@" + format, args));
    }

}
