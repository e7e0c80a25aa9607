/*
 * Parses a reply XML string during construction into an Rsp status, a message and a list of
 * Qiandao entries. Each record element becomes one entry: the start tag creates it, children such
 * as id, title, starttime, overtime and the count tags fill it through an else-if chain, and the
 * end tag appends it to list and resets the field to null. panduan runs after each start tag so
 * that getPD reflects the latest rspmsg. Parse and I/O errors are printed and swallowed.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Qiandao;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QiandaoReturn {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	List<Qiandao> list = new ArrayList<Qiandao>();
	Qiandao qiandao = null;

	public QiandaoReturn(String result) {
		System.out.println(result);
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}

	/**
	 * Returns the parsed Qiandao entries despite its name; the list is empty when the reply has no
	 * record elements.
	 */
	public List<Qiandao> getProject() {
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
						qiandao = new Qiandao();
					} else if (qiandao != null) {
						// Only one branch can match a tag name, so each child calls nextText at
						// most once; a repeated child overwrites the earlier value.
						if (name.equalsIgnoreCase("id")) {
							qiandao.setId(parser.nextText());
						} else if (name.equalsIgnoreCase("title")) {
							qiandao.setTitle(parser.nextText());
						} else if (name.equalsIgnoreCase("starttime")) {
							qiandao.setStarttime(parser.nextText());
						} else if (name.equalsIgnoreCase("overtime")) {
							qiandao.setOvertime(parser.nextText());
						} else if (name.equalsIgnoreCase("preselectnums")) {
							qiandao.setPreselectnums(parser.nextText());
						} else if (name.equalsIgnoreCase("signednums")) {
							qiandao.setSignednums(parser.nextText());
						}
						else if(name.equalsIgnoreCase("integral")){
							qiandao.setIntegral(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("record")
							&& qiandao != null) {
						
						list.add(qiandao);
						qiandao = null;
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
