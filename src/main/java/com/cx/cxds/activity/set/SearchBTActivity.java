/*
 * Scans for Bluetooth devices, lists each one as a button and connects to the tapped one through
 * BluetoothPrinter_ESCPOS. The search button starts scanBluetooth with mListener, whose callbacks
 * drive the progress bar and add the device buttons. Tapping a button shows a progress dialog,
 * starts connect with mConnectHandler and records the address. ConnectHandler receives the
 * outcome. On success it saves the address in the "btPinter" preferences, returns it as "result"
 * to the caller and finishes.
 */
package com.cx.cxds.activity.set;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.cxds.R;
import com.cx.cxds.uitl.SystemBarUI;
import com.ixvelia.bluetoothlib.BluetoothBaseActivity;
import com.ixvelia.bluetoothlib.BluetoothPrinter_ESCPOS;
import com.ixvelia.bluetoothlib.BluetoothScanManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 蓝牙配置
 *
 */
public class SearchBTActivity extends BluetoothBaseActivity {

	private static String TAG = "SearchBTActivity";
	private final static int REQUEST_CODE_BT_ENABLE = 0x10;

	private ProgressDialog dialog;
	private String btaddress;
	private ProgressBar progressBarSearchStatus;
	private LinearLayout linearlayoutdevices;
	private TextView bt_result;

	private BroadcastReceiver broadcastReceiver = null;
	private IntentFilter intentFilter = null;
	private BluetoothAdapter mAdapter;
	/**
	 * A Handler built with no Looper argument uses the Looper of the constructing thread, so
	 * connection results run on the thread that created this activity.
	 */
	private Handler mConnectHandler = new ConnectHandler(this);

	private static Handler mHandler = null;

	/**
	 * onStart and onFinished switch the progress bar's indeterminate mode on and off.
	 * onDeviceFound adds one button per reported device without removing earlier ones.
	 */
	private BluetoothScanManager.OnBluetoothScanListener mListener = new BluetoothScanManager.OnBluetoothScanListener() {

		@Override
		public void onStart(List<BluetoothDevice> pairedDevices) {
			progressBarSearchStatus.setIndeterminate(true);
			logD("ddddddddddd--onStart");
		}

		@Override
		public void onDeviceFound(BluetoothDevice device, boolean isPaired) {
			logD("ddddddddddd--onDeviceFound");
			final String address = device.getAddress();
			String name = device.getName();
			// Unnamed devices, and devices whose name is just their address, get a generic label,
			// so the button reads that label followed by the address.
			if (name == null) {
				name = "蓝牙设备";
			} else if (name.equals(address)) {
				name = "蓝牙设备";
			}
			Button bt = new Button(SearchBTActivity.this);
			bt.setText(name + ": " + address);
			Log.e("ww", "onReceive: " + address);
			bt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			bt.setBackgroundResource(R.drawable.button);
			// The gray colour is applied over the drawable set just before. setAlpha(100) then
			// makes the background about 100/255 opaque.
			bt.setBackgroundColor(Color.GRAY);
			bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("www", "onReceive: " + address);

					// Each button captures its own final address, so it always connects to its own
					// device. btaddress keeps only the most recently tapped address, which
					// ConnectHandler reads on success.
					dialog.setMessage("正在连接 " + address);
					dialog.setIndeterminate(true);
					dialog.setCancelable(true);
					dialog.show();
					BluetoothPrinter_ESCPOS.connect(address, mConnectHandler);
					btaddress = address;

				}
			});
			bt.getBackground().setAlpha(100);
			linearlayoutdevices.addView(bt);
		}

		@Override
		public void onFinished() {
			logD("ddddddddddd--onFinished");
			progressBarSearchStatus.setIndeterminate(false);
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_bt);
		SystemBarUI.initSystemBar(SearchBTActivity.this, R.color.abcd);

		progressBarSearchStatus = (ProgressBar) findViewById(R.id.progressBarSearchStatus);
		linearlayoutdevices = (LinearLayout) findViewById(R.id.linearlayoutdevices);

		bt_result = (TextView) findViewById(R.id.bt_result);
		bt_result.setText("");
		dialog = new ProgressDialog(this);
		// init is called once per creation, before any button can call connect.
		BluetoothPrinter_ESCPOS.init(SearchBTActivity.this);
	}

	@Override
	protected void onScanSuspend() {
		// The base activity calls this when scanning is suspended. It stops the spinner the same
		// way onFinished does.
		progressBarSearchStatus.setIndeterminate(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_btback:
			finish();
			break;
		case R.id.text_btshezhi:
			finish();
			break;
		case R.id.buttonSearch:
			scanBluetooth(mListener);
			break;
		case R.id.bt_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The message goes through String.format, so a literal percent sign in it would need escaping.
	 */
	private void toast(String format, Object... args) {
		Toast.makeText(SearchBTActivity.this, String.format(format, args), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The body is empty, so every logD call in mListener has no effect.
	 */
	private static void logD(String format, Object... args) {
	}

	/**
	 * 连接回调
	 *
	 */
	static class ConnectHandler extends Handler {

		private WeakReference<SearchBTActivity> ref = null;

		/**
		 * 构造方法参数
		 * 
		 * @param bluetoothPrintConnectFragment
		 *          bluetoothPrintConnectFragment
		 */
		ConnectHandler(SearchBTActivity bluetoothPrintConnectFragment) {
			this.ref = new WeakReference<>(bluetoothPrintConnectFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			SearchBTActivity bluetoothPrintConnectFragment = ref.get();
			if (bluetoothPrintConnectFragment == null) {
				return;
			}
			// Result codes: 1 means connected, 2 and 3 mean failed, and anything else is ignored
			// with the dialog left showing.
			switch (msg.what) {
			// 连接失败
			case 2:
			case 3:
				bluetoothPrintConnectFragment.dialog.cancel();
				bluetoothPrintConnectFragment.toast("连接失败");
				break;
			// 连接成功
			case 1:
				bluetoothPrintConnectFragment.dialog.cancel();
				bluetoothPrintConnectFragment.toast("连接成功");
				SharedPreferences mSharedPreferences = bluetoothPrintConnectFragment
						.getSharedPreferences("btPinter", 0);
				SharedPreferences.Editor edit = mSharedPreferences.edit();
				edit.putString("btaddress", bluetoothPrintConnectFragment.btaddress);
				// commit writes synchronously, so the address is stored before finish hands
				// control back to the caller.
				edit.commit();

				Intent intent = new Intent();
				String result = bluetoothPrintConnectFragment.btaddress;
				intent.putExtra("result", result);
				// setResult must come before finish for PrintSettingActivity to receive RESULT_OK
				// together with the address.
				bluetoothPrintConnectFragment.setResult(RESULT_OK, intent);
				bluetoothPrintConnectFragment.finish();
				break;
			default:
				break;
			}
		}
	}

}
