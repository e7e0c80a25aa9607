/*
 * Serializable code and message pair; the code is a String, so numeric or alphanumeric codes are
 * kept exactly as given.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//提交失败的单号和原因
public class Error_Bean implements Serializable {
	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
