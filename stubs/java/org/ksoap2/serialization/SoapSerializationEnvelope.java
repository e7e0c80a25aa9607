/*
 * Stands in for the ksoap2 library's SoapSerializationEnvelope (org.ksoap2.serialization): writes a
 * SOAP request from a SoapObject and reads any SOAP reply into SoapObjects and Strings. The HTTP
 * part is the transport's (com.cx.cxds.http.My_web_tool). Written from its callers.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	// .NET 服务：方法的参数元素也在方法的命名空间里
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	// bodyIn 的属性：没有 -> null，一个 -> 该属性，多个 -> Vector
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject so = (SoapObject) bodyIn;
		if (so == null || so.getPropertyCount() == 0) {
			return null;
		}
		if (so.getPropertyCount() == 1) {
			return so.getProperty(0);
		}
		return new Vector<Object>(so.values);
	}

	// Envelope / Header (headerOut) / Body / 方法元素 (bodyOut 的属性为子元素)
	public void write(XmlSerializer xw) throws IOException {
		xw.setPrefix("soap", env);
		xw.startTag(env, "Envelope");
		xw.startTag(env, "Header");
		if (headerOut != null) {
			for (Element e : headerOut) {
				e.write(xw);
			}
		}
		xw.endTag(env, "Header");
		xw.startTag(env, "Body");
		SoapObject so = (SoapObject) bodyOut;
		if (dotNet) {
			xw.setPrefix("", so.namespace);
		}
		xw.startTag(so.namespace, so.name);
		writeProperties(xw, so, dotNet ? so.namespace : "");
		xw.endTag(so.namespace, so.name);
		xw.endTag(env, "Body");
		xw.endTag(env, "Envelope");
	}

	private void writeProperties(XmlSerializer xw, SoapObject so, String ns) throws IOException {
		for (int i = 0; i < so.values.size(); i++) {
			Object value = so.values.get(i);
			xw.startTag(ns, so.names.get(i));
			if (value instanceof SoapObject) {
				writeProperties(xw, (SoapObject) value, ns);
			} else if (value != null) {
				xw.text(value.toString());
			}
			xw.endTag(ns, so.names.get(i));
		}
	}

	// 解析器需开启命名空间处理
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, env, "Envelope");
		xp.nextTag();
		if ("Header".equals(xp.getName())) {
			// The reply's Header is read past and dropped, while ksoap2 keeps its elements in
			// headerIn.
			read(xp, "Header");
			xp.nextTag();
		}
		xp.require(XmlPullParser.START_TAG, env, "Body");
		bodyIn = null;
		if (xp.nextTag() != XmlPullParser.START_TAG) {
			return;
		}
		boolean fault = env.equals(xp.getNamespace()) && "Fault".equals(xp.getName());
		bodyIn = read(xp, xp.getName());
		if (fault) {
			SoapObject f = (SoapObject) bodyIn;
			int code = f.names.indexOf("faultcode");
			int string = f.names.indexOf("faultstring");
			bodyIn = new SoapFault(code < 0 ? null : f.values.get(code).toString(),
					string < 0 ? null : f.values.get(string).toString());
		}
	}

	// 有子元素或为空 -> SoapObject；只有文字 -> 文字
	private Object read(XmlPullParser xp, String type) throws IOException, XmlPullParserException {
		SoapObject so = new SoapObject(xp.getNamespace(), type);
		StringBuilder text = new StringBuilder();
		while (xp.next() != XmlPullParser.END_TAG) {
			if (xp.getEventType() == XmlPullParser.START_TAG) {
				String name = xp.getName();
				so.addProperty(name, read(xp, "anyType"));
			} else if (xp.getEventType() == XmlPullParser.TEXT) {
				text.append(xp.getText());
			}
		}
		if (so.getPropertyCount() == 0 && text.toString().trim().length() > 0) {
			// A text-only element comes back here as a plain String, while ksoap2 gives a
			// SoapPrimitive. Code that casts a result to SoapPrimitive works with ksoap2 but fails
			// against this stub.
			return text.toString();
		}
		return so;
	}
}
