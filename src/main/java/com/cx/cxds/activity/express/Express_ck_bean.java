/*
 * Serializable transfer-warehouse record of six strings. Only name, storageId and shopname can be
 * read back; id, shopid and remarks have setters only.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//中转仓库
public class Express_ck_bean implements Serializable {
	private String id;
	private String shopid;
	private String name;
	/**
	 * Kept separate from id, and it is the only one of the two identifiers that has a getter here.
	 */
	private String storageId;
	private String remarks;
	private String shopname;

	public void setId(String id) {
		this.id = id;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
}
