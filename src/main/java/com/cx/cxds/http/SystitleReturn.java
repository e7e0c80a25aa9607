/*
 * Parses a system settings reply XML string during construction into an Rsp status, a message and
 * one Systitle. find reads rspcod and rspmsg wherever they appear. Only while the message seen so
 * far is exactly "OK", it copies each recognised settings tag, such as titles, header and footer
 * lines and integral flags, into the Systitle. All values are stored as raw text. Parse and I/O
 * errors are printed and swallowed, which leaves the fields read up to that point.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Rsp;
import com.cx.cxds.bean.Systitle;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SystitleReturn {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	/**
	 * Created up front, so getSystitle never returns null, even when the reply is not OK.
	 */
	private Systitle systitle = new Systitle();

	public SystitleReturn(String result) {
		System.out.println(result);
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}

	public Systitle getSystitle() {
		return systitle;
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
					// Settings tags placed before rspmsg in the document are skipped, because pd
					// still holds the default message at that point.
					if (this.panduan().equals("OK")) {
						// The checks are separate ifs rather than an else-if chain. They still
						// read each tag at most once, because every tag string differs and name
						// does not change after nextText.
						if (name.equalsIgnoreCase("systitle")) {
							systitle.setSystitle(parser.nextText());
						}
						if (name.equalsIgnoreCase("copyright")) {
							systitle.setCopyright(parser.nextText());
						}
						if (name.equalsIgnoreCase("integralpayrio")) {
							systitle.setIntegralpayrio(parser.nextText());
						}
						if (name.equalsIgnoreCase("iscardintegral")) {
							systitle.setIscardintegral(parser.nextText());
						}
						if (name.equalsIgnoreCase("iscashintegral")) {
							systitle.setIscashintegral(parser.nextText());
						}
						if (name.equalsIgnoreCase("isiintegral")) {
							systitle.setIsiintegral(parser.nextText());
						}
						if (name.equalsIgnoreCase("header1")) {
							systitle.setHeader1(parser.nextText());
						}
						if (name.equalsIgnoreCase("header2")) {
							systitle.setHeader2(parser.nextText());
						}
						if (name.equalsIgnoreCase("header3")) {
							systitle.setHeader3(parser.nextText());
						}
						if (name.equalsIgnoreCase("footer1")) {
							systitle.setFooter1(parser.nextText());
						}
						if (name.equalsIgnoreCase("footer2")) {
							systitle.setFooter2(parser.nextText());
						}
						if (name.equalsIgnoreCase("footer3")) {
							systitle.setFooter3(parser.nextText());
						}
						if (name.equalsIgnoreCase("isopencm")) {
							systitle.setIsopencm(parser.nextText());
						}
						if (name.equalsIgnoreCase("isfunums")) {
							systitle.setIsfunums(parser.nextText());
						}
						if (name.equalsIgnoreCase("merfilesdis")) {
							systitle.setMerfilesdis(parser.nextText());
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
