/*
 * Holds nine String properties with matching getters and setters and no other logic. Every field
 * starts null, and each setter stores what it is given unchanged.
 */
package com.cx.cxds.bean;

/**
 * Unlike Goods, Member and Express_all_info_bean, this class does not implement Serializable, so
 * Java object serialization cannot write an instance.
 */
public class FastPay {


    /**
     * Declared apart from and ahead of the other fields, but behaves the same: it is null until
     * setMbname is called.
     */
    private String mbname;

    public String getMbname() {
        return mbname;
    }

    public void setMbname(String mbname) {
        this.mbname = mbname;
    }

    private String shopid; //=shopid
    private String adminid; //=userid
    private String mnumber; //=mnumber
    /**
     * These amounts are text, so callers must parse them and decide what null or a non-numeric
     * value means.
     */
    private String cardpay; //=cardpay
    private String cashpay;//=cashpay
    private String integralpay;//=integralpay
    private String paycont;//=paycont
    private String payremarks;//=payremarks

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getAdminid() {
        return adminid;
    }

    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }

    public String getMnumber() {
        return mnumber;
    }

    public void setMnumber(String mnumber) {
        this.mnumber = mnumber;
    }

    public String getCardpay() {
        return cardpay;
    }

    public void setCardpay(String cardpay) {
        this.cardpay = cardpay;
    }

    public String getCashpay() {
        return cashpay;
    }

    public void setCashpay(String cashpay) {
        this.cashpay = cashpay;
    }

    public String getIntegralpay() {
        return integralpay;
    }

    public void setIntegralpay(String integralpay) {
        this.integralpay = integralpay;
    }

    public String getPaycont() {
        return paycont;
    }

    public void setPaycont(String paycont) {
        this.paycont = paycont;
    }

    public String getPayremarks() {
        return payremarks;
    }

    public void setPayremarks(String payremarks) {
        this.payremarks = payremarks;
    }


}
