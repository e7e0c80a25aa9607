/*
 * Serializable record for one order with its waybill: ids, order type, payment way, freight,
 * package info, status, count, and a recipient address split into province, city, area and street
 * levels. Each level has an id and a name. Every value is kept as a String, so numbers such as
 * freight and weight stay as text and any parsing falls to the reader. The ids wxuserid, payWay,
 * provinceid, cityid, areaid, streetid and shopid have setters only, so they can be filled from
 * data but not read back through this class.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//微信订单 / 运单
public class WX_order_bean implements Serializable {
	private String id;
	private String orderid;
	private String wxuserid;
	private String waybillNo;
	private String orderType;
	private String payWay;
	private String merid;
	private String mnumber;
	/**
	 * Freight is text; a caller doing arithmetic must parse it and handle empty or malformed
	 * values itself.
	 */
	private String freight;
	private String addTime;
	private String packageinfo;
	/**
	 * Status is a free string; nothing here limits which values it may take.
	 */
	private String status;
	private String numbers;
	private String name;
	/**
	 * The address levels pair an id with a name; the ids are write-only here, while getProvince,
	 * getCity, getArea and getStreet return the names.
	 */
	private String provinceid;
	private String province;
	private String cityid;
	private String city;
	private String areaid;
	private String area;
	private String streetid;
	private String street;
	private String addr;
	private String mobile;
	/**
	 * Weight is text as well, so a caller has to parse it before comparing or summing.
	 */
	private String weight;
	private String SJtype;
	private String shopid;
	private String remark;
	private String sloperid;
	private String slopername;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setWxuserid(String wxuserid) {
		this.wxuserid = wxuserid;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getMerid() {
		return merid;
	}

	public void setMerid(String merid) {
		this.merid = merid;
	}

	public String getMnumber() {
		return mnumber;
	}

	public void setMnumber(String mnumber) {
		this.mnumber = mnumber;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getPackageinfo() {
		return packageinfo;
	}

	public void setPackageinfo(String packageinfo) {
		this.packageinfo = packageinfo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setStreetid(String streetid) {
		this.streetid = streetid;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSJtype() {
		return SJtype;
	}

	public void setSJtype(String SJtype) {
		this.SJtype = SJtype;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSloperid() {
		return sloperid;
	}

	public void setSloperid(String sloperid) {
		this.sloperid = sloperid;
	}

	public String getSlopername() {
		return slopername;
	}

	public void setSlopername(String slopername) {
		this.slopername = slopername;
	}
}
