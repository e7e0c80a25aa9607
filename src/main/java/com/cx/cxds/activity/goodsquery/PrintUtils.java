/*
 * Holds the Bluetooth print socket and output stream as shared static fields, both null at start.
 */
package com.cx.cxds.activity.goodsquery;

import android.bluetooth.BluetoothSocket;

import java.io.OutputStream;

/**
 * 公共类
 * 
 */
public class PrintUtils {

	// 蓝牙打印
	public static BluetoothSocket btSocket = null;
	public static OutputStream outStream = null;
	

}
