/*
 * Parses a reply XML string during construction into an Rsp status, a message and a single
 * QiandaoTwo. find reads rspcod and rspmsg into rsp. Once panduan reports the message as exactly
 * "OK", it copies the mnumber, mname, mmobile, integral and signtime tags into the one object.
 * Errors are printed and swallowed.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.QiandaoTwo;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QiandaoTwoReturn {
	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	/**
	 * Created up front, so getQiandaoTwo never returns null; nothing is written into it when the
	 * reply is not OK or lacks those tags.
	 */
	private QiandaoTwo qiandaoTwo = new QiandaoTwo();
	
	public QiandaoTwoReturn(String result){
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}
	public QiandaoTwo getQiandaoTwo(){
		return qiandaoTwo;
	}
	public Rsp getRsp(){
		return rsp;
	}
	public String getPD(){
		return pd;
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
						rsp.setRspcod(parser.nextText());//解析这个属于rsp的rspcod
					}
					if (name.equalsIgnoreCase("rspmsg")) {
						rsp.setRspmsg(parser.nextText());
					}
					// Uses the message seen so far, so member tags placed before rspmsg in the
					// document are skipped.
					if (this.panduan().equals("OK")) {
						if(name.equalsIgnoreCase("mnumber")){
							qiandaoTwo.setMnumber(parser.nextText());
						}
						if(name.equalsIgnoreCase("mname")){
							qiandaoTwo.setMname(parser.nextText());
						}
						if(name.equalsIgnoreCase("mmobile")){
							qiandaoTwo.setMmobile(parser.nextText());
						}
						if(name.equalsIgnoreCase("integral")){
							qiandaoTwo.setIntegral(parser.nextText());
						}
						if(name.equalsIgnoreCase("signtime")){
							qiandaoTwo.setSigntime(parser.nextText());
						}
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
