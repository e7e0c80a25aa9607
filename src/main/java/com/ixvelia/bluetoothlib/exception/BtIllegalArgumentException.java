/*
 * Signals an illegal argument as a BluetoothException subclass, optionally carrying a message
 * handed to the parent constructor.
 */
package com.ixvelia.bluetoothlib.exception;

/**
 * 非法参数异常
 */
public class BtIllegalArgumentException extends BluetoothException {
    private static final long serialVersionUID = -2992284109668400002L;

    public BtIllegalArgumentException() {
        super();
    }

    public BtIllegalArgumentException(String msg) {
        super(msg);
    }
}
