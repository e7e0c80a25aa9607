/*
 * Holds rspcod and rspmsg strings; only rspmsg has a getter, and unlike the other beans it is not
 * Serializable.
 */
package com.cx.cxds.bean;

//应答码和应答信息
public class Rsp {
	private String rspcod;
	private String rspmsg;

	public void setRspcod(String rspcod) {
		this.rspcod = rspcod;
	}

	public String getRspmsg() {
		return rspmsg;
	}

	public void setRspmsg(String rspmsg) {
		this.rspmsg = rspmsg;
	}
}
