/*
 * Parses a payment reply XML string during construction into an Rsp status, a message in pd and an
 * order id. find steps through start tags, storing rspcod and rspmsg in rsp and the orderid text
 * in id. panduan runs on every start tag only to copy rspmsg into pd. Parse and I/O errors are
 * printed and swallowed.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PayAllResponse {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	/**
	 * Stays empty when no orderid tag appears; the order id is read whether or not the message
	 * says OK.
	 */
	private String id = "";
	
	public PayAllResponse(String result){
		System.out.println("xml:"+result);
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}
	
	public Rsp getRsp(){
		return rsp;
	}
	public String getPD(){
		return pd;
	}
	public String getID(){
		return id;
	}
	private void find(){
		try {
			parser.setInput(tInputStringStream, "UTF-8");
			int Type = parser.getEventType();
			while (Type != XmlPullParser.END_DOCUMENT) {
				switch (Type) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("rspcod")) {
						rsp.setRspcod(parser.nextText());
					}
					if (name.equalsIgnoreCase("rspmsg")) {
						rsp.setRspmsg(parser.nextText());
					}
			
					this.panduan();
					if(name.equalsIgnoreCase("orderid")){
						id = parser.nextText();
					}
					
					break;
				}
				Type = parser.next();
			}
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
				
	}
	private String panduan() {
		if (rsp.getRspmsg() != null) {
			pd = rsp.getRspmsg();
		}
		return pd;
	}
}
