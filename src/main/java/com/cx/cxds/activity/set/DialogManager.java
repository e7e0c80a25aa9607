/*
 * Builds a dialog listing the addresses of the given paired devices, and connects
 * PrintBillService_bxl.mBixolonPrinter to the one tapped.
 */
package com.cx.cxds.activity.set;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;

import com.android.printer.demo.PrintBillService_bxl;

import java.util.Set;

//已配对蓝牙打印机列表，选中后连接
public class DialogManager {

	public static void showBluetoothDialog(Context context, Set<BluetoothDevice> pairedDevices) {
		// The array is sized from the set and filled in the set's iteration order, so which maps a
		// tap straight back to an address; an empty set gives a dialog with no rows.
		final String[] items = new String[pairedDevices.size()];
		int index = 0;
		for (BluetoothDevice device : pairedDevices) {
			items[index++] = device.getAddress();
		}
		new AlertDialog.Builder(context).setTitle("已配对的蓝牙打印机")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PrintBillService_bxl.mBixolonPrinter.connect(items[which]);
					}
				}).show();
	}
}
