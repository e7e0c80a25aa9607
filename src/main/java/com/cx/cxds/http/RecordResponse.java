/*
 * Parses a consumption reply XML string during construction into an Rsp status, a message and a
 * list of Record entries. Each record element becomes one entry: the start tag creates it, child
 * tags fill it through an else-if chain, and the end tag appends it and resets the field to null.
 * The time child is reformatted from eight characters into dash-separated form before it is
 * stored; other children are stored as read. panduan runs after each start tag to keep pd in step
 * with rspmsg, and errors are printed and swallowed.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Record;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 消费返回
 */
public class RecordResponse {
	
	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	List<Record> list = new ArrayList<Record>();
	Record record = null;

	public RecordResponse(String result) {
		System.out.println(result);
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}

	/**
	 * Empty when the reply has no record elements, or when parsing failed before the first one
	 * closed.
	 */
	public List<Record> getRecord() {
		return list;
	}

	public Rsp getRsp() {
		return rsp;
	}

	public String getPD() {
		return pd;
	}

	private void find() {
		try {
			parser.setInput(tInputStringStream, "UTF-8");
			int Type = parser.getEventType();
			while (Type != XmlPullParser.END_DOCUMENT) {
				// Declared on each loop pass; only the time branch assigns it.
				String time;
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
					if (name.equalsIgnoreCase("record")) {
						record = new Record();
						System.out.println("record");
					} else if(record!=null){
						// Time text shorter than 8 characters is kept as it is. Characters after
						// the eighth are dropped, e.g. "123456789" becomes "1234-56-78".
						if (name.equalsIgnoreCase("time")) {
							time = parser.nextText();
							// yyyyMMdd -> yyyy-MM-dd
							String lastTime = time.length() < 8 ? time : time.substring(0, 4)+"-"+time.substring(4, 6)+"-"+time.substring(6, 8);
							record.setTime(lastTime);
						} else if (name.equalsIgnoreCase("orderid")) {
							record.setOrderid(parser.nextText());
						} else if (name.equalsIgnoreCase("project")) {
							record.setProject(parser.nextText());
						} else if (name.equalsIgnoreCase("amount")) {
							record.setAmount(parser.nextText());
						}
						else if (name.equalsIgnoreCase("integral")) {
							record.setIntegral(parser.nextText());
						}
						else if(name.equalsIgnoreCase("price")){
							record.setPrice(parser.nextText());
						}
						else if(name.equalsIgnoreCase("nums")){
							record.setNums(parser.nextText());
						}
						else if(name.equalsIgnoreCase("remarks")){
							record.setRemarks(parser.nextText());
						}
						else if(name.equalsIgnoreCase("skname")){
							record.setSkname(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// The null check stops a stray record end tag from adding a null entry to the
					// list.
					if(parser.getName().equalsIgnoreCase("record")&&record!=null){
						list.add(record);
						record = null;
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
