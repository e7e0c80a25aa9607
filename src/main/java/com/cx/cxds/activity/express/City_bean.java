/*
 * Serializable city entry holding name, id and number strings. Express_sj_two_activity receives it
 * from the city picker and reads its id and name.
 */
package com.cx.cxds.activity.express;

import java.io.Serializable;

//市
public class City_bean implements Serializable {
	private String city_name;
	private String city_id;
	private String city_number;

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_number() {
		return city_number;
	}

	public void setCity_number(String city_number) {
		this.city_number = city_number;
	}
}
