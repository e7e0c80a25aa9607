/*
 * Serializable record of nine string fields with plain getters and setters. Nothing is checked or
 * derived, so each getter returns exactly what was last set, or null.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

//登录的操作员和店铺
public class Shop implements Serializable {
	private String adminid;
	private String adminname;
	/**
	 * permission and role are kept as free text with no parsing here, so any test against them is
	 * a string comparison that depends on the exact case and spacing of the value that was set.
	 */
	private String permission;
	private String shopid;
	private String shopname;
	private String role;
	private String adminpsd;
	private String name;
	private String shoptel;

	public String getAdminid() {
		return adminid;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public String getAdminname() {
		return adminname;
	}

	public void setAdminname(String adminname) {
		this.adminname = adminname;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getAdminpsd() {
		return adminpsd;
	}

	public void setAdminpsd(String adminpsd) {
		this.adminpsd = adminpsd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShoptel() {
		return shoptel;
	}

	public void setShoptel(String shoptel) {
		this.shoptel = shoptel;
	}
}
