/*
 * Provides two small helpers: a check for whether there is a connected active network, and a toast
 * that can be requested from any thread.
 */
package com.cx.cxds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

//推送标签回调用到的小工具
public class ExampleUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// The result is false when there is no active network at all, and also when one exists but
		// is not connected.
		return info != null && info.isConnected();
	}

	//回调可能不在主线程，交给主线程显示
	public static void showToast(final String toast, final Context context) {
		// Posting to the main looper's handler lets a background callback show a toast, because
		// the Toast is built and shown on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
