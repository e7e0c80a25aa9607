/*
 * Serializable record of five strings. mnumber, mname, mmobile and signtime have getters and
 * setters, while integral can be set but has no getter.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//签到记录
public class QiandaoTwo implements Serializable {
	private String mnumber;
	private String mname;
	private String mmobile;
	private String signtime;
	/**
	 * integral is a non-transient field, so whatever is stored in it still travels with the object
	 * when it is serialized.
	 */
	private String integral;

	public String getMnumber() {
		return mnumber;
	}

	public void setMnumber(String mnumber) {
		this.mnumber = mnumber;
	}

	public String getMname() {
		return mname;
	}

	public void setMname(String mname) {
		this.mname = mname;
	}

	public String getMmobile() {
		return mmobile;
	}

	public void setMmobile(String mmobile) {
		this.mmobile = mmobile;
	}

	public String getSigntime() {
		return signtime;
	}

	public void setSigntime(String signtime) {
		this.signtime = signtime;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
