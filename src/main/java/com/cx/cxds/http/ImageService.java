/*
 * Opens a GET connection to the given path, reads the whole body into memory in 1024-byte chunks
 * and returns it as one byte array.
 */
package com.cx.cxds.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//下载图片，返回图片字节
public class ImageService
{
	public static byte[] getImage(String path) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() != 200)
		{
			// Any status but 200 returns null instead of throwing; connection and read errors
			// still surface as IOException.
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1)
		{
			bos.write(buf, 0, len);
		}
		in.close();
		return bos.toByteArray();
	}
}
