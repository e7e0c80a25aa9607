/*
 * Selectable list entry pairing sqname and sqid with an isSelected flag that starts false; the
 * boolean accessors follow the isX and setX naming.
 */
package com.cx.cxds.bean;

public class transSq {
	private String sqname;
	private String sqid;
	private boolean isSelected;
	public String getSqid() {
		return sqid;
	}
	public void setSqid(String sqid) {
		this.sqid = sqid;
	}
	public String getSqname() {
		return sqname;
	}
	public void setSqname(String sqname) {
		this.sqname = sqname;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
