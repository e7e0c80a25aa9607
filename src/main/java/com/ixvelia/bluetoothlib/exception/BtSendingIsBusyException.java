/*
 * Signals that the sending thread is busy and cannot send other data; constructors delegate to
 * BluetoothException.
 */
package com.ixvelia.bluetoothlib.exception;

/**
 * 发送数据异常，线程在忙，无法发送其他数据
 */
public class BtSendingIsBusyException extends BluetoothException {
    private static final long serialVersionUID = -2992284109668400003L;

    public BtSendingIsBusyException() {
        super();
    }

    public BtSendingIsBusyException(String msg) {
        super(msg);
    }
}
