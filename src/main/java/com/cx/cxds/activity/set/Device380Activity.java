/*
 * Reuses the device list, but connects to the chosen printer instead of returning it, doing the
 * work on a background thread behind a progress dialog. The device name prefix picks the driver:
 * the HPRTPrinterHelper port for "HM" names, New_land.iPrinter for all others. On success the
 * type, name and address are saved to "btcon" and the screen closes; on failure it stays open for
 * another pick.
 */
package com.cx.cxds.activity.set;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.cx.cxds.New_land;
import com.cx.cxds.dialog.MyProgressDialog;

/**
 * 面单打印机（QR-380A 或汉印 HM）：选中设备后连接，并保存到 btcon 供登录时自动连接
 */
public class Device380Activity extends DeviceListActivity {
	private MyProgressDialog pdialog;

	@Override
	protected void select(BluetoothDevice device) {
		final String name = device.getName();
		final String address = device.getAddress();
		// 名称以 HM 开头的是汉印打印机，其余按 QR-380A 连接
		final String type = name != null && name.startsWith("HM") ? "HM" : "QR380A";
		pdialog = new MyProgressDialog(this);
		pdialog.show();
		// Connecting runs off the main thread; the dialog and toasts are posted back with
		// runOnUiThread because views may only be touched there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				if (type.equals("HM")) {
					new HPRTPrinterHelper(Device380Activity.this, address);
					try {
						HPRTPrinterHelper.PortOpen("Bluetooth," + address);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An exception from PortOpen is only logged; IsOpened alone decides whether
					// the connection counts as made.
					ok = HPRTPrinterHelper.IsOpened();
				} else {
					New_land.iPrinter.connect(name, address);
					ok = New_land.iPrinter.isConnected();
					if (ok) {
						New_land.iPrinter.checkID("YOUR_PRINTER_ID");
					}
				}
				final boolean connected = ok;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pdialog.dismiss();
						if (connected) {
							SharedPreferences.Editor editor = getSharedPreferences("btcon", MODE_PRIVATE).edit();
							editor.putString("name", type);
							editor.putString("printerName", name);
							editor.putString("printerAddress", address);
							editor.commit();
							Toast.makeText(Device380Activity.this, "连接成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(Device380Activity.this, "连接失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
