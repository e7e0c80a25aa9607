/*
 * Serializable pair of shop fields, shipid and shopname, each starting as an empty string so
 * getters return "" rather than null until a setter runs.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

public class Shop_bean implements Serializable
{
	private String shipid = "";
	private String shopname = "";
	@Override
	public String toString()
	{
		return "Shop_bean [shipid=" + shipid + ", shopname=" + shopname + "]";
	}

	public String getShipid()
	{
		return shipid;
	}

	public void setShipid(String shipid)
	{
		this.shipid = shipid;
	}

	public String getShopname()
	{
		return shopname;
	}

	public void setShopname(String shopname)
	{
		this.shopname = shopname;
	}
	
	
}
