/*
 * Carries one shipment record as mutable text fields: sender and receiver address parts with their
 * ids, order and waybill numbers, a payment split, member balances and paging input. Every field
 * is read and written through plain getters and setters with no checks or links between fields, so
 * callers must keep related fields, such as a name and its id, consistent themselves. Most fields
 * start at a non-null default such as "0", "1" or "", while a few start as null. The class is
 * Serializable, and Exp_trace_bean extends it.
 */
package com.cx.cxds.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and beans serialized earlier then fail to deserialize.
 */
public class Express_all_info_bean implements Serializable {

    /**
     * Does nothing beyond Object's constructor. It must stay public and no-arg because
     * Exp_trace_bean's implicit constructor calls it, and adding another constructor here would
     * stop Java from supplying one.
     */
    public Express_all_info_bean() {
        super();
    }

    //列表
    private int id;
    /**
     * Kept as text and defaulting to "1", so code that needs a number must parse it; a non-numeric
     * value set here fails only at that point.
     */
    private String pagenumber = "1";
    /**
     * Has no initializer, so it stays null until set, unlike most fields that follow.
     */
    private String type; // 1 常规件2订制件只能跟订制单号搜索
    private String orderid = ""; //订单号
    private String orderid2 = ""; //订单号
    /**
     * This and most String fields below default to "0" rather than null. A fresh bean therefore
     * never yields null from them, but an unset value reads the same as an explicit "0".
     */
    private String waybillno = "0"; //运单号
    private String shopid = "0";// 大网点号
    private String adminid = "0";//使用人的名字 admin
    private String merid = "0"; //作为查询用户名;
    //产地 收件地点
    private String sendprovince = "0";   //发件人省
    private String sendcity = "0"; //发件人市
    private String sendarea = "0"; //发件人县
    private String sendstreet = "0"; //发件人街道

    private String sendaddr = "0"; //发件人详细地址
    private String sendmobile = "0"; //发件人手机号
    private String sendname = "0"; //发件人姓名

    /**
     * Defaults to two spaces, not empty: isEmpty() is false on a fresh bean while trim().isEmpty()
     * is true.
     */
    private String remark = "  "; //备注
    //目的地 发件地点
    private String receiveprovince = "0";   //收件人省
    private String receivecity = "0"; //收件人市
    private String receivearea = "0"; //收件人县
    private String receivestreet = "0";//收件人街道

    private String receiveaddr = "0"; //收件人详细地址
    private String receivemobile = "0"; //收件人手机号
    private String receivename = "0"; //收件人姓名

    private String sendmail = "0"; //发件人邮编
    private String receivemail = "0"; //收件人邮编
    private String printdate = "0"; //是否打印日志
    //费用
    private String freight = "0"; //快递费用
    //包装
    private String packageinfo = "";
    /**
     * Starts at "1" where the neighbouring codes start at "0", so a bean that never has setPayway
     * called keeps "1".
     */
    private String payway = "1"; //0月结1现付2提付3第三方
    /**
     * Accepts any string; nothing in this class limits it to the listed codes.
     */
    private String ordertype = "0"; //普通0已经打印1我接手，未打印2未接手，未打印
    /**
     * The payment amounts here and below are text defaulting to "0"; no code in this class sums
     * them or compares them with freight.
     */
    private String cardpay = "0";//刷卡
    private String cashpay = "0";//现金
    private String integralpay = "0"; //积分
    private String pwonepay = "0";
    private String pwtwopay = "0";
    private String pwthrpay = "0";
    private String pwfoupay = "0";
    /**
     * Another field that defaults to "1" rather than "0".
     */
    private String caozuoduan = "1";
    /**
     * Starts empty, not "0"; Exp_trace_bean declares its own addTime, a separate field with a
     * differently cased getter.
     */
    private String addtime = "";

    /**
     * Defaults to "1" as text and is left out of toString.
     */
    private String weight = "1";//重量
    /**
     * The *id fields from here on sit beside the matching name fields above (sendprovince beside
     * sendprovinceid and so on); nothing keeps a name and its id in step.
     */
    private String sendprovinceid = "0";   //发件人省
    private String sendcityid = "0"; //发件人市
    private String sendareaid = "0"; //发件人县
    private String sendstreetid = "0";//发件人街道


    private String receiveprovinceid = "0";   //收件人省
    private String receivecityid = "0"; //收件人市
    /**
     * No receiveareaid appears in this group; it is declared later without a default, so it is
     * null while its siblings start at "0".
     */
    private String receivestreetid = "0";//收件人街道
    //会员专用
    private String merintegral = "0";   //会员积分
    private String merdebt = "0"; //款欠
    private String integralrio = "0"; //积分比率
    /**
     * Stored as one string defaulting to "0"; this class does no parsing of it.
     */
    private String card_money = "0"; //金额1 2 3。
    private String sendaddressid = "0"; //发件人地址id
    private String receiveaddressid = "0";//收件人地址id
    /**
     * card starts empty while member below starts null, and neither appears in toString.
     */
    private String card = "";
    private String member;

