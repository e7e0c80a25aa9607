/*
 * Parses an XML response string as soon as it is constructed, storing rspcod and rspmsg in an Rsp,
 * the isDepositCheck text and the raw xml for later retrieval. pd starts as the default error text
 * and is replaced by rspmsg once that tag is read. Parse and I/O errors are only printed, so
 * getters return whatever was filled before the failure.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateVipResponse {
	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	private String isDepositCheck = "";
    private String  xml;
	
public CreateVipResponse( String xml){
	super();
	System.out.println(xml);
	this.xml = xml;
	this.tInputStringStream = new ByteArrayInputStream(xml.getBytes());
	this.parser = Xml.newPullParser();
	this.find();
}

public String getIsDepositCheck(){
	return this.isDepositCheck;
}
public Rsp getRsp(){
	return this.rsp;
}
public String getPD(){
	return this.pd;
}
public String getxml(){
	return this.xml;
}
private void find(){
	try {
		this.parser.setInput(this.tInputStringStream,"UTF-8");
		int eventType = this.parser.getEventType();// 得到事件类型
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// 开始解析
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT://文档开始事件
					break;
				case XmlPullParser.START_TAG:// 元素开始事件
					String name = parser.getName();
					// Tag names are matched ignoring case; nextText consumes the element's text
					// and moves the parser to its end tag.
					if (name.equalsIgnoreCase("rspcod")) {
						this.rsp.setRspcod(parser.nextText());
					}
					if (name.equalsIgnoreCase("rspmsg")) {
						this.rsp.setRspmsg(parser.nextText());
					}
					if (name.equalsIgnoreCase("isDepositCheck")) {
						this.isDepositCheck = parser.nextText();
					}
					// Runs after every start tag, so pd follows the latest rspmsg; without an
					// rspmsg tag it keeps the default.
					this.panduan();
					break;
				case XmlPullParser.END_TAG://元素结束事件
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
