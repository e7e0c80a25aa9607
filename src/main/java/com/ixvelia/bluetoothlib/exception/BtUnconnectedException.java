/*
 * Signals that Bluetooth is not connected, with or without a message passed up to
 * BluetoothException.
 */
package com.ixvelia.bluetoothlib.exception;

/**
 * 蓝牙未连接异常
 */
public class BtUnconnectedException extends BluetoothException {
    private static final long serialVersionUID = -2992284109668400004L;
    public BtUnconnectedException() {
        super();
    }

    public BtUnconnectedException(String msg) {
        super(msg);
    }
}
