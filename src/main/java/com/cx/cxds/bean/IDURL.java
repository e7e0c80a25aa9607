/*
 * Serializable pair holding an id and a URL string; the URL is kept as given, with no format
 * check.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//店铺编号和对应的服务地址
public class IDURL implements Serializable {
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
