/*
 * Stands in for the ksoap2 library's SoapFault (org.ksoap2): a soap:Fault reply, thrown by
 * SoapSerializationEnvelope.getResponse(). Written from its callers.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}

	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
