/*
 * Serializable holder for a province's name, id and number, filled through setters; the number has
 * a setter but no getter, so only the name and id can be read back.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//省
public class Province_bean implements Serializable {
	private String province_name;
	private String province_id;
	private String province_number;

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setProvince_number(String province_number) {
		this.province_number = province_number;
	}
}
