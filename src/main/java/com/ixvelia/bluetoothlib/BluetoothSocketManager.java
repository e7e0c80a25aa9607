/*
 * Keeps one binding to BluetoothClientSocketService and forwards connect, send, isConnected and
 * finish to it. init binds once through the application context. The service reference arrives
 * later in onServiceConnected, so it stays null until binding completes. connect and send use it
 * directly and so need the binding done first. isConnected reports false until then.
 */
package com.ixvelia.bluetoothlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ixvelia.bluetoothlib.exception.BluetoothException;

import java.lang.ref.WeakReference;

/**
 * 通过绑定 BluetoothClientSocketService 管理蓝牙连接
 */
public class BluetoothSocketManager {
    private static final String TAG = BluetoothSocketManager.class.getSimpleName();

    private WeakReference<Context> mRefContext;
    private BluetoothClientSocketService mBtService;

    //连接成功
    public static final int CONNECT_HANDLER_RESULT_OK_1 = 1;
    //连接失败
    public static final int CONNECT_HANDLER_RESULT_FAIL_2 = 2;
    //地址错误
    public static final int CONNECT_HANDLER_RESULT_ADDRESS_WRONG_3 = 3;

    private ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("dddddd", "onServiceConnected");
            // The binder must be the service's own ServiceBinder; the cast fails otherwise.
            mBtService = ((BluetoothClientSocketService.ServiceBinder) service).getService();

            // The logged value is true when the binder returned no service.
            Log.d("dddddd", "BluetoothSocketManager...onServiceConnected...mBtService=" + (mBtService == null));
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private static volatile BluetoothSocketManager mManager;

    private BluetoothSocketManager() {
    }

    public static BluetoothSocketManager getInstance() {
        if (mManager == null) {
            synchronized (TAG) {
                if (mManager == null) {
                    mManager = new BluetoothSocketManager();
                }
            }
        }
        return mManager;
    }

    public void init(Context context) {
        Log.d("dddddd", "BluetoothSocketManager...init...0");
        // Only the first init binds; finish clears mRefContext so a later init binds again.
        if (context != null && mRefContext == null) {
            mRefContext = new WeakReference<Context>(context.getApplicationContext());
            Intent intent = new Intent(mRefContext.get(), BluetoothClientSocketService.class);
            mRefContext.get().bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);

            Log.d("dddddd", "BluetoothSocketManager...init...");
        }
    }

    /**
     * Unbinds even before the service is connected. mRefContext is cleared, so a later init will
     * bind again.
     */
    public void finish() {
        if (mBtService != null) {
            mBtService.finish();
        }
        if (mRefContext != null) {
            mRefContext.get().unbindService(mServiceConn);
            mRefContext = null;
        }
        mBtService = null;
    }

    public void connect(String addr, Handler handler) {
        Log.d("dddddd", "BluetoothSocketManager...connect...mBtService=" + (mBtService == null) + addr);
        // Fails if onServiceConnected has not yet run.
        mBtService.connect(addr, handler);
    }

    public boolean isConnected() {
        return mBtService != null && mBtService.isConnected();
    }

    public void send(final byte[] data) throws BluetoothException {
        // Same precondition as connect: the service must already be bound.
        mBtService.send(data);
    }

}
