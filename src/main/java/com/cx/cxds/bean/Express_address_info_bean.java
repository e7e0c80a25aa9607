/*
 * Serializable record for one saved address: owner id, contact name, mobile and split phone parts,
 * a province, city and area hierarchy with an id and a name per level, plus type, default flag and
 * extra codes. All values are strings. merid, zipcode, the three phone parts, isdef, sqid and
 * citycode have setters only, so they can be filled from data but not read back through this
 * class.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//地址库中的一条地址
public class Express_address_info_bean implements Serializable {
	private String id;
	private String merid;
	private String name;
	private String provinceid;
	private String province;
	private String cityid;
	private String city;
	private String areaid;
	private String area;
	private String addr;
	private String zipcode;
	private String mobile;
	/**
	 * The phone is split over three separate fields, and no getter joins them.
	 */
	private String phoneSection;
	private String phoneCode;
	private String phoneExt;
	private String type;
	/**
	 * isdef is text, not a boolean, and nothing here checks its value.
	 */
	private String isdef;
	/**
	 * sqid and sqname are stored side by side, but only the name can be read back.
	 */
	private String sqid;
	private String sqname;
	private String citycode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMerid(String merid) {
		this.merid = merid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvinceid() {
		return provinceid;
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

	public String getCityid() {
		return cityid;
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

	public String getAreaid() {
		return areaid;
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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPhoneSection(String phoneSection) {
		this.phoneSection = phoneSection;
	}

	public void setPhoneCode(String phoneCode) {
		this.phoneCode = phoneCode;
	}

	public void setPhoneExt(String phoneExt) {
		this.phoneExt = phoneExt;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIsdef(String isdef) {
		this.isdef = isdef;
	}

	public void setSqid(String sqid) {
		this.sqid = sqid;
	}

	public String getSqname() {
		return sqname;
	}

	public void setSqname(String sqname) {
		this.sqname = sqname;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
}