    /**
     * Has no default, so toString prints "msg=null" until it is set.
     */
    private String msg;

    private String receiveareaid;
    /**
     * A separate field from receivearea: getReciecearea and getReceivearea read different values,
     * and this one starts null.
     */
    private String reciecearea;

    /**
     * Builds a one-line summary by plain string concatenation, so null fields print as "null" and
     * nothing here can throw.
     */
    @Override
    public String toString() {
        // Lists most fields but omits id, orderid2, weight, card and member, so two beans
        // differing only in those print identically.
        return "Express_all_info_bean [pagenumber=" + pagenumber
                + ", type="
                + type + ", orderid=" + orderid + ", waybillno="
                + waybillno + ", shopid=" + shopid +
                ", adminid=" + adminid + ", merid=" + merid
                + ", sendprovince=" + sendprovince + ", sendcity="
                + sendcity + ", sendarea=" + sendarea + ", sendaddr="
                + sendaddr + ", sendmobile=" + sendmobile + ", sendname="
                + sendname + ", remark=" + remark + ", receiveprovince="
                + receiveprovince + ", receivecity=" + receivecity
                + ", receivearea=" + receivearea + ", receiveaddr="
                + receiveaddr + ", receivemobile=" + receivemobile
                + ", receivename=" + receivename + ", sendmail=" + sendmail
                + ", receivemail=" + receivemail + ", printdate=" + printdate
                + ", freight=" + freight + ", packageinfo=" + packageinfo
                + ", payway=" + payway + ", ordertype=" + ordertype
                + ", cardpay=" + cardpay + ", cashpay=" + cashpay
                + ", integralpay=" + integralpay + ", pwonepay="
                + pwonepay + ", pwtwopay=" + pwtwopay + ", pwthrpay="
                + pwthrpay + ", pwfoupay=" + pwfoupay + ", caozuoduan="
                + caozuoduan + ", addtime=" + addtime + ", sendprovinceid="
                + sendprovinceid + ", sendcityid=" + sendcityid
                + ", sendareaid=" + sendareaid + ",sendstreetid=" + sendstreetid + ", sendstreet=" + sendstreet

                + ",receivestreetid=" + receivestreetid

                + ", receivestreet=" + receivestreet

                + ", receiveprovinceid="
                + receiveprovinceid + ", receivecityid=" + receivecityid
                + ", merintegral=" + merintegral
                + ", merdebt=" + merdebt + ", integralrio=" + integralrio
                + ", card_money=" + card_money + ", sendaddressid="
                + sendaddressid + ", receiveaddressid=" + receiveaddressid
                + ", msg=" + msg
                + ", receiveareaid=" + receiveareaid
                + ", reciecearea=" + reciecearea

                + "]";
    }


    public String getPagenumber() {
        return pagenumber;
    }

    /**
     * Like every setter in this class, it stores the argument unchanged, with no trimming, parsing
     * or null check, so passing null replaces the non-null default.
     */
    public void setPagenumber(String pagenumber) {
        this.pagenumber = pagenumber;
    }

    public String getSendstreetid() {
        return sendstreetid;
    }

    public void setSendstreetid(String sendstreetid) {
        this.sendstreetid = sendstreetid;
    }

    public String getReceivestreetid() {
        return receivestreetid;
    }

    public void setReceivestreetid(String receivestreetid) {
        this.receivestreetid = receivestreetid;
    }

    /**
     * id is the only primitive field, so it reads 0 rather than null when never set, and it is
     * absent from toString.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * May return null, since member has no initializer.
     */
    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getSendaddressid() {
        return sendaddressid;
    }

    public void setSendaddressid(String sendaddressid) {
        this.sendaddressid = sendaddressid;
    }

    public String getReceiveaddressid() {
        return receiveaddressid;
    }

    public void setReceiveaddressid(String receiveaddressid) {
        this.receiveaddressid = receiveaddressid;
    }

    public String getCard_money() {
        return card_money;
    }

    public void setCard_money(String card_money) {
        this.card_money = card_money;
    }

    public String getMerintegral() {
        return merintegral;
    }

    public void setMerintegral(String merintegral) {
        this.merintegral = merintegral;
    }

    public String getMerdebt() {
        return merdebt;
    }

    public void setMerdebt(String merdebt) {
        this.merdebt = merdebt;
    }

    public String getIntegralrio() {
        return integralrio;
    }

    public void setIntegralrio(String integralrio) {
        this.integralrio = integralrio;
    }

    /**
     * May return null until setMsg is called.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReceiveprovinceid() {
        return receiveprovinceid;
    }

    public void setReceiveprovinceid(String receiveprovinceid) {
        this.receiveprovinceid = receiveprovinceid;
    }

    public String getReceivecityid() {
        return receivecityid;
    }

    public void setReceivecityid(String receivecityid) {
        this.receivecityid = receivecityid;
    }

    /**
     * Returns null on a fresh bean, unlike getReceiveprovinceid and getReceivecityid, which return
     * "0".
     */
    public String getReceiveareaid() {
        return receiveareaid;
    }

