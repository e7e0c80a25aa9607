/*
 * Builds the request arrays the app sends to its server: each method returns a String array whose
 * first element is a transaction code and whose second is a fresh value from UtilVoid.myRandom(),
 * followed by alternating key and value pairs, so keys sit at even indexes from 2 and each value
 * sits right after its key. No method sends anything itself; callers such as New_land hand the
 * array to HttpUtil. Every call draws a new random value, so two arrays built from the same
 * arguments still differ in element 1.
 */
package com.cx.cxds;

import com.cx.cxds.bean.FastPay;
import com.cx.cxds.bean.Member;
import com.cx.cxds.uitl.UtilVoid;

public class InputString {
	/**
	 * Uses the same transaction code, keys and key order as payAll, plus one extra pair, skname,
	 * placed between mnumber and mclsid; every value goes into the array exactly as passed, null
	 * included.
	 */
	public static String[] payAllSanke(String shopid, String adminid, String adminname, String merid,
			String mnumber, String skname, String mclsid, String cardpay, String cashpay,
			String integralpay, String payintegral, String getintegral, String remarks,
			String changemoney) {
		String trncod = "c2e0403";
		String random = UtilVoid.myRandom();
		String strs[] = { trncod, 
				random, 
				"shopid", shopid,
				"adminid", adminid,
				"adminname", adminname,
				"merid", merid,
				"mnumber", mnumber,
				"skname", skname,
				"mclsid", mclsid,
				"cardpay", cardpay,
				"cashpay", cashpay,
				"integralpay", integralpay,
				"payintegral", payintegral,
				"getintegral", getintegral,
				"remarks", remarks,
				"changemoney", changemoney
				} ; 
		return strs;
	}
	public static String[] systitle(){
		String trncod="c2e0000";
		String random=UtilVoid.myRandom();
		String strs[]={trncod,random};
		return strs;
	}
	public static String[] landed(String name,String pass){
		String trncod="c2e0001";
		String random=UtilVoid.myRandom();
		// The plain password never enters the array: it is hashed with stringToMD5 at 16, placed
		// between the user name and this call's random value, and the whole string is hashed at
		// 32, so for name "a" and random r the sent value is stringToMD5("a" + stringToMD5(pass,
		// 16) + r, 32), with the same r sent as element 1.
		String psd=UtilVoid.stringToMD5(name+UtilVoid.stringToMD5(pass, 16)+random,32);
		String strs[]={trncod,random,"adminname",name,"adminpsd",psd};
		return strs;
	}
	public static String[] query(String key){
		String trncod="c2e0101";
		String random=UtilVoid.myRandom();
		// merpass is always sent as an empty string; only the value under mnumber changes between
		// calls.
		String strs[]={trncod,random,"mnumber",key,"merpass",""};
		return strs;
	}
	//会员卡分类
	public static String[] mcls(){
		String trncod="c2e0102";
		String random=UtilVoid.myRandom();
		String strs[]={trncod,random,"mclsid",""};
		return strs;
	}
	//创建会员
	public static String[] createVip(Member member){
		String trncod="c2e0103";
		String random=UtilVoid.myRandom();
		String strs[];
		// A non-null icxlh adds the icxlh pair right after adminid; when it is null that pair is
		// left out, so the array is two elements shorter but keeps every other key in the same
		// order, and mclsid and mmoneys are turned into strings by appending "".
		if(member.getIcxlh()!=null){
			strs=new String[]{
					trncod,random,
					"mclsid",member.getMclsid()+"","shopid",member.getShopid(),
					"adminid",member.getAdminid(),"icxlh",member.getIcxlh(),
					"mnumber",member.getMnumber(),"mname",member.getMname(),
					"mmobile",member.getMmobile(),"mmoneys",member.getMmoneys()+"",
					"mgiftmoneys ",member.getMgiftmoneys(),"mintegral ",member.getMintegral(),
					"merpass",member.getMerpass(),"verifymerpass",member.getVerifymerpass(),
					"certname",member.getZjlx(),"certno",member.getSfzh(),"referrerno",
					member.getTjkh(),"address",member.getLxdz()
					};
		}else{
			strs=new String[]{
					trncod,random,
					"mclsid",member.getMclsid()+"","shopid",member.getShopid(),
					"adminid",member.getAdminid(),
					"mnumber",member.getMnumber(),"mname",member.getMname(),
					"mmobile",member.getMmobile(),"mmoneys",member.getMmoneys()+"",
					"mgiftmoneys ",member.getMgiftmoneys(),"mintegral ",member.getMintegral(),
					"merpass",member.getMerpass(),"verifymerpass",member.getVerifymerpass(),
					"certname",member.getZjlx(),"certno",member.getSfzh(),"referrerno",
					member.getTjkh(),"address",member.getLxdz()
					};
		}
		return strs;
	}
	//刷卡充值查询（根据shopid,用户id）
	public static String[] record(String shopid ,String value,String page,String rows){
		String trncod="c2e0203";
		String random=UtilVoid.myRandom();
		// value is sent under mnumber and rows under nums; page and rows pass through unchanged.
		String strs[]={
				trncod,random,
				"shopid",shopid,
				"mnumber",value,
				"page",page,
				"nums",rows
				};
		return strs;
	}
	
