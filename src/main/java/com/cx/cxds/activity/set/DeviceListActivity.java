/*
 * Lists Bluetooth devices for the user to pick. Paired devices are added first, and devices found
 * by discovery then arrive through a broadcast receiver. mDevices and mNames grow together, so a
 * list position indexes both. Tapping a row stops discovery and calls select, which by default
 * returns the address and name with RESULT_OK; subclasses override select to act on the device
 * instead. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.cx.cxds.activity.set;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表：列出已配对和搜索到的设备，点选后返回设备地址（EXTRA_DEVICE_ADDRESS）和名称（EXTRA_RE_Name）
 */
public class DeviceListActivity extends Activity {
	/**
	 * Key under which the address is returned; callers read the result Intent with it.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mNames;
	private List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_device_list);
		SystemBarUI.initSystemBar(this, R.color.abcd);
		// Set first so that leaving with back before a pick reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		mNames = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.list_devices);
		list.setAdapter(mNames);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Discovery is stopped before acting on the device, since an ongoing scan slows
				// Bluetooth connections.
				mBtAdapter.cancelDiscovery();
				select(mDevices.get(position));
			}
		});
		registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// When Bluetooth is off the user is asked to turn it on, but the code carries on without
		// waiting for the answer.
		if (!mBtAdapter.isEnabled()) {
			startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
		}
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			addDevice(device);
		}
		mBtAdapter.startDiscovery();
	}

	private void addDevice(BluetoothDevice device) {
		// BluetoothDevice equality compares addresses, so a paired device that discovery finds
		// again is not listed twice.
		if (!mDevices.contains(device)) {
			mDevices.add(device);
			// Each row shows the name with the address on a second line; a device without a name
			// shows "null".
			mNames.add(device.getName() + "\n" + device.getAddress());
		}
	}

	/**
	 * 选中设备：返回地址和名称
	 */
	protected void select(BluetoothDevice device) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
		intent.putExtra("EXTRA_RE_Name", device.getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	// 搜索到的设备加入列表
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device != null) {
				addDevice(device);
			}
		}
	};

	@Override
	protected void onDestroy() {
		mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
