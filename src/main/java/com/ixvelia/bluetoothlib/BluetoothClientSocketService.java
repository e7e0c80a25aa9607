/*
 * Bound service that holds one outgoing Bluetooth RFCOMM connection. A client gets the instance
 * through ServiceBinder.getService() and calls connect() with a device address and a Handler,
 * which receives one of the CONNECT_HANDLER_RESULT codes. The client then passes byte arrays to
 * send(), which copies them and writes them on a SendThread. The socket and its streams are shared
 * fields: the connect thread writes them, send() and SendThread read them, and finish() closes and
 * clears them.
 */
package com.ixvelia.bluetoothlib;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ixvelia.bluetoothlib.exception.BluetoothException;
import com.ixvelia.bluetoothlib.exception.BtIllegalArgumentException;
import com.ixvelia.bluetoothlib.exception.BtSendingIsBusyException;
import com.ixvelia.bluetoothlib.exception.BtUnconnectedException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothClientSocketService extends Service {

    private static final String TAG = BluetoothClientSocketService.class.getSimpleName();

    private BluetoothSocket mClientSocket;

    /**
     * Fixed service UUID looked up on the remote device by the first connection attempt.
     */
    private static final UUID BLUETOOTH_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private OutputStream mOutputStream;

    private InputStream mInputStream;

    private byte[] mSendData;

    /**
     * True from send() until the SendThread ends. While it is set, send() rejects new data, so at
     * most one transfer runs at a time.
     */
    private boolean _isSending;

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    public boolean isConnected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // True only when the default adapter exists and is enabled, the socket reports connected
        // and an output stream was obtained. A failed write nulls the stream, which makes this
        // false.
        return adapter != null && adapter.isEnabled() && mClientSocket != null && mClientSocket.isConnected() && mOutputStream != null;
    }

    /**
     * An invalid address is reported on the caller's thread with code 3. Otherwise the blocking
     * connect runs on a new thread and ends with one message: 1 on success, 2 on failure or
     * exception.
     */
    public void connect(String addr, final Handler handler) {
        logD("connect...");
        if (!BluetoothAdapter.checkBluetoothAddress(addr)) {
            handler.sendEmptyMessage(BluetoothClientSocketService.CONNECT_HANDLER_RESULT_ADDRESS_WRONG_3);
        } else {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(addr);
            if (device == null) {
                handler.sendEmptyMessage(BluetoothClientSocketService.CONNECT_HANDLER_RESULT_ADDRESS_WRONG_3);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            /* 创建一个Socket连接：只需要服务器在注册时的UUID号 */
                            if (mClientSocket != null) {
                                // Any earlier socket is closed first so that reconnecting does not
                                // leave the old connection open; a close error is only printed.
                                try {
                                    mClientSocket.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            mClientSocket = device.createRfcommSocketToServiceRecord(BLUETOOTH_UUID);
                            
                            mClientSocket.connect();
                            
                            // fall back to the hidden createRfcommSocket on channel 1
                            if (!mClientSocket.isConnected()) {
                                logD("the second time to connect...");
                                
                                // If the reflective lookup or invoke throws, the catch below
                                // reports code 2.
                                Method m = device.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
                                mClientSocket = (BluetoothSocket) m.invoke(device, 1);
                                mClientSocket.connect();
                            }
                            
                            if (mClientSocket.isConnected()) {
                                // The streams are taken only after a confirmed connection, which
                                // isConnected() and send() both require.
                                mInputStream = mClientSocket.getInputStream();
                                mOutputStream = mClientSocket.getOutputStream();
                                logD("connected...");
                                handler.sendEmptyMessage(BluetoothClientSocketService.CONNECT_HANDLER_RESULT_OK_1);
                            } else {
                                logD("fail to connect...");
                                handler.sendEmptyMessage(BluetoothClientSocketService.CONNECT_HANDLER_RESULT_FAIL_2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            logD("error to connected...");
                            handler.sendEmptyMessage(BluetoothClientSocketService.CONNECT_HANDLER_RESULT_FAIL_2);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * The checks run in order: null or empty data, a transfer still in progress, then no
     * connection, and each throws its own BluetoothException subtype. The data is copied so the
     * caller may reuse its array. Because the method is synchronized, the busy check and setting
     * _isSending happen as one step.
     */
    public synchronized void send(byte[] data) throws BluetoothException {
        if (data == null || data.length == 0) {
            throw new BtIllegalArgumentException("The given data(byte array) is null or empty");
        } else if (_isSending) {
            throw new BtSendingIsBusyException("The sending server is busy");
        } else if (mClientSocket == null || !mClientSocket.isConnected() || mOutputStream == null) {
            throw new BtUnconnectedException("The bluetooth is not connected");
        } else {
            mSendData = new byte[data.length];
            System.arraycopy(data, 0, mSendData, 0, data.length);
            _isSending = true;
            new SendThread().start();
        }
    }

    /**
     * Writes mSendData to the shared output stream, then clears _isSending whatever the outcome.
     */
    class SendThread extends Thread {

        @Override
        public void run() {
            super.run();

            if (BluetoothClientSocketService.this.mOutputStream != null) {
                BluetoothClientSocketService.this._isSending = true;
                BufferedOutputStream bufferedOS = new BufferedOutputStream(BluetoothClientSocketService.this.mOutputStream);
                int total = BluetoothClientSocketService.this.mSendData.length;
                int offset = 0;
                try {
                    // send in 8 KB chunks with a pause between them
                    while (true) {
                        // Full 8192-byte chunks are written while more than 8192 bytes remain,
                        // with a 200 ms pause after each, and the tail goes in one write. For
                        // 20000 bytes, chunks go out at 0 and 8192, then 3616 bytes from 16384.
                        // Exactly 8192 bytes go out as a single tail write with no pause.
                        if (offset + 8192 < total) {
                            bufferedOS.write(BluetoothClientSocketService.this.mSendData, offset, 8192);
                            bufferedOS.flush();
                            Thread.sleep(200);
                            offset += 8192;
                        } else {
                            if (offset < total) {
                                bufferedOS.write(BluetoothClientSocketService.this.mSendData, offset, total - offset);
                                bufferedOS.flush();
                            }
                            break;
                        }
                    }

                    // Waits 500 ms after the last chunk before the transfer is marked finished.
                    Thread.sleep(500);
                } catch (Exception e) {
                    // A failed write or an interrupted sleep closes the output stream and nulls
                    // it. After that, isConnected() returns false and send() throws
                    // BtUnconnectedException until connect() succeeds again.
                    e.printStackTrace();
                    try {
                        OutputStream os = BluetoothClientSocketService.this.mOutputStream;
                        if (os != null) {
                            os.close();
                        }
                        BluetoothClientSocketService.this.mOutputStream = null;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            BluetoothClientSocketService.this._isSending = false;
        }

    }

    public void receive() {

    }

    /**
     * Closes the output stream, input stream and socket in turn. Each field is nulled only when
     * its close succeeds, and a failure in one does not stop the others.
     */
    public void finish() {
        if (mOutputStream != null) {
            try {
                mOutputStream.close();
                mOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mInputStream != null) {
            try {
                mInputStream.close();
                mInputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mClientSocket != null) {
            try {
                mClientSocket.close();
                mClientSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mSendData = null;
    }

    private void logD(String format, Object... args) {
        Log.d(TAG, String.format("zjun@" + format, args));
    }

    public class ServiceBinder extends Binder {
        public BluetoothClientSocketService getService() {
            logD("BluetoothClientSocketService getService");
            return BluetoothClientSocketService.this;
        }
    }

    /**
     * Handler message codes sent by connect(): 1 connected, 2 failed, 3 invalid or unknown
     * address.
     */
    public static final int CONNECT_HANDLER_RESULT_OK_1 = 1;

    public static final int CONNECT_HANDLER_RESULT_FAIL_2 = 2;

    public static final int CONNECT_HANDLER_RESULT_ADDRESS_WRONG_3 = 3;

}
