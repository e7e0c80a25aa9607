/*
 * Checked exception for Bluetooth failures, passing an optional message to Exception.
 */
package com.ixvelia.bluetoothlib.exception;

/**
 * 蓝牙异常
 */
public class BluetoothException extends Exception {
    private static final long serialVersionUID = -2992284109668400000L;

    public BluetoothException() {
        super();
    }

    public BluetoothException(String msg) {
        super(msg);
    }
}
