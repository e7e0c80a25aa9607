/*
 * Serializable holder for an express code; name, phone, yzbm and dz strings for a jj party and an
 * sj party; and wp_info. The fields are read and written only through plain getters and setters.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be put in an Intent extra or a Bundle; every field
 * stays null until it is set.
 */
public class Express_info_bean implements Serializable {
	private String express_code;
	private String jj_name;
	private String jj_phone;
	private String jj_yzbm;
	private String jj_dz;
	private String sj_name;
	private String sj_phone;
	private String sj_yzbm;
	private String sj_dz;
	private String wp_info;
	public String getExpress_code() {
		return express_code;
	}
	public void setExpress_code(String express_code) {
		this.express_code = express_code;
	}
	public String getJj_name() {
		return jj_name;
	}
	public void setJj_name(String jj_name) {
		this.jj_name = jj_name;
	}
	
	public String getJj_phone() {
		return jj_phone;
	}
	public void setJj_phone(String jj_phone) {
		this.jj_phone = jj_phone;
	}
	public String getJj_yzbm() {
		return jj_yzbm;
	}
	public void setJj_yzbm(String jj_yzbm) {
		this.jj_yzbm = jj_yzbm;
	}
	public String getJj_dz() {
		return jj_dz;
	}
	public void setJj_dz(String jj_dz) {
		this.jj_dz = jj_dz;
	}
	public String getSj_name() {
		return sj_name;
	}
	public void setSj_name(String sj_name) {
		this.sj_name = sj_name;
	}
	public String getSj_phone() {
		return sj_phone;
	}
	public void setSj_phone(String sj_phone) {
		this.sj_phone = sj_phone;
	}
	public String getSj_yzbm() {
		return sj_yzbm;
	}
	public void setSj_yzbm(String sj_yzbm) {
		this.sj_yzbm = sj_yzbm;
	}
	public String getSj_dz() {
		return sj_dz;
	}
	public void setSj_dz(String sj_dz) {
		this.sj_dz = sj_dz;
	}
	public String getWp_info() {
		return wp_info;
	}
	public void setWp_info(String wp_info) {
		this.wp_info = wp_info;
	}
	

}
