/*
 * Downloads an image over HTTP and decodes it with BitmapFactory, returning null on a non-200
 * status, a timeout or any exception. It does network I/O, so Android requires it to run off the
 * main thread.
 */
package com.cx.cxds.activity.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//从网络取图片，失败返回 null
public class getImage {

	public static Bitmap getInternetPicture(String urlpath) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlpath).openConnection();
			// The connect and read limits are each 5 seconds.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
