/*
 * Signals that global initialisation has not happened yet; both constructors just delegate to
 * BluetoothException.
 */
package com.ixvelia.bluetoothlib.exception;

/**
 * 蓝牙未初始化异常
 * 说明：
 * 如果抛出这个异常，说明还没有全局初始化
 */
public class BtNotInitException extends BluetoothException {
    private static final long serialVersionUID = -2992284109668400001L;

    public BtNotInitException() {
        super();
    }

    public BtNotInitException(String msg) {
        super(msg);
    }
}
