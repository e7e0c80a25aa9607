/*
 * Serializable pair of strings, item and content, with plain accessors; both stay null until set
 * and nothing is checked.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//会员信息列表的一行：项目和内容
public class listview_membershow_bean implements Serializable {
	private String item;
	private String content;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
