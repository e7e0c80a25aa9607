/*
 * Plain holder for one receipt line; heji is stored, not computed from sl and price, so callers
 * must set it, for example 3 × 2.50 = 7.50.
 */
package com.cx.cxds.activity.webview;

//打印小票上的一行商品：名称、数量、单价、合计
public class Mer {
	private String name;
	private int sl;
	private double price;
	private double heji;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSl() {
		return sl;
	}

	public void setSl(int sl) {
		this.sl = sl;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getHeji() {
		return heji;
	}

	public void setHeji(double heji) {
		this.heji = heji;
	}
}
