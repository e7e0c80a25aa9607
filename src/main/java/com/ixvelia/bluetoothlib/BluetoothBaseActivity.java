/*
 * Base activity that turns Bluetooth on if needed and then hands a scan listener to
 * BluetoothScanManager. In mandatory mode, scanBluetooth() enables the adapter directly and waits
 * for the STATE_ON broadcast caught by mBtStateReceiver. Otherwise it asks the user through the
 * system enable dialog and resumes in onActivityResult. Both paths end in startScan(). The
 * receiver is registered in onCreate and unregistered in onDestroy, which also finishes the scan
 * manager; subclasses implement onScanSuspend(), which is called whenever scanning cannot go
 * ahead.
 */
package com.ixvelia.bluetoothlib;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public abstract class BluetoothBaseActivity extends Activity {

	private static final String TAG = BluetoothBaseActivity.class.getSimpleName();

	private static final int PERMISSION_REQUEST_CODE_LOCATION = 17;

	/**
	 * Shares the value 17 with the location request code. onActivityResult matches on it to resume
	 * after the enable dialog.
	 */
	private static final int REQUEST_CODE_BLUETOOTH_ENABLE = PERMISSION_REQUEST_CODE_LOCATION;

	private BluetoothScanManager mScanManager;

	private BluetoothScanManager.OnBluetoothScanListener mOnBluetoothScanListener;

	private BluetoothAdapter mBtAdapter;

	private boolean _isMandatory;

	/**
	 * Raised only while a direct enable() is pending, so that the state receiver starts a scan
	 * when the adapter reports STATE_ON. startScan() lowers it again, so later state changes are
	 * ignored.
	 */
	private boolean _isReadyToScan;

	protected abstract void onScanSuspend();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(mBtStateReceiver, filter);
	}

	/**
	 * @param listener
	 *            is the result callback of the scanning
	 */
	protected void scanBluetooth(BluetoothScanManager.OnBluetoothScanListener listener) {
		scanBluetooth(false, listener);
	}

	/**
	 * Start the bluetooth scanning of the device
	 * 
	 * @param isMandatory
	 *            is common mode if false, and is mandatory mode if true
	 * @param listener
	 *            is the result callback of the scanning
	 */
	protected void scanBluetooth(boolean isMandatory, BluetoothScanManager.OnBluetoothScanListener listener) {
		_isMandatory = isMandatory;
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// With no default adapter, the user sees a toast and the subclass is told at once through
		// onScanSuspend().
		if (mBtAdapter == null) {
			toast("本设备无蓝牙功能");
			onScanSuspend();
		} else {
			mOnBluetoothScanListener = listener;
			scanWithGranted();
		}
	}

	private void scanWithGranted() {
		boolean isEnabled = mBtAdapter.isEnabled();
		if (!isEnabled) {
			if (_isMandatory) {
				_isReadyToScan = true;
				// If enable() returns false, no STATE_ON broadcast is awaited, so the flag is
				// dropped and the subclass is told right away.
				if (!mBtAdapter.enable()) {
					_isReadyToScan = false;
					onScanSuspend();
				}
			} else {
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_CODE_BLUETOOTH_ENABLE);
			}
		} else {
			// Any discovery already running is cancelled before a new scan starts.
			if (mBtAdapter.isDiscovering()) {
				mBtAdapter.cancelDiscovery();
			}
			startScan();
		}
	}

	private void startScan() {
		_isReadyToScan = false;
		mScanManager = BluetoothScanManager.getInstance();
		mScanManager.init(this);
		// A false return from discovery() is reported through onScanSuspend().
		if (!mScanManager.discovery(mOnBluetoothScanListener)) {
			onScanSuspend();
		}
	}

	private BroadcastReceiver mBtStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (_isReadyToScan) {
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
					if (state == BluetoothAdapter.STATE_ON) {
						startScan();
					}
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_BLUETOOTH_ENABLE:
			if (resultCode == Activity.RESULT_OK) {
				startScan();
			} else {
				onScanSuspend();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the scan manager is finished only if a scan was
		// ever started.
		unregisterReceiver(mBtStateReceiver);
		if (mScanManager != null) {
			mScanManager.finish();
		}
	}

	private void toast(String format, Object... args) {
		Toast.makeText(this, String.format(format, args), Toast.LENGTH_SHORT).show();
	}

	private void toast(int resId) {
		toast(getResources().getString(resId));
	}

	private void logD(String format, Object... args) {
		Log.d(TAG, String.format("zjun@" + format, args));
	}

	public static final int CONNECT_HANDLER_RESULT_OK_1 = 1;

	public static final int CONNECT_HANDLER_RESULT_FAIL_2 = 2;

	public static final int CONNECT_HANDLER_RESULT_ADDRESS_WRONG_3 = 3;

}
