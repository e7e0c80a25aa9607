/*
 * Serializable record of nine string fields, all with plain getters and setters and no validation
 * or defaults, so each reads back exactly what was set, or null.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//消费记录
public class Record implements Serializable {
	private String time;
	private String orderid;
	private String project;
	/**
	 * amount, integral, price and nums are stored as text, so sums, sorting or formatting need
	 * parsing by the caller; sorting the strings directly would put "10" before "9".
	 */
	private String amount;
	private String integral;
	private String price;
	private String nums;
	private String remarks;
	private String skname;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSkname() {
		return skname;
	}

	public void setSkname(String skname) {
		this.skname = skname;
	}
}