	//项目
	public static String[] project(String shopid){
		String trncod="c2e0201";
		String random=UtilVoid.myRandom();
		String strs[]={trncod,random,"shopid",shopid};
		
		return strs;
	}
	
	//快速消费
	public static String[] fastPay(String shopid,String adminid,FastPay fastpay){
		String trncod="c2e0202";
		String random=UtilVoid.myRandom();
		// The name read by getMbname is sent under skname; shopid and adminid come from the
		// arguments and every other value comes from fastpay.
		String strs[]={
				trncod,random,
				"shopid",shopid,
				"adminid",adminid,
				"mnumber",fastpay.getMnumber(),
				"skname",fastpay.getMbname(),"cardpay",fastpay.getCardpay(),
				"cashpay",fastpay.getCashpay(),"integralpay ",fastpay.getIntegralpay(),"paycont",fastpay.getPaycont(),"payremarks ",fastpay.getPayremarks()
				};
		return strs;
	}
	//刷卡充值
	public static String[] deposit(String shopid,String adminid,String mnumber,String ds_czje,String ds_czje3,String ds_remarks){
		String trncod="c2e0104";
		String random=UtilVoid.myRandom();
		// ds_czje is sent as depositmoney and ds_czje3 as giftmoney.
		String strs[]={
				trncod,random,
				"shopid",shopid,
				"adminid",adminid,
				"mnumber",mnumber,
				"depositmoney",ds_czje,
				"giftmoney",ds_czje3,
				"depositremarks",ds_remarks
				};
		return strs;
	}
	//商品支付
	public static String[] payAll(String shopid,String adminid,String adminname,String merid,String mnumber,String mclsid,String ds_inputZfje,String ds_mntssr,String ds_getjf,String ds_payjf,String ds_useintegral,String ds_remarks,String ds_change){
		String trncod="c2e0403";
		String random=UtilVoid.myRandom();
		// Parameters map to keys by position: ds_inputZfje to cardpay, ds_mntssr to cashpay,
		// ds_getjf to integralpay, ds_payjf to payintegral, ds_useintegral to getintegral,
		// ds_remarks to remarks and ds_change to changemoney.
		String strs[]={
				trncod,random,
				"shopid",shopid,
				"adminid",adminid,
				"adminname",adminname,
				"merid",merid,
				"mnumber",mnumber,
				"mclsid",mclsid,
				"cardpay",ds_inputZfje,
				"cashpay",ds_mntssr,
				"integralpay",ds_getjf,
				"payintegral",ds_payjf,
				"getintegral",ds_useintegral,
				"remarks",ds_remarks,
				"changemoney", ds_change
				};
		return strs;
	}
	//签到内容
	public static String[] qiandao(String shopid){
		String trncod="c2e0105";
		String random=UtilVoid.myRandom();
		String strs[]={
				trncod,
				random,
				"shopid",shopid
				};
		return strs;
	}
	//签到内容（根据id筛选）
	public static String[] qiandaoinfo(String shopid,String id){
		System.out.println("????????????");
		String trncod="c2e0107";
		String random=UtilVoid.myRandom();
		String strs[]={
				trncod,
				random,
				"shopid",shopid,
				"id", id
				};
		return strs;
	}
	//签到部分2
	public static String[] qiandaotwo(String shopid, String adminid, String mnumber, String id){
		String trncod="c2e0106";
		String random=UtilVoid.myRandom();
		String strs[]={
				trncod,
				random,
				"shopid",shopid,
				"adminid",adminid,
				"mnumber",mnumber,
				"id", id
				};		
		return strs;
	}
	//查询商品"c2e0401"
	public static String[] queryGoods(String shopId, String srn, 
			String adminName,String page, String rows, String searchKey){
		String trncod="c2e0401";
		String random=UtilVoid.myRandom();
		// srn is sent under mclsid, rows under nums and searchKey under searchkey.
		String strs[]={
				trncod,
				random,
				"shopid",shopId,
				"mclsid",srn,
				"adminname",adminName,
				"page", page,
				"nums", rows,
				"searchkey", searchKey
		};
		return strs;
	}
}