    public void setReceiveareaid(String receiveareaid) {
        this.receiveareaid = receiveareaid;
    }

    public String getSendprovinceid() {
        return sendprovinceid;
    }

    public void setSendprovinceid(String sendprovinceid) {
        this.sendprovinceid = sendprovinceid;
    }

    public String getSendcityid() {
        return sendcityid;
    }

    public void setSendcityid(String sendcityid) {
        this.sendcityid = sendcityid;
    }

    public String getSendareaid() {
        return sendareaid;
    }

    public void setSendareaid(String sendareaid) {
        this.sendareaid = sendareaid;
    }

    /**
     * Reads reciecearea, not receivearea; getReceivearea reads the other field.
     */
    public String getReciecearea() {
        return reciecearea;
    }

    public void setReciecearea(String reciecearea) {
        this.reciecearea = reciecearea;
    }

    /**
     * Lowercase-t accessor for this class's addtime; Exp_trace_bean's getAddTime reads its own
     * separate field.
     */
    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPrintdate() {
        return printdate;
    }

    public void setPrintdate(String printdate) {
        this.printdate = printdate;
    }

    /**
     * Returns the two-space default on a fresh bean, so a test for an empty remark needs trim().
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSendmail() {
        return sendmail;
    }

    public void setSendmail(String sendmail) {
        this.sendmail = sendmail;
    }

    public String getReceivemail() {
        return receivemail;
    }

    public void setReceivemail(String receivemail) {
        this.receivemail = receivemail;
    }

    public String getSendname() {
        return sendname;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    /**
     * Returns null until setType is called, so calling equals on the result throws
     * NullPointerException on a fresh bean.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * orderid2 defaults to "" like orderid but is left out of toString.
     */
    public String getOrderid2() {
        return orderid2;
    }

    public void setOrderid2(String orderid2) {
        this.orderid2 = orderid2;
    }

    /**
     * Returns "0" on a fresh bean, not empty or null.
     */
    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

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

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getSendprovince() {
        return sendprovince;
    }

    public void setSendprovince(String sendprovince) {
        this.sendprovince = sendprovince;
    }

    public String getSendcity() {
        return sendcity;
    }

    public void setSendcity(String sendcity) {
        this.sendcity = sendcity;
    }

    public String getSendarea() {
        return sendarea;
    }

    public void setSendarea(String sendarea) {
        this.sendarea = sendarea;
    }

    public String getSendaddr() {
        return sendaddr;
    }

    public void setSendaddr(String sendaddr) {
        this.sendaddr = sendaddr;
    }

    public String getSendmobile() {
        return sendmobile;
    }

    public void setSendmobile(String sendmobile) {
        this.sendmobile = sendmobile;
    }

    public String getReceiveprovince() {
        return receiveprovince;
    }

    public void setReceiveprovince(String receiveprovince) {
        this.receiveprovince = receiveprovince;
    }

    public String getReceivecity() {
        return receivecity;
    }

    public void setReceivecity(String receivecity) {
        this.receivecity = receivecity;
    }

    public String getReceivearea() {
        return receivearea;
    }

    public void setReceivearea(String receivearea) {
        this.receivearea = receivearea;
    }

    public String getSendstreet() {
        return sendstreet;
    }

    public void setSendstreet(String sendstreet) {
        this.sendstreet = sendstreet;
    }

    public String getReceivestreet() {
        return receivestreet;
    }

    public void setReceivestreet(String receivestreet) {
        this.receivestreet = receivestreet;
    }

    public String getReceiveaddr() {
        return receiveaddr;
    }

    public void setReceiveaddr(String receiveaddr) {
        this.receiveaddr = receiveaddr;
    }

    public String getReceivemobile() {
        return receivemobile;
    }

    public void setReceivemobile(String receivemobile) {
        this.receivemobile = receivemobile;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getPackageinfo() {
        return packageinfo;
    }

    public void setPackageinfo(String packageinfo) {
        this.packageinfo = packageinfo;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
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

    public String getPwonepay() {
        return pwonepay;
    }

    public void setPwonepay(String pwonepay) {
        this.pwonepay = pwonepay;
    }

    public String getPwtwopay() {
        return pwtwopay;
    }

    public void setPwtwopay(String pwtwopay) {
        this.pwtwopay = pwtwopay;
    }

    public String getPwthrpay() {
        return pwthrpay;
    }

    public void setPwthrpay(String pwthrpay) {
        this.pwthrpay = pwthrpay;
    }

    public String getPwfoupay() {
        return pwfoupay;
    }

    public void setPwfoupay(String pwfoupay) {
        this.pwfoupay = pwfoupay;
    }

    /**
     * Returns "1" on a fresh bean, one of the few fields here not starting at "0" or empty.
     */
    public String getCaozuoduan() {
        return caozuoduan;
    }

    public void setCaozuoduan(String caozuoduan) {
        this.caozuoduan = caozuoduan;
    }

}
