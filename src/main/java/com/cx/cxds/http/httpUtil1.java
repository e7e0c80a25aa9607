/*
 * Form POST and plain GET helpers with 10-second connect and read timeouts. Both hand the
 * connection to read(). Any exception along the way is printed and turned into an empty string, so
 * an empty result may mean either a failure or an empty body.
 */
package com.cx.cxds.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//简单的 POST / GET，返回响应正文，失败时返回 ""
public class httpUtil1
{
	public static String sendPost(String url, String param)
	{
		return sendPost(url, param, null);
	}

	//cookie 放在请求头 Cookie 里
	public static String sendPost(String url, String param, String cookie)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (cookie != null)
			{
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			// param is written exactly as given, so it must already be URL-encoded key=value
			// pairs.
			out.write(param.getBytes("UTF-8"));
			out.close();
			return read(conn);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public static String sendGet(String url)
	{
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			return read(conn);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	private static String read(HttpURLConnection conn) throws Exception
	{
		try
		{
			// For statuses of 400 and above getInputStream throws, so those replies end up as ""
			// in the callers; disconnect runs either way.
			return HttpUtil.readStream(conn.getInputStream());
		}
		finally
		{
			conn.disconnect();
		}
	}
}
