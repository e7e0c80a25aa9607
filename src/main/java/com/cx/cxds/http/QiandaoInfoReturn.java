/*
 * Parses a reply XML string during construction into an Rsp status, a message and a list of
 * QiandaoTwo entries. find treats each record element as one entry: its start tag creates a fresh
 * object, the mnumber, mname, mobile, integral and jointime children fill it, and its end tag
 * appends it to list and sets the field to null. rspcod and rspmsg are read wherever they appear,
 * and panduan copies rspmsg into pd after each start tag. Parse and I/O errors are printed and
 * swallowed.
 */
package com.cx.cxds.http;

import android.util.Xml;

import com.cx.cxds.bean.QiandaoTwo;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QiandaoInfoReturn {
	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	List<QiandaoTwo> list = new ArrayList<QiandaoTwo>();
	private QiandaoTwo qiandaoTwo = new QiandaoTwo();
	
	public QiandaoInfoReturn(String result){
		tInputStringStream = new ByteArrayInputStream(result.getBytes());
		parser = Xml.newPullParser();
		find();
	}
	public List<QiandaoTwo> getQiandaoInfo(){
		return list;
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
					this.panduan(); 
					if (name.equalsIgnoreCase("record")) {
						System.out.println("新一个诞生");
						qiandaoTwo = new QiandaoTwo();
					} else if(qiandaoTwo!=null){
						if(name.equalsIgnoreCase("mnumber")){
							qiandaoTwo.setMnumber(parser.nextText());
						}
						if(name.equalsIgnoreCase("mname")){
							qiandaoTwo.setMname(parser.nextText());
						}
						if(name.equalsIgnoreCase("mobile")){
							// The mobile tag is stored through setMmobile, the same property
							// QiandaoTwoReturn fills from its mmobile tag.
							qiandaoTwo.setMmobile(parser.nextText());
						}
						if(name.equalsIgnoreCase("integral")){
							qiandaoTwo.setIntegral(parser.nextText());
						}
						// The jointime text is kept in the signtime property of the entry.
						if(name.equalsIgnoreCase("jointime")){
							qiandaoTwo.setSigntime(parser.nextText());
						}
					}
				break;
				case XmlPullParser.END_TAG:
					if(parser.getName().equalsIgnoreCase("record")&&qiandaoTwo!=null){
						System.out.println("结束元素");
						// Children after this end tag but before the next record start are
						// ignored, because the field is now null.
						list.add(qiandaoTwo);
						qiandaoTwo = null;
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
