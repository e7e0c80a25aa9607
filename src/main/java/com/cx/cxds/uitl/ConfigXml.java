/*
 * Parses an XML stream with a pull parser while the object is being constructed, turning each info
 * element into an IDURL that holds the text of its id and url children. For example,
 * <info><id>a</id><url>b</url></info> yields one entry with id a and url b. getIDURL only returns
 * that finished list. On malformed XML or a read error, entries completed before the failure
 * remain, and the stream is closed either way.
 */
package com.cx.cxds.uitl;

import android.util.Xml;

import com.cx.cxds.bean.IDURL;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//用pullParser实现解析xml文件
public class ConfigXml {
	private  InputStream tInputStringStream=null;
	private  XmlPullParser parser=null;
	private String errorMessage="网络错误";
	
	List<IDURL> list = new ArrayList<IDURL>(); 
	/**
	 * Non-null only between an info start tag and its end tag, so id and url tags outside info are
	 * skipped.
	 */
	IDURL idurl=null;

	public ConfigXml(InputStream xml) 
	{		
			tInputStringStream= xml;
			parser=Xml.newPullParser();    //用xmlpullparser实例化一个工具
			find();
	}
	
	public List<IDURL> getIDURL()
	{
		return list;
	}
	
	
	public String getPD(){
		return errorMessage;
	}

	// 查找xml.响应到log
	private void find()
	{
		try 
		{
			parser.setInput(tInputStringStream,"UTF-8"); //直接读流,用UTF-8编码
			int eventType = parser.getEventType();//第一次调用此方法时返回START_DOCUMENT
			while(eventType!= XmlPullParser.END_DOCUMENT )
			{
				switch(eventType)
				{
					case XmlPullParser.START_TAG:
						String name = parser.getName();
						if( name.equalsIgnoreCase("info"))
						{
							idurl =new IDURL();
						}
						else if(idurl!=null)
						{
							if(name.equalsIgnoreCase("id"))
							{
								// nextText leaves the parser on the id end tag, which next() then
								// steps past without the END_TAG case ever seeing it.
								idurl.setId(parser.nextText());
								System.out.println(idurl.getId());
							}
							else if(name.equalsIgnoreCase("url"))
							{
								idurl.setUrl(parser.nextText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if(parser.getName().equalsIgnoreCase("info")
							&& idurl !=null)
							{
								list.add(idurl);
								System.out.println(list.size());
								idurl=null;
							}
						break;
				}
				
				eventType=parser.next();	//基本步骤,调用下一个事件
			}
		}
		catch (XmlPullParserException e) {  //xml的异常，捕捉格式有问题的xml实例
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (tInputStringStream != null) {
				try {
					tInputStringStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
