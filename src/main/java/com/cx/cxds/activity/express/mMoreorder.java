/*
 * Serializable item with an id, a number and a boolean flag; the flag starts false by Java
 * default, so a new item stays unselected until setFlag(true).
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//一票多件中的一个单号，flag 为是否选中打印
public class mMoreorder implements Serializable {
	private boolean flag;
	private String id;
	private String number;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
