/*
 * Serializable holder for the logged-in operator, the shop and the points and express settings, so
 * it can travel in Intent extras. Every value is kept as the String it was set with, with no
 * parsing or checking. Getters exist only for some fields. sqname, shopAddress, kbiaozhi1,
 * kbiaozhi2, qintegralpay, kjf, xjf, ksxfjf, integralagain and ckzs can be set but not read
 * through this class.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//登录后的操作员、店铺和快递参数
public class Express_shop_bean implements Serializable {
	/**
	 * Identifiers are stored as text, so callers compare them as strings, and a null stays null.
	 */
	private String adminId;
	private String power;
	private String people;
	/**
	 * Money, order and ratio values are strings as well. Any arithmetic needs the caller to parse
	 * them and to handle a null or non-numeric value.
	 */
	private String money;
	private String order;
	private String img;
	private String adminName;
	private String name;
	private String ebaid;
	private String sqname;
	private String permision;
	private String shopId;
	private String shopName;
	private String shopAddress;
	private String kbiaozhi1;
	private String kbiaozhi2;
	private String qintegralpay;
	/**
	 * Kept exactly as set, for example "0.01" or "100", with no conversion to a number here.
	 */
	private String integralpayRatio;
	private String kjf;
	private String xjf;
	private String ksxfjf;
	private String integralagain;
	private String ckzs;
	private String ds_psd;
	private String exptype;

	public String getAdminId() {
		return adminId;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEbaid() {
		return ebaid;
	}

	public void setEbaid(String ebaid) {
		this.ebaid = ebaid;
	}

	public void setSqname(String sqname) {
		this.sqname = sqname;
	}

	public String getPermision() {
		return permision;
	}

	public void setPermision(String permision) {
		this.permision = permision;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setKbiaozhi1(String kbiaozhi1) {
		this.kbiaozhi1 = kbiaozhi1;
	}

	public void setKbiaozhi2(String kbiaozhi2) {
		this.kbiaozhi2 = kbiaozhi2;
	}

	public void setQintegralpay(String qintegralpay) {
		this.qintegralpay = qintegralpay;
	}

	public String getIntegralpayRatio() {
		return integralpayRatio;
	}

	public void setIntegralpayRatio(String integralpayRatio) {
		this.integralpayRatio = integralpayRatio;
	}

	public void setKjf(String kjf) {
		this.kjf = kjf;
	}

	public void setXjf(String xjf) {
		this.xjf = xjf;
	}

	public void setKsxfjf(String ksxfjf) {
		this.ksxfjf = ksxfjf;
	}

	public void setIntegralagain(String integralagain) {
		this.integralagain = integralagain;
	}

	public void setCkzs(String ckzs) {
		this.ckzs = ckzs;
	}

	public String getDs_psd() {
		return ds_psd;
	}

	public void setDs_psd(String ds_psd) {
		this.ds_psd = ds_psd;
	}

	public String getExptype() {
		return exptype;
	}

	public void setExptype(String exptype) {
		this.exptype = exptype;
	}
}
