/*
 * Parses a deposit-style XML reply during construction into an Rsp (rspcod, rspmsg) plus the
 * isDepositCheck value. pd holds the default error text until an rspmsg element supplies a
 * message. The raw string is not kept, and any parse or I/O failure is only printed, leaving
 * fields parsed up to that point.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DepositResponse {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	private String isDepositCheck = "";

	public DepositResponse( String xml){
		super();
		System.out.println(xml);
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
						// Each matching nextText leaves the parser on the end tag, so the
						// following next() moves past the element.
						if (name.equalsIgnoreCase("rspcod")) {
							this.rsp.setRspcod(parser.nextText());
						}
						if (name.equalsIgnoreCase("rspmsg")) {
							this.rsp.setRspmsg(parser.nextText());
						}
						if (name.equalsIgnoreCase("isDepositCheck")) {
							this.isDepositCheck = parser.nextText();
						}
						// Called for every start tag; when rspmsg never appears, getPD returns the
						// default text.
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
