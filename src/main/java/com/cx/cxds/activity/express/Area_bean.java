/*
 * Serializable district entry. The district dialog in Express_sj_two_activity reads its id and
 * name; area_number can be set but has no getter here.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//区县
public class Area_bean implements Serializable {
	private String area_name;
	private String area_id;
	private String area_number;

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public void setArea_number(String area_number) {
		this.area_number = area_number;
	}
}
