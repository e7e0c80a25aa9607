/*
 * Parses a login reply XML string into an Rsp status and a Shop, all during construction, so the
 * getters only return what that one pass filled in. find walks pull-parser events: rspcod and
 * rspmsg go into rsp, and panduan copies rspmsg into pd. Shop tags are read only once pd equals
 * "OK", so the message tag must come before them in the document. Parse and I/O errors are printed
 * and swallowed, which leaves whatever was read up to that point.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Rsp;
import com.cx.cxds.bean.Shop;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 登录返回
 */
public class New_landreturn {

	private Rsp rsp = new Rsp();
	private Shop shop = new Shop();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	/**
	 * Default message returned by getPD when the reply holds no rspmsg tag; it is replaced as soon
	 * as one is read.
	 */
	private String pd = "网络错误";

	public New_landreturn(String result) {
		// A null result throws NullPointerException here, before any parsing.
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}

	public Shop getShop() {
		return shop;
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
					// The comparison is case-sensitive, so a message of "ok" leaves every Shop
					// field unread.
					if (this.panduan().equals("OK")) {
						if (name.equalsIgnoreCase("adminid")) {
							shop.setAdminid(parser.nextText());
						}
						if (name.equalsIgnoreCase("adminname")) {
							shop.setAdminname(parser.nextText());
						}
						if (name.equalsIgnoreCase("permission")) {
							shop.setPermission(parser.nextText());
						}
						if (name.equalsIgnoreCase("shopid")) {
							shop.setShopid(parser.nextText());
						}
						if (name.equalsIgnoreCase("shopname")) {
							shop.setShopname(parser.nextText());
						}
						if (name.equalsIgnoreCase("role")) {
							shop.setRole(parser.nextText());
						}
						if (name.equalsIgnoreCase("name")) {
							shop.setName(parser.nextText());
						}
						if(name.equalsIgnoreCase("shoptel")){
							shop.setShoptel(parser.nextText());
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
