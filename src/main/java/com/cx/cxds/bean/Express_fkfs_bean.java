/*
 * Serializable name and id pair with plain getters and setters; nothing checks or links the two
 * values.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//付款方式 / 支付方式
public class Express_fkfs_bean implements Serializable {
	private String name;
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
