/*
 * Stands in for the ksoap2 library's SoapEnvelope (org.ksoap2), which no registry here serves:
 * the SOAP versions and the header/body slots of one call. Written from its callers.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

	// 请求头元素、请求体、响应体
	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;

	public int version;
	public String env;

	public SoapEnvelope(int version) {
		this.version = version;
		env = version == VER12 ? ENV2003 : ENV;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
