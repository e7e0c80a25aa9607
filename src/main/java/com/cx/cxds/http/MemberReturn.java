/*
 * Parses a member reply XML string into an Rsp status and a single Member, and does so inside the
 * constructor. find reads rspcod and rspmsg first. Each member tag is applied only when panduan
 * already returns OK, so member elements must follow rspmsg in the document. A repeated tag
 * overwrites the earlier value. merid is converted to an Integer and mexpiredate is reformatted;
 * every other field is stored as its raw text.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.Member;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MemberReturn
{
	private Rsp rsp=new Rsp();
	private Member member= new Member();
	private ByteArrayInputStream tInputStringStream=null;
	private XmlPullParser parser=null;
	/**
	 * Stays at the default error text until an rspmsg element is seen.
	 */
	private String pd="网络错误";
	
	public MemberReturn(String xml)
	{
		tInputStringStream= new ByteArrayInputStream(xml.getBytes());
		parser=Xml.newPullParser();
		find();
	}
	
	public Member getMember()
	{
		return member;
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
						// False for every tag read before rspmsg, and for all tags when rspmsg is
						// anything other than OK.
						if(panduan().equals("OK"))
						{
							if (name.equalsIgnoreCase("mnumber"))
							{
								member.setMnumber(parser.nextText());
							}
							if (name.equalsIgnoreCase("merid"))
							{
								try
								{
									// An empty or non-numeric merid is printed and skipped,
									// leaving merid as Member sets it by default, and parsing
									// continues.
									member.setMerid(Integer.valueOf(parser.nextText().trim()));
								}
								catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
							}
							if (name.equalsIgnoreCase("mclsid"))
							{
								member.setMclsid(parser.nextText());
							}
							if (name.equalsIgnoreCase("mclsname"))
							{
								member.setMclsname(parser.nextText());
							}
							if (name.equalsIgnoreCase("mname"))
							{
								member.setMname(parser.nextText());
							}
							if (name.equalsIgnoreCase("mmoneys"))
							{
								member.setMmoneys(parser.nextText());
							}
							if (name.equalsIgnoreCase("mbirthday"))
							{
								member.setMbirthday(parser.nextText());
							}
							if (name.equalsIgnoreCase("mmobile"))
							{
								member.setMmobile(parser.nextText());
							}
							if (name.equalsIgnoreCase("mintegral"))
							{
								member.setMintegral(parser.nextText());
							}
							if (name.equalsIgnoreCase("mexpiredate"))
							{
								// yyyyMMdd -> yyyy-MM-dd, empty means no expiry
								String date = parser.nextText();
								// A nonempty value is read as yyyyMMdd, so 12345678 becomes
								// 1234-56-78 and characters after the eighth are dropped. Fewer
								// than eight characters makes substring throw
								// StringIndexOutOfBoundsException, which neither catch below
								// handles.
								if(date!= null&&!date.equals("")){
									date = date.substring(0,4)+"-"+date.substring(4,6)+"-"+date.substring(6,8);
									member.setMexpiredate(date);
								}else{
									// An empty expiry is shown as the unlimited text.
									member.setMexpiredate("无限");
								}
							}
							if (name.equalsIgnoreCase("mshopname"))
							{
								member.setMshopname(parser.nextText());
							}
							if (name.equalsIgnoreCase("integralrio"))
							{
								member.setIntegralrio(parser.nextText());
							}
							// certname, certno, address and referrerno are stored through setZjlx,
							// setSfzh, setLxdz and setTjkh respectively.
							if (name.equalsIgnoreCase("certname"))
							{
								member.setZjlx(parser.nextText());
							}
							if (name.equalsIgnoreCase("certno"))
							{
								member.setSfzh(parser.nextText());
							}
							if (name.equalsIgnoreCase("address"))
							{
								member.setLxdz(parser.nextText());
							}
							if (name.equalsIgnoreCase("referrerno"))
							{
								member.setTjkh(parser.nextText());
							}
							
						}
						
						// END_TAG and every other event need no handling.
						break;
					default:
						break;
				}
				eventType = parser.next();
			}
			// Not reached after a caught parse or I/O exception; member then holds only the fields
			// read so far.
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
	 * Copies rspmsg into pd when present, so the result is never null.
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
