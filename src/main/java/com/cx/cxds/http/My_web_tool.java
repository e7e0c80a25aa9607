/*
 * SOAP transport bound to one service URL. call() serializes the envelope to UTF-8 bytes and POSTs
 * them with the SOAPAction header. It then lets the same envelope parse the reply, so the
 * envelope's body fields change in place. A 200 body, or a 500 body read from the error stream, is
 * parsed; any other status throws IOException, and the connection is disconnected on every path.
 */
package com.cx.cxds.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

//web服务的传输：把请求信封 POST 到服务地址，响应交给信封解析（bodyIn）
public class My_web_tool
{
	private String url;

	public My_web_tool(String url)
	{
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer xw = new KXmlSerializer();
		xw.setOutput(bos, "utf-8");
		xw.startDocument("utf-8", null);
		envelope.write(xw);
		xw.endDocument();
		// Building the full body first gives its byte count, which setFixedLengthStreamingMode
		// needs before the output stream is opened.
		byte[] data = bos.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.close();

			//500 时正文是 soap:Fault
			int code = conn.getResponseCode();
			InputStream is;
			if (code == 200)
			{
				is = conn.getInputStream();
			}
			else if (code == 500 && conn.getErrorStream() != null)
			{
				is = conn.getErrorStream();
			}
			else
			{
				throw new IOException("HTTP " + code);
			}
			XmlPullParser xp = new KXmlParser();
			// Envelope parsing matches the SOAP elements by namespace, so the parser must report
			// namespaces.
			xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xp.setInput(is, null);
			envelope.parse(xp);
			is.close();
		}
		finally
		{
			conn.disconnect();
		}
	}
}
