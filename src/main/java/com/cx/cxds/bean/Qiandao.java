/*
 * Serializable record of seven string fields, each with a plain getter and setter and no checks,
 * so unset fields read back as null.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//签到活动
public class Qiandao implements Serializable {
	private String id;
	private String title;
	/**
	 * starttime and overtime are raw strings. Comparing them as text gives time order only when
	 * both use the same fixed, zero-padded format; otherwise they must be parsed first.
	 */
	private String starttime;
	private String overtime;
	private String preselectnums;
	private String signednums;
	private String integral;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getPreselectnums() {
		return preselectnums;
	}

	public void setPreselectnums(String preselectnums) {
		this.preselectnums = preselectnums;
	}

	public String getSignednums() {
		return signednums;
	}

	public void setSignednums(String signednums) {
		this.signednums = signednums;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}
}
