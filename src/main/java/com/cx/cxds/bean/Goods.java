/*
 * Describes one product record: three clsname/classid pairs, two barcode fields, stock, several
 * price and cost values, and an attached list of key-value rows. All properties except sell are
 * Strings with no initializer, so they are null until set, and nothing converts or checks them.
 * The two view flags are only stored here; no code in this class hides a value based on them. The
 * class is Serializable with a fixed serialVersionUID.
 */
package com.cx.cxds.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Goods implements Serializable {

    /**
     * Fixed at 1L, so field changes do not alter it. Earlier serialized instances still load, with
     * added fields left at defaults, but retyping a field still fails.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only numeric field: a primitive double that reads 0.0 when unset, while danjia, jinjia
     * and chengben are text that reads null.
     */
    private double sell;

    private String piclink;
    private String clsname;
    private String clsname1;
    private String clsname2;
    /**
     * barcode and bcode are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private String barcode; //条码
    /**
     * This flag and the next are plain strings; nothing here ties them to chengben or jinjia, so
     * any hiding of those values is up to the caller.
     */
    private String isviewchengben; //可以查看商品成本
    private String isviewjinjia; //可以查看商品进价
    /**
     * Held by reference: setList stores the given list and getList returns that same list, so
     * changes made through either side show in the bean.
     */
    private ArrayList<HashMap<String, String>> list;

    private String chonum;//重量
    private String buyid;
    private String shopid; //大网点号
    private String nuyname;// 商品名称
    private String unit;//单位
    private String danjia;//单价
    private String stock;//库存
    private String jinjia;
    private String classid;
    private String classid1;
    private String classid2;
    private String bcode;
    private String tjcenttype;
    private String tjcentbl;
    private String chengben;
    //protype:直接售货或称重
    private String protype;

    private String tjcent;  //提成
    private String discount;//折扣

    public double getSell() {
        return sell;
    }

    /**
     * Takes a double, so values set here carry binary floating-point rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    public void setSell(double sell) {
        this.sell = sell;
    }

    public String getPiclink() {
        return piclink;
    }

    public void setPiclink(String piclink) {
        this.piclink = piclink;
    }

    public String getClsname() {
        return clsname;
    }

    public void setClsname(String clsname) {
        this.clsname = clsname;
    }

    public String getClsname1() {
        return clsname1;
    }

    public void setClsname1(String clsname1) {
        this.clsname1 = clsname1;
    }

    public String getClsname2() {
        return clsname2;
    }

    public void setClsname2(String clsname2) {
        this.clsname2 = clsname2;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getIsviewchengben() {
        return isviewchengben;
    }

    public void setIsviewchengben(String isviewchengben) {
        this.isviewchengben = isviewchengben;
    }

    public String getIsviewjinjia() {
        return isviewjinjia;
    }

    public void setIsviewjinjia(String isviewjinjia) {
        this.isviewjinjia = isviewjinjia;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so callers that iterate must
     * check for null.
     */
    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public String getChonum() {
        return chonum;
    }

    public void setChonum(String chonum) {
        this.chonum = chonum;
    }

    public String getBuyid() {
        return buyid;
    }

    public void setBuyid(String buyid) {
        this.buyid = buyid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getNuyname() {
        return nuyname;
    }

    public void setNuyname(String nuyname) {
        this.nuyname = nuyname;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDanjia() {
        return danjia;
    }

    public void setDanjia(String danjia) {
        this.danjia = danjia;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getJinjia() {
        return jinjia;
    }

    public void setJinjia(String jinjia) {
        this.jinjia = jinjia;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassid1() {
        return classid1;
    }

    public void setClassid1(String classid1) {
        this.classid1 = classid1;
    }

    public String getClassid2() {
        return classid2;
    }

    public void setClassid2(String classid2) {
        this.classid2 = classid2;
    }

    public String getBcode() {
        return bcode;
    }

    public void setBcode(String bcode) {
        this.bcode = bcode;
    }

    public String getTjcenttype() {
        return tjcenttype;
    }

    public void setTjcenttype(String tjcenttype) {
        this.tjcenttype = tjcenttype;
    }

    public String getTjcentbl() {
        return tjcentbl;
    }

    public void setTjcentbl(String tjcentbl) {
        this.tjcentbl = tjcentbl;
    }

    public String getChengben() {
        return chengben;
    }

    public void setChengben(String chengben) {
        this.chengben = chengben;
    }

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public String getTjcent() {
        return tjcent;
    }

    public void setTjcent(String tjcent) {
        this.tjcent = tjcent;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

}
