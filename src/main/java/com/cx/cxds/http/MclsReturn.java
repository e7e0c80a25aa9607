/*
 * Parses a reply XML string into an Rsp status and a list of Mcls entries, doing all the work in
 * the constructor. Each info start tag opens a new Mcls, mclsid and mclsname inside it fill its id
 * and name, and the info end tag appends it to the list. Entries are collected whatever rspmsg
 * says; panduan only updates pd.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Mcls;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MclsReturn
{
	private Rsp rsp=new Rsp();
	private ByteArrayInputStream tInputStringStream=null;
	private XmlPullParser parser=null;
	private String pd="网络错误";
	/**
	 * Filled in document order; stays empty if no info element closes.
	 */
	List<Mcls> list = new ArrayList<Mcls>();
	/**
	 * Non-null only between an info start tag and its end tag, so mclsid or mclsname outside info
	 * are ignored.
	 */
	Mcls mcls = null;
	
	public MclsReturn(String xml)
	{
		System.out.println(xml);
		tInputStringStream= new ByteArrayInputStream(xml.getBytes());
		parser=Xml.newPullParser();
		find();
	}
	
	
	public List<Mcls> getMcls()
	{
		return list;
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
							rsp.setRspcod(parser.nextText());
						}
						if (name.equalsIgnoreCase("rspmsg"))
						{
							rsp.setRspmsg(parser.nextText());
						}
						// The return value is unused; the call is made only to copy rspmsg into
						// pd.
						panduan();
						if (name.equalsIgnoreCase("info"))
						{
							mcls = new Mcls();
						}
						if(mcls != null)
						{
							if (name.equalsIgnoreCase("mclsid"))
							{
								mcls.setId(parser.nextText());
							}
							if (name.equalsIgnoreCase("mclsname"))
							{
								mcls.setName(parser.nextText());
							}
							
						}
						break;
					case XmlPullParser.END_TAG:
						// A second info start before this end tag replaces the pending Mcls, so
						// only the latest one is added.
						if(parser.getName().equalsIgnoreCase("info")&&mcls != null)
						{
							list.add(mcls);
							mcls =null;
						}
						break;
					default:
						break;
				}
				eventType = parser.next();
			}
			// Skipped on a parse or I/O exception, which leaves the list holding entries completed
			// so far.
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
	 * Keeps the default error text until rspmsg is parsed, then returns that message.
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
