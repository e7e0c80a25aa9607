/*
 * Serializable pair of strings, id and name, with plain accessors and no checks or defaults.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//会员卡类别
public class Mcls implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
