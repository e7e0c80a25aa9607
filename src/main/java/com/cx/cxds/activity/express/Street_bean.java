/*
 * Serializable holder for a street's name, id and number; the number can be set but has no getter
 * here, so only the name and id can be read back.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//街道
public class Street_bean implements Serializable {
	private String street_name;
	private String street_id;
	private String street_number;

	public String getStreet_name() {
		return street_name;
	}

	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}

	public String getStreet_id() {
		return street_id;
	}

	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}

	public void setStreet_number(String street_number) {
		this.street_number = street_number;
	}
}
