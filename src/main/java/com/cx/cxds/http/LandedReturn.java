/*
 * Parses a reply XML string into an Rsp status and a Shop record. The constructor wraps the string
 * in a byte stream and parses it immediately, so the getters return filled objects once
 * construction ends. find reads rspcod and rspmsg into rsp. It sets Shop fields only while panduan
 * reports an rspmsg of OK, so shop elements are read only if rspmsg comes before them in the
 * document.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Rsp;
import com.cx.cxds.bean.Shop;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LandedReturn
{
	private Rsp rsp=new Rsp();
	private Shop shop= new Shop();
	private ByteArrayInputStream tInputStringStream=null;
	private XmlPullParser parser=null;
	/**
	 * Keeps this default error text until an rspmsg element is parsed; after that it holds that
	 * message.
	 */
	private String pd="网络错误";

	public LandedReturn (String xml)
	{
		tInputStringStream= new ByteArrayInputStream(xml.getBytes());
		parser=Xml.newPullParser();
		find();
	}
	
	public Shop getShop()
	{
		return shop;
	}
	
	public Rsp getRsp()
	{
		return rsp;
	}
	
	public String getPD()
	{
		return pd;
	}
	
	private void  find()
	{
		try 
		{
			parser.setInput(tInputStringStream, "UTF-8");
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				switch(eventType)
				{
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if (name.equalsIgnoreCase("rspcod"))
						{
							// nextText leaves the parser on the matching end tag, so parser.next
							// below moves past this element.
							rsp.setRspcod(parser.nextText());
						}
						if (name.equalsIgnoreCase("rspmsg"))
						{
							rsp.setRspmsg(parser.nextText());
						}
						// Tags met before rspmsg fail this check because pd still holds the
						// default text, and their values are ignored.
						if(panduan().equals("OK"))
						{
							if (name.equalsIgnoreCase("adminid"))
							{
								shop.setAdminid(parser.nextText());
							}
							if (name.equalsIgnoreCase("adminname"))
							{
								shop.setAdminname(parser.nextText());
							}
							if (name.equalsIgnoreCase("permission"))
							{
								shop.setPermission(parser.nextText());
							}
							if (name.equalsIgnoreCase("shopid"))
							{
								shop.setShopid(parser.nextText());
							}
							if (name.equalsIgnoreCase("shopname"))
							{
								shop.setShopname(parser.nextText());
							}
							if (name.equalsIgnoreCase("role"))
							{
								shop.setRole(parser.nextText());
							}
							if (name.equalsIgnoreCase("name"))
							{
								shop.setName(parser.nextText());
							}
							if (name.equalsIgnoreCase("shoptel"))
							{
								shop.setShoptel(parser.nextText());
							}
						}
					// START_TAG handling falls through to this break, which does nothing more.
					case XmlPullParser.END_TAG:
						break;
					default:
						break;
				}
				eventType = parser.next();
			}
			// Reached only when parsing completes. On an exception the stream stays open, and rsp,
			// shop and pd keep whatever had been parsed so far.
			tInputStringStream.close();
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Copies rspmsg into pd when it is present, so pd is never null and reflects the latest
	 * message seen.
	 */
	private String panduan ()
	{
		if (rsp.getRspmsg()!=null)
		{
			 pd= rsp.getRspmsg();
		}
		return pd;
	}
}
