package com.cx.cxds.bean;

public class Systitle
{
	/**
	 * These two have no initializer, so callers that use them before setting them get null.
	 */
	private String copyright;
	private String systitle;
	/**
	 * The flag-like fields are kept as Strings rather than booleans, so any test of them is a
	 * string comparison.
	 */
	private String integralpayrio = "";
	private String iscardintegral = "";
	private String iscashintegral = "";
	private String isiintegral = "";
	private String footer1 = "";
	private String footer2 = "";
	private String footer3 = "";
	private String header1 = "";
	private String header2 = "";
	private String header3 = "";
	private String isopencm = "";
	/**
	 * CopyOfGoodsDialog calls getIsfunums().equals("false"). The empty-string default lets that
	 * call run even if the setter was never used, and any value other than exactly "false",
	 * including "", takes the other branch there.
	 */
	private String isfunums = "";
	private String merfilesdis = "";
	public String getMerfilesdis() {
		return merfilesdis;
	}

	public void setMerfilesdis(String merfilesdis) {
		this.merfilesdis = merfilesdis;
	}

	public String getIsfunums() {
		return isfunums;
	}

	public void setIsfunums(String isfunums) {
		this.isfunums = isfunums;
	}

	public String getIsopencm() {
		return isopencm;
	}

	public void setIsopencm(String isopencm) {
		this.isopencm = isopencm;
	}

	public String getFooter1() {
		return footer1;
	}

	public void setFooter1(String footer1) {
		this.footer1 = footer1;
	}

	public String getFooter2() {
		return footer2;
	}

	public void setFooter2(String footer2) {
		this.footer2 = footer2;
	}

	public String getFooter3() {
		return footer3;
	}

	public void setFooter3(String footer3) {
		this.footer3 = footer3;
	}

	public String getHeader1() {
		return header1;
	}

	public void setHeader1(String header1) {
		this.header1 = header1;
	}

	public String getHeader2() {
		return header2;
	}

	public void setHeader2(String header2) {
		this.header2 = header2;
	}

	public String getHeader3() {
		return header3;
	}

	public void setHeader3(String header3) {
		this.header3 = header3;
	}

	public String getSystitle()
	{
		return systitle;
	}

	public String getIntegralpayrio() {
		return integralpayrio;
	}

	public void setIntegralpayrio(String integralpayrio) {
		this.integralpayrio = integralpayrio;
	}

	public String getIscardintegral() {
		return iscardintegral;
	}

	public void setIscardintegral(String iscardintegral) {
		this.iscardintegral = iscardintegral;
	}

	public String getIscashintegral() {
		return iscashintegral;
	}

	public void setIscashintegral(String iscashintegral) {
		this.iscashintegral = iscashintegral;
	}

	public String getIsiintegral() {
		return isiintegral;
	}

	public void setIsiintegral(String isiintegral) {
		this.isiintegral = isiintegral;
	}

	public void setSystitle(String systitle)
	{
		this.systitle = systitle;
	}

	public String getCopyright()
	{
		return copyright;
	}

	public void setCopyright(String copyright)
	{
		this.copyright = copyright;
	}

}
