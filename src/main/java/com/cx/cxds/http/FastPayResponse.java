/*
 * Parses a payment reply on construction, collecting rspcod and rspmsg into an Rsp and the order
 * fields into a PayResponse. payResponse starts as an empty object, so order fields are captured
 * even outside an orderinfo element. Each orderinfo start tag replaces it with a fresh object, so
 * only values read after the last orderinfo remain. pd follows rspmsg when present; errors are
 * only printed.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.PayResponse;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FastPayResponse {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	PayResponse payResponse = new PayResponse();
	
	public FastPayResponse(String val) {
	super();
	this.tInputStringStream = new ByteArrayInputStream(val.getBytes());
	this.parser = Xml.newPullParser();
	this.find();
}

public PayResponse getPayResponse(){
	return this.payResponse;
}
public Rsp getRsp(){
	return this.rsp;
}
public String getPD(){
	return this.pd;
}

private void find(){
	try {
		this.parser.setInput(this.tInputStringStream, "UTF-8");
			int eventType = this.parser.getEventType();// 得到事件类型
			// 开始解析
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if (name.equalsIgnoreCase("rspcod")) {
							this.rsp.setRspcod(parser.nextText());
						}
						if (name.equalsIgnoreCase("rspmsg")) {
							this.rsp.setRspmsg(parser.nextText());
						}
						// pd is refreshed before the order-field checks, so it reflects rspmsg as
						// soon as that tag is read.
						this.panduan();
						// The else branch is the null check plus the whole field chain;
						// payResponse is never set to null here, so every non-orderinfo tag
						// reaches the chain.
						if (name.equalsIgnoreCase("orderinfo")) {
							payResponse = new PayResponse();
						}else if(payResponse != null)
						if (name.equalsIgnoreCase("mnumber")) {
							payResponse.setMnumber(parser.nextText());
						}else if (name.equalsIgnoreCase("shopid")) {
							payResponse.setShopid(parser.nextText());
						}else if (name.equalsIgnoreCase("orderid")) {
							payResponse.setOrderid(parser.nextText());
						}else if (name.equalsIgnoreCase("orderamount")) {
							payResponse.setOrderamount(parser.nextText());
						}else if (name.equalsIgnoreCase("getintegral")) {
							payResponse.setGetintegral(parser.nextText());
						}else if (name.equalsIgnoreCase("balance")) {
							payResponse.setBalance(parser.nextText());
						}else if (name.equalsIgnoreCase("adminid")) {
							payResponse.setAdminid(parser.nextText());
						}else if (name.equalsIgnoreCase("buytime")) {
							payResponse.setBuytime(parser.nextText());
						}else if (name.equalsIgnoreCase("remarks")) {
							payResponse.setRemarks(parser.nextText());
						}else if (name.equalsIgnoreCase("tradename")) {
							payResponse.setTradename(parser.nextText());
						}else if (name.equalsIgnoreCase("nums")) {
							payResponse.setNums(parser.nextText());
						}else if (name.equalsIgnoreCase("price")) {
							payResponse.setPrice(parser.nextText());
						}
					break;
					case XmlPullParser.END_TAG:
					 break;
				}
				eventType = this.parser.next();
			}
			this.tInputStringStream.close();
	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}

private String panduan(){
	if(this.rsp.getRspmsg()!=null){
		this.pd = this.rsp.getRspmsg();
	}
		return this.pd;
	}
}
