/*
 * Static holders for a Bluetooth socket and output stream, both null until assigned.
 */
package com.cx.cxds.activity.set;

import android.bluetooth.BluetoothSocket;

import java.io.OutputStream;

/**
 * 打印工具类
 *
 */
public class PrintUtils_argox {

	public static BluetoothSocket btSocket = null;

	public static OutputStream outStream = null;

}
