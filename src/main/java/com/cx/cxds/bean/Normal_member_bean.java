/*
 * Serializable record of twenty-five string fields. Each field is filled through its own setter
 * with no validation, so any field never set stays null. Only name, moneys, jifen, mnumber,
 * memberid, move and gs have getters; the other eighteen fields have setters alone. Values that
 * look numeric, such as moneys and jifen, are held as text, so callers must parse them and handle
 * null or non-numeric input themselves.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//会员
public class Normal_member_bean implements Serializable {
	private String name;
	private String id;
	private String jiontime;
	private String overtime;
	private String moneys;
	private String jifen;
	private String pass;
	private String mnumber;
	private String mclassid;
	private String arrearage;
	private String jfbl;
	private String memberid;
	private String shopid;
	private String picurl;
	private String move;
	private String tjCode;
	private String certPic1;
	private String certPic2;
	/**
	 * The upper-case name carries into the accessor. JavaBeans decapitalization keeps a name whose
	 * first two letters are capitals, so setADDRESS maps to the property ADDRESS, and any
	 * name-based mapping must use that exact case.
	 */
	private String ADDRESS;
	private String tel;
	private String beizhu;
	private String cheph;
	private String code;
	private String codename;
	private String gs;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJiontime(String jiontime) {
		this.jiontime = jiontime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getMoneys() {
		return moneys;
	}

	public void setMoneys(String moneys) {
		this.moneys = moneys;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getMnumber() {
		return mnumber;
	}

	public void setMnumber(String mnumber) {
		this.mnumber = mnumber;
	}

	public void setMclassid(String mclassid) {
		this.mclassid = mclassid;
	}

	public void setArrearage(String arrearage) {
		this.arrearage = arrearage;
	}

	public void setJfbl(String jfbl) {
		this.jfbl = jfbl;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getMove() {
		return move;
	}

	public void setMove(String move) {
		this.move = move;
	}

	public void setTjCode(String tjCode) {
		this.tjCode = tjCode;
	}

	public void setCertPic1(String certPic1) {
		this.certPic1 = certPic1;
	}

	public void setCertPic2(String certPic2) {
		this.certPic2 = certPic2;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public void setCheph(String cheph) {
		this.cheph = cheph;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodename(String codename) {
		this.codename = codename;
	}

	public String getGs() {
		return gs;
	}

	public void setGs(String gs) {
		this.gs = gs;
	}
}
