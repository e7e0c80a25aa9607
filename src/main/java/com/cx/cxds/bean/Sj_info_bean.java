/*
 * Serializable record of eighteen String fields, each with one getter and one setter and no other
 * logic. Unlike Shop_bean and most of Systitle, no field has an initializer, so every getter
 * returns null until its setter is called.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

public class Sj_info_bean implements Serializable
{
	/**
	 * Every value is held as a String and no setter parses or checks its argument, so whatever
	 * text, null included, a caller stores is returned unchanged by the matching getter.
	 */
	private String area;
	private String addr;
	private String id;
	private String gs;
	private String jf;
	private String ye;
	private String card;
	private String sj_remark;
	private String sj_packagenumber;
	private String sj_sloperid;
	private String sj_slopername;
	private String sj_name;
	private String sj_phone;
	private String sj_address;
	private String sj_express_code;
	private String sj_time;
	private String sj_status;
	private String sj_type;

	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public String getAddr()
	{
		return addr;
	}

	public void setAddr(String addr)
	{
		this.addr = addr;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getGs()
	{
		return gs;
	}

	public void setGs(String gs)
	{
		this.gs = gs;
	}

	public String getJf()
	{
		return jf;
	}

	public void setJf(String jf)
	{
		this.jf = jf;
	}

	public String getYe()
	{
		return ye;
	}

	public void setYe(String ye)
	{
		this.ye = ye;
	}

	public String getCard()
	{
		return card;
	}

	public void setCard(String card)
	{
		this.card = card;
	}

	public String getSj_remark()
	{
		return sj_remark;
	}

	public void setSj_remark(String sj_remark)
	{
		this.sj_remark = sj_remark;
	}

	public String getSj_packagenumber()
	{
		return sj_packagenumber;
	}

	public void setSj_packagenumber(String sj_packagenumber)
	{
		this.sj_packagenumber = sj_packagenumber;
	}

	/**
	 * The sj_status getter and setter sit between the sj_sloperid getter and setter; the order of
	 * members has no effect on behavior.
	 */
	public String getSj_sloperid()
	{
		return sj_sloperid;
	}

	
	public String getSj_status()
	{
		return sj_status;
	}

	public void setSj_status(String sj_status)
	{
		this.sj_status = sj_status;
	}

	/**
	 * Like every setter here, it accepts null and overwrites the previous value with no check.
	 */
	public void setSj_sloperid(String sj_sloperid)
	{
		this.sj_sloperid = sj_sloperid;
	}

	public String getSj_slopername()
	{
		return sj_slopername;
	}

	public void setSj_slopername(String sj_slopername)
	{
		this.sj_slopername = sj_slopername;
	}

	public String getSj_name()
	{
		return sj_name;
	}

	public void setSj_name(String sj_name)
	{
		this.sj_name = sj_name;
	}

	public String getSj_phone()
	{
		return sj_phone;
	}

	public void setSj_phone(String sj_phone)
	{
		this.sj_phone = sj_phone;
	}

	public String getSj_address()
	{
		return sj_address;
	}

	public void setSj_address(String sj_address)
	{
		this.sj_address = sj_address;
	}

	public String getSj_express_code()
	{
		return sj_express_code;
	}

	public void setSj_express_code(String sj_express_code)
	{
		this.sj_express_code = sj_express_code;
	}

	public String getSj_time()
	{
		return sj_time;
	}

	public void setSj_time(String sj_time)
	{
		this.sj_time = sj_time;
	}

	public String getSj_type()
	{
		return sj_type;
	}

	public void setSj_type(String sj_type)
	{
		this.sj_type = sj_type;
	}

	
}
