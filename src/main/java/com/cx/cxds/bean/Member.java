/*
 * Holds one member's record: identity and contact fields, card number and type, balance, gift
 * amount, points and rate, expiry date, shop, and two password-related fields, each with a getter
 * and setter. Every field is a String except merid, an int, so unset fields read null while merid
 * reads 0. No method checks, converts or relates these values; callers keep them consistent.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

public class Member implements Serializable {

    /**
     * Fixed at 1L, so serialized members stay readable across added or removed fields, though
     * changing a field's type still breaks them.
     */
    private static final long serialVersionUID = 1L;


    /**
     * These fields and those declared further down, after some getters, all belong to the same
     * object; declaration order has no effect on behaviour.
     */
    private String zjlx;// 证件类型
    private String sfzh;//身份证号
    private String xl;//学历
    private String zjh;//证件号
    private String tjkh;//推荐人卡号
    private String lxdz;//联系地址
    private String icxlh;//会员卡物理序列号
    /**
     * Separate from Express_all_info_bean's integralrio; nothing copies one into the other.
     */
    private String integralrio; //积分率

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getXl() {
        return xl;
    }

    public void setXl(String xl) {
        this.xl = xl;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getTjkh() {
        return tjkh;
    }

    public void setTjkh(String tjkh) {
        this.tjkh = tjkh;
    }

    public String getLxdz() {
        return lxdz;
    }

    public void setLxdz(String lxdz) {
        this.lxdz = lxdz;
    }

    public String getIcxlh() {
        return icxlh;
    }

    public void setIcxlh(String icxlh) {
        this.icxlh = icxlh;
    }

    public String getIntegralrio() {
        return integralrio;
    }

    public void setIntegralrio(String integralrio) {
        this.integralrio = integralrio;
    }

    public String getMexpiredate() {
        return mexpiredate;
    }

    public void setMexpiredate(String mexpiredate) {
        this.mexpiredate = mexpiredate;
    }

    /**
     * Declared after its own getter and setter, which Java allows; the accessors above work on
     * this field.
     */
    private String mexpiredate;//会员到期日期
    private String mshopname;//网点名字
    private String mnumber;  //卡号
    private String mintegral;//积分
    /**
     * The only int here, so an unset merid reads 0, while Express_all_info_bean keeps merid as a
     * String defaulting to "0"; moving a value between them needs parsing or String conversion.
     */
    private int merid; //构造id
    private String mclsid; //分类id
    private String mclsname;//分类名称
    private String mname;//会员姓名
    /**
     * Money and points fields are text; callers must parse them and handle null or non-numeric
     * values.
     */
    private String mmoneys;//余额
    private String mbirthday;//出生年月日
    private String mmobile;//电话
    private String cardtype;//卡类型
    private String adminid;//使用人的名字 admin
    private String mgiftmoneys;//赠送金额
    private String merpass; // 密码类型 card=卡密码;admin=管理员密码
    private String verifymerpass;//密码

    private String shopid;

    public String getMshopname() {
        return mshopname;
    }

    public void setMshopname(String mshopname) {
        this.mshopname = mshopname;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getMnumber() {
        return mnumber;
    }

    public void setMnumber(String mnumber) {
        this.mnumber = mnumber;
    }

    public String getMintegral() {
        return mintegral;
    }

    public void setMintegral(String mintegral) {
        this.mintegral = mintegral;
    }

    public int getMerid() {
        return merid;
    }

    /**
     * Takes an int, so a caller holding a String merid must convert it first.
     */
    public void setMerid(int merid) {
        this.merid = merid;
    }

    public String getMclsid() {
        return mclsid;
    }

    public void setMclsid(String mclsid) {
        this.mclsid = mclsid;
    }

    public String getMclsname() {
        return mclsname;
    }

    public void setMclsname(String mclsname) {
        this.mclsname = mclsname;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMmoneys() {
        return mmoneys;
    }

    public void setMmoneys(String mmoneys) {
        this.mmoneys = mmoneys;
    }

    public String getMbirthday() {
        return mbirthday;
    }

    public void setMbirthday(String mbirthday) {
        this.mbirthday = mbirthday;
    }

    public String getMmobile() {
        return mmobile;
    }

    public void setMmobile(String mmobile) {
        this.mmobile = mmobile;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getAdminid() {
        return adminid;
    }

    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }

    public String getMgiftmoneys() {
        return mgiftmoneys;
    }

    public void setMgiftmoneys(String mgiftmoneys) {
        this.mgiftmoneys = mgiftmoneys;
    }

    public String getMerpass() {
        return merpass;
    }

    /**
     * Stores the given string unchanged; nothing restricts it to the two values named on the
     * field.
     */
    public void setMerpass(String merpass) {
        this.merpass = merpass;
    }

    public String getVerifymerpass() {
        return verifymerpass;
    }

    public void setVerifymerpass(String verifymerpass) {
        this.verifymerpass = verifymerpass;
    }

}
