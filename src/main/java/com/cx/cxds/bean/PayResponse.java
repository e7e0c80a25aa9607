/*
 * Serializable record of twelve string fields. mnumber, shopid and adminid can only be set, while
 * the other nine have both a getter and a setter. orderamount, balance, nums and price are held as
 * strings, so any sum or comparison needs parsing by the caller, which must also deal with null
 * for fields never set.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//快速消费结果
public class PayResponse implements Serializable {
	private String mnumber;
	private String shopid;
	private String orderid;
	private String orderamount;
	private String getintegral;
	private String balance;
	private String adminid;
	private String buytime;
	private String remarks;
	private String tradename;
	private String nums;
	private String price;

	public void setMnumber(String mnumber) {
		this.mnumber = mnumber;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderamount() {
		return orderamount;
	}

	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}

	public String getGetintegral() {
		return getintegral;
	}

	/**
	 * The field itself is named getintegral, so its accessors come out as getGetintegral and
	 * setGetintegral, and bean tools see the property as getintegral.
	 */
	public void setGetintegral(String getintegral) {
		this.getintegral = getintegral;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTradename() {
		return tradename;
	}

	public void setTradename(String tradename) {
		this.tradename = tradename;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
