/*
 * Parses a goods listing reply into a list of Goods, one per record element, along with rspcod and
 * rspmsg. Inside a record, tags fill Goods fields, while each shopname starts a store map that
 * ostock completes and the otherstock end tag appends to list1. The record end tag attaches list1
 * to the Goods, sets chonum to "1", adds it to the list and clears goods so stray tags are
 * ignored. On a parse or I/O error the list is emptied and pd reset to the default text.
 */
package com.cx.cxds.http;

import android.util.Log;
import android.util.Xml;

import com.cx.cxds.bean.Goods;
import com.cx.cxds.bean.Rsp;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GoodsReturn {

	private Rsp rsp = new Rsp();
	private ByteArrayInputStream tInputStringStream = null;
	private XmlPullParser parser = null;
	private String pd = "网络错误";
	List<Goods> list = new ArrayList<Goods>();
	Goods goods = null;
	/**
	 * Per-store stock maps gathered for the record currently being parsed.
	 */
	private ArrayList<HashMap<String, String>> list1=new ArrayList<HashMap<String,String>>();
	/**
	 * The store entry being filled; null between otherstock elements.
	 */
	HashMap<String, String> map;
	public GoodsReturn( String xml){
		super();
		Log.v("返回值：",xml);
		this.tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		this.parser = Xml.newPullParser();
		this.find();
	}
	
	public List<Goods> getGoods(){
		return this.list;
	}
	public Rsp getRsp(){
		return this.rsp;
	}
	public String getPD(){
		return this.pd;
	}
	private void find(){
		try {
			this.parser.setInput(this.tInputStringStream,"UTF-8");
			int eventType = this.parser.getEventType();// 得到事件类型
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// 开始解析
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT://文档开始事件
						break;
					case XmlPullParser.START_TAG:// 元素开始事件
						String name = parser.getName();
						if (name.equalsIgnoreCase("rspcod")) {
							this.rsp.setRspcod(parser.nextText());
						}
						if (name.equalsIgnoreCase("rspmsg")) {
							this.rsp.setRspmsg(parser.nextText());
						}
						this.panduan();
						// Tags before the first record or between records fill no fields because
						// goods is null there.
						if (name.equalsIgnoreCase("record")) {
							this.goods = new Goods();
							System.out.println("record");
						}else 
						if (goods != null) {
							System.out.println("start");
							if (name.equalsIgnoreCase("buyid")) {
								goods.setBuyid(parser.nextText());
							}else if (name.equalsIgnoreCase("shopid")) {
								goods.setShopid(parser.nextText());
							}else if (name.equalsIgnoreCase("nuyname")) {
								goods.setNuyname(parser.nextText());
							}else if (name.equalsIgnoreCase("unit")) {
								goods.setUnit(parser.nextText());
							}else if (name.equalsIgnoreCase("danjia")) {
								goods.setDanjia(parser.nextText());
							}else if (name.equalsIgnoreCase("stock")) {
								goods.setStock(parser.nextText());
							}else if (name.equalsIgnoreCase("jinjia")) {
								goods.setJinjia(parser.nextText());
							}else if (name.equalsIgnoreCase("classid")) {
								goods.setClassid(parser.nextText());
							}else if (name.equalsIgnoreCase("classid1")) {
								goods.setClassid1(parser.nextText());
							}else if (name.equalsIgnoreCase("classid2")) {
								goods.setClassid2(parser.nextText());
							}else if (name.equalsIgnoreCase("bcode")) {
								goods.setBcode(parser.nextText());
							}else if (name.equalsIgnoreCase("tjcenttype")) {
								goods.setTjcenttype(parser.nextText());
							}else if (name.equalsIgnoreCase("tjcentbl")) {
								goods.setTjcentbl(parser.nextText());
							}else if (name.equalsIgnoreCase("chengben")) {
								goods.setChengben(parser.nextText());//成本价
							}else if (name.equalsIgnoreCase("protype")) {
								goods.setProtype(parser.nextText());
							}else if (name.equalsIgnoreCase("tjcent")) {
								goods.setTjcent(parser.nextText());
							}else if (name.equalsIgnoreCase("discount")) {
								goods.setDiscount(parser.nextText());
							}else if (name.equalsIgnoreCase("clsname")) {
								goods.setClsname(parser.nextText());
							}else if (name.equalsIgnoreCase("clsname1")) {
								goods.setClsname1(parser.nextText());
							}else if (name.equalsIgnoreCase("clsname2")) {
								goods.setClsname2(parser.nextText());
							}else if (name.equalsIgnoreCase("barcode")) {
								goods.setBarcode(parser.nextText());
							}else if (name.equalsIgnoreCase("chengben")) {
								goods.setChengben(parser.nextText());
							}else if (name.equalsIgnoreCase("isviewchengben")) {
								goods.setIsviewchengben(parser.nextText());
							}else if (name.equalsIgnoreCase("isviewjinjia")) {
								goods.setIsviewjinjia(parser.nextText());
							}else if (name.equalsIgnoreCase("piclink")) {
								goods.setPiclink(parser.nextText());
							}
							// These checks sit outside the else-if chain, so they run for any tag
							// while a record is open.
							if (name.equalsIgnoreCase("shopname")) {
								map=new HashMap<String, String>();
								map.put("shopname", parser.nextText());
							}
							if (name.equalsIgnoreCase("ostock")) {
								// An ostock with no preceding shopname in the same block is
								// skipped and its text not consumed.
								if (map != null) {
									map.put("ostock", parser.nextText());
								}
							}
						}
						break;
					case XmlPullParser.END_TAG://元素结束事件
						// For example, a record with two otherstock blocks, each holding shopname
						// and ostock, ends with two maps in list1.
						if (parser.getName().equalsIgnoreCase("otherstock")) {
							if (map != null) {
								list1.add(map);
								map=null;
							}
						}
					  // A record end seen while goods is null adds nothing.
					  if (parser.getName().equalsIgnoreCase("record")) {
						  if (goods != null) {
							  goods.setList(list1);
							  // each record gets its own stock list
							  list1=new ArrayList<HashMap<String,String>>();
							  // Every record that reaches its end tag gets chonum "1".
							  goods.setChonum("1");
								list.add(goods);
								goods = null;
							}
					  }
					  break;
				}
				eventType = this.parser.next();
			}
			// If parsing fails, list is emptied in the catch blocks below so that no partial
			// goods list is returned.
			this.tInputStringStream.close();
			System.out.println(list.size());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			list.clear();
			// Any rspmsg already stored in pd is discarded, so getPD reports the default error
			// text after a failure.
			this.pd = "网络错误";
		} catch (IOException e) {
			e.printStackTrace();
			list.clear();
			this.pd = "网络错误";
		}
	}

		private String panduan(){
			if(this.rsp.getRspmsg()!=null){
				this.pd = this.rsp.getRspmsg();
			}
			return this.pd; 
		}
}
