package com.cx.cxds.uitl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.cx.cxds.activity.express.Area_bean;
import com.cx.cxds.activity.express.City_bean;
import com.cx.cxds.activity.express.Express_ck_bean;
import com.cx.cxds.activity.express.Express_shop_bean;
import com.cx.cxds.activity.express.Province_bean;
import com.cx.cxds.activity.express.Street_bean;
import com.cx.cxds.activity.express.WX_order_bean;
import com.cx.cxds.bean.CS_info_bean;
import com.cx.cxds.bean.Exp_trace_bean;
import com.cx.cxds.bean.Express_address_info_bean;
import com.cx.cxds.bean.Express_all_info_bean;
import com.cx.cxds.bean.Express_fkfs_bean;
import com.cx.cxds.bean.Normal_member_bean;
import com.cx.cxds.bean.Shop_bean;
import com.cx.cxds.http.My_web_tool;
import com.cx.cxds.http.httpUtil1;
import com.cx.cxds.info.GetInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Every result field and flag below, apart from the static ones, lives on the instance, so a
 * getter must be called on the same webutil object that ran the request it reports on.
 */
public class webutil {
	public static String Point;
	public static String Point1;
	/*****************web服务**********************/
	private static SoapSerializationEnvelope envelope_login1 = null; // 请求、响应内容
	/**
	 * The request body object, static and rebuilt at the start of every request; its name is the
	 * operation called and its properties are the parameters sent.
	 */
	private static SoapObject rpc_login1=null;
	/**
	 * Static transport replaced by a new My_web_tool on every call, bound to the endpoint chosen
	 * for that call.
	 */
	private static My_web_tool transport=null;

	/**
	 * Serves as the namespace of the request and of every header element, and with the operation
	 * name appended it also forms the SOAP action string.
	 */
	private static String nameSpace1 = "http://www.soap-service.example/"; // 命名空间
	/**
	 * Set once in the constructor and used by every request except Loginyanshi, which builds its
	 * own endpoint.
	 */
	private String endPoint1 =null; // 访问地址
	/**
	 * Static and overwritten by every constructor call; Login, Loginyanshi and barcodepay2 read it
	 * rather than taking a Context argument.
	 */
	private static Context context;

	private static int timeout = 3000;
	
	private static int port = 80;
	
	private static String file = "";
	/**
	 * Static, so an order fetched by GetExpWxOrderInfo on one instance is what get_wx_bean returns
	 * on every instance; it starts as an empty bean.
	 */
	private static Express_all_info_bean all_wx_bean=new Express_all_info_bean();
	/**
	 * Filled in place by Login and Loginyanshi and handed out by getShop as the same object, not a
	 * copy.
	 */
	private Express_shop_bean shop = new Express_shop_bean();
	/**
	 * Only ever set to true here, when a login reply code reads 0, so islogin stays true for the
	 * rest of this instance's life.
	 */
	private boolean is_login = false;
	
	/**
	 * Property count of the last login reply; a count of 2 is treated as the error shape, code
	 * plus message only.
	 */
	private int count = 0;
	/**
	 * Set to true by GetExpWxOrderInfo, GetMebmberInfo, GetCSInfo, GetExpfreight, GetExpPayWay,
	 * GetProvince, GetExpAddr, GetExpPublicAddr, GetAdminshopByShopId and GetCSInfoByShopId
	 * whenever their reply code is 0, and nothing here sets it back to false, so is_priovince
	 * reports whether any of these has succeeded since construction.
	 */
	private boolean is_getpriovince= false;
	/**
	 * Set to true only by GetCity on a reply code of 0 and never reset.
	 */
	private boolean is_getcity= false;
	/**
	 * Set to true only by GetArea on a reply code of 0 and never reset.
	 */
	private boolean is_getarea= false;
	private boolean is_getstreet= false;
	//总条数
	private String TotalCount="";
	//总页数
    private String TotalPage="";
	/**
	 * Set to true on a reply code of 0 by GetOrder, GetExpOrderAddr, GetWxOrder, ExpPayDo and
	 * OrderAccept, and never reset in this class.
	 */
	private boolean is_getweorder = false;
	
	/**
	 * Holds property 1 of the latest reply that had one; only ExpPayDo clears it first, so after
	 * any other call a reply without property 1 leaves the previous message in place.
	 */
	private String str_error ="";
	
	private ArrayList<Province_bean> province = new ArrayList<Province_bean>();;
	private ArrayList<Province_bean> province1 = new ArrayList<Province_bean>();;
	private ArrayList<City_bean> city_bean = new ArrayList<City_bean>();
	private ArrayList<Area_bean> area_bean = new ArrayList<Area_bean>();
	
	/**
	 * Filled by ExpPayDo from the rows in its reply and emptied by removesj_info_bean and at the
	 * start of each ExpPayDo.
	 */
	private ArrayList<WX_order_bean> sj_info_bean = new ArrayList<WX_order_bean>();
	/**
	 * Shared result list of GetOrder and GetWxOrder; each clears it before filling, so it holds
	 * the rows of whichever of the two ran last, and get_array_wxorder and getcx both return this
	 * same list.
	 */
	private ArrayList<WX_order_bean> sj_info_bean_cxs = new ArrayList<WX_order_bean>();
	/**
	 * Stays null until GetExpPayWay first runs, because that method is the only place a list is
	 * assigned.
	 */
	private ArrayList<Express_fkfs_bean> fkfs_bean = null;
	
	/**
	 * Filled by GetMebmberInfo and GetMebmberInfoList, each of which empties it first, and
	 * returned live by get_normal_member.
	 */
	private ArrayList<Normal_member_bean> normail_beans = new ArrayList<Normal_member_bean>();
	/**
	 * Freight text from GetExpfreight, kept as received with no number parsing; the empty string
	 * until that call succeeds.
	 */
	private String yunfei = "";
	
	/**
	 * One bean reused across calls; GetCSInfo overwrites its fields in place, so an object
	 * obtained earlier from getck changes too.
	 */
	private Express_ck_bean ck_bean = new Express_ck_bean();
	
	
	
	/**
	 * Each methodName field is the operation name passed to SoapObject and, after the namespace,
	 * the SOAP action, so it must match the operation name exactly.
	 */
	private String methodName_GetExpWxOrderInfo = "GetExpWxOrderInfo";
	private String methodName_GetMebmberInfo = "GetMebmberInfo";
	private String methodName_GetMebmberInfoList = "GetMebmberInfoList";
	
	
	private String methodName_ExpTramship = "ExpTranship";
	private String methodName_ExpSignIn = "ExpSignIn";
	private String methodName_ExpSend = "ExpSend";
	private String methodName_alibarcodepay = "barcodepay";
	private String methodName_alibarcodepay2 = "barcodepay2";
	
	
	private String methodName_GetCSInfo = "GetCSInfo";
	
	private String methodName_GetExpfreight = "GetExpfreight";
	
	private String methodName_GetExpPayWay = "GetExpPayWay";
	
	private String methodName_GetProvince = "GetProvince";
	private String methodName_GetCity = "GetCity";
	private String methodName_GetArea = "GetArea";
	private String methodName_GetStreet = "GetStreet";
	private String methodName_Login = "Login";
	
	/**
	 * Receives the addresses from GetExpAddr whose type is not 1; jj_bean on the next line
	 * receives those whose type is 1, and both are cleared at the start of each GetExpAddr.
	 */
	private ArrayList<Express_address_info_bean> sj_bean = new ArrayList<Express_address_info_bean>();
	private ArrayList<Express_address_info_bean> jj_bean = new ArrayList<Express_address_info_bean>();
	
	/**
	 * Holders that GetExpAddr replaces with the last address of each kind; they start as empty
	 * beans.
	 */
	private Express_address_info_bean sj_bean_def = new Express_address_info_bean();
	private Express_address_info_bean jj_bean_def = new Express_address_info_bean();
	
	
	
	private String methodName_GetExpAddr = "GetExpAddr";
	private String methodName_GetExpPublicAddr = "GetExpPublicAddr";
	
	
	private String methodName_GetOrder = "GetOrder";
	
	/**
	 * Address slots filled by GetExpOrderAddr: orderjj for type 1, ordersj for any other type, and
	 * read through jj() and sj().
	 */
	private Express_all_info_bean ordersj = new Express_all_info_bean();
	private Express_all_info_bean orderjj = new Express_all_info_bean();
	private String methodName_GetExpOrderAddr = "GetExpOrderAddr";
	
	private String methodName_GetExpTrace = "GetExpTrace  ";
	/**
	 * A single list cleared and refilled by every GetExpTrace and returned by it, so callers
	 * receive the same object each time.
	 */
	private ArrayList<Exp_trace_bean> trace_beans = new ArrayList<Exp_trace_bean>();
	
	private String methodName_GetWxOrder = "GetWxOrder";
	
	 private String methodName_ExpPayDo="ExpPayDo";
	 
	 private String methodName_GetExpName="GetExpName";
	 
	 private String methodName_UpdateExpOrder="UpdateExpOrder";
	 
	 private String methodName_GetInfo="GetInfo";
	 
	 private String methodName_GetExpgoods="GetExpgoods";
	 
	 private String methodName_PullOrderNumber="PullOrderNumber";
	 
	 private String methodName_UpLoadExpImg="UpLoadExpImg";
	 
	 private String methodName_GetSq="GetSq";
	 
	 private String methodName_UpLoadIcCard="UpLoadIcCard";
	 
	 /**
	  * The field names do not match the operation names: methodName_GetMerCardInfo0 calls
	  * GetMerCardInfo1 and methodName_GetMerCardInfo calls GetMerCardInfo2.
	  */
	 private String methodName_GetMerCardInfo0="GetMerCardInfo1";
	 
	 private String methodName_GetMerCardInfo="GetMerCardInfo2";
	 
	 private String methodName_GetExpImg="GetExpImg";
	 
	 private String methodName_GetChildOrder="GetChildOrder";
	 
	 private String methodName_ExpSwitch="ExpSwitch";
	 
	 /**
	  * Operation name for the OrderAccept method; the field and the method share the name, and
	  * Java tells them apart by the call syntax.
	  */
	 private String OrderAccept="OrderAccept";
	 
	 
	 //获取厂家子账户的店铺
	 private ArrayList<Shop_bean>shops=new ArrayList<Shop_bean>();
	 /**
	  * Operation name used by GetAdminshopByShopId, whose results go into the reused shops list
	  * declared above.
	  */
	 private String methodName_GetAdminshopByShopId="GetAdminshopByShopId";
	 
	 //获取子店铺下的仓库
	 private String methodName_GetCSInfoByShopId="GetCSInfoByShopId";
	 
	 /**
	  * Set to an empty string by ExpTramship before the request and to 0 only on a reply code of
	  * 0; read through getzz_ss_code.
	  */
	 private String zz_ss_code = "";
	 
	 /**
	  * Starts as 1, is set to an empty string at the start of ExpSignIn and ExpSend, and becomes 0
	  * only when their reply code is 0.
	  */
	 private String pj_code = "1";
	 
	 
	
	
	/**
	 * Captures the endpoint once, so SOAP calls keep using the base URL that GetInfo.getURL_new
	 * returned at construction, while Login fetches that URL again for its HTTP posts.
	 */
	public webutil(Context context1)
	{
		// Replaces the static context shared by all instances, so every instance uses the context
		// of the one built most recently.
		context=context1;
		String s = GetInfo.getURL_new(context);
		// Whichever branch runs, endPoint1 becomes the base URL followed by the same service path.
		if (!s.equals("http://vip.service.example/kd/")) {
			endPoint1 = s+"CxDo/CXV95DO.asmx"; // 访问地址
		}else {
			endPoint1 = s+"CxDo/CXV95DO.asmx"; // 访问地址
		}		
		Log.e("tt", endPoint1);
		Log.e("tt", GetInfo.getURL_new(context) );
	}
	
	/**
	 * Escapes text for splicing into the hand-built data XML through TextUtils.htmlEncode, which
	 * replaces less-than, greater-than, ampersand and both quote marks with entities; for example
	 * A&B becomes A&amp;B. Because the parameter is Object, a null argument becomes the four
	 * letters null instead of throwing.
	 */
	private static String xmlText(Object value)
	{
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	/**
	 * Fetches one order with its sender, receiver and account figures and publishes it as a new
	 * Express_all_info_bean in the static all_wx_bean for get_wx_bean. The result is error on a
	 * transport failure, a SOAP fault or a reply code other than 0, and ok otherwise; after an
	 * error all_wx_bean keeps what the previous call left.
	 */
	public String GetExpWxOrderInfo(String str_rand,String str_trntime,String str_token,String orderid,String isreceive)
	{
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpWxOrderInfo);
		// Each argument goes through xmlText before being spliced in, so an orderid such as 12<3
		// is sent as 12&lt;3 and cannot break the element structure.
		String ss = "<getexpwxorderinfo><orderid>"+xmlText(orderid)+"</orderid><isreceive>"+xmlText(isreceive)+"</isreceive></getexpwxorderinfo>";
		rpc_login1.addProperty("data", ss);
		Log.e("data", ss);
		// The header carries rand, trntime and token exactly as the caller passes them, so the
		// caller must compute all three; this method only wraps them as text children of one
		// CxHeader element in nameSpace1.
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		// A SOAP 1.1 envelope; setting dotNet to true below selects ksoap2's encoding for .NET
		// services.
		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		// A fresh transport per request, bound to the endpoint captured in the constructor.
		transport = new My_web_tool(endPoint1);

		try {
			// Any exception the transport throws here ends the method with error before the reply
			// is looked at.
			transport.call(nameSpace1 + methodName_GetExpWxOrderInfo, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}

		try {
			// getResponse returns the first element of the reply body, read below by position; if
			// the body is a fault, ksoap2 throws SoapFault, which the catch at the end turns into
			// error.
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("sj_two_info", result.toString());
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				// Property 0 is the status code; a trimmed value other than 0 returns error at
				// once, so the message at property 1 is never read for a failed call and str_error
				// keeps its old value.
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
					else
					{
						return "error";
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					// The message is stored for get_error_msg but does not change the result.
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					// Property 2 holds the order as an ordered list of children; the meaning of
					// each child depends only on its index y, so the reply must keep this order.
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int cont = result_child.getPropertyCount();
					// Filled locally and assigned to all_wx_bean only after every child has been
					// read, so an exception during reading leaves the previously published bean
					// untouched.
					Express_all_info_bean bb =new Express_all_info_bean();
					
			
					for(int y = 0;y<cont;y++)
					{
						// Child 0 carries the order header; nums is stored through setPagenumber
						// and Remarks through setRemark.
						if(y==0){
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							bb.setOrderid(""+result_child_child.getProperty("Orderid"));
							bb.setPayway(""+result_child_child.getProperty("PayWayId"));
							bb.setWaybillno(""+result_child_child.getProperty("WaybillNo"));
							bb.setFreight(""+result_child_child.getProperty("freight"));
							bb.setAddtime(""+result_child_child.getProperty("addTime"));
							bb.setPackageinfo(""+result_child_child.getProperty("Packageinfo"));
							bb.setMerid(""+result_child_child.getProperty("merid"));
							bb.setPagenumber(""+result_child_child.getProperty("nums"));
							bb.setRemark(""+result_child_child.getProperty("Remarks"));
						}
						// Child 1 carries the sender.
						if(y==1){
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							bb.setSendname(""+result_child_child.getProperty("Name"));
							bb.setSendprovinceid(""+result_child_child.getProperty("Provinceid"));
							bb.setSendprovince(""+result_child_child.getProperty("Province"));
							bb.setSendcityid(""+result_child_child.getProperty("Cityid"));
							bb.setSendcity(""+result_child_child.getProperty("City"));
							
							bb.setSendareaid(""+result_child_child.getProperty("Areaid"));
							bb.setSendarea(""+result_child_child.getProperty("Area"));
							
							// An empty Streetid comes back as an object whose text contains
							// anyType, so the street is stored as id 0 with an empty name rather
							// than as that marker text.
							if (result_child_child.getProperty("Streetid").toString().contains("anyType")) {
								bb.setSendstreetid("0");
								bb.setSendstreet("");
							}else {
								bb.setSendstreetid(""+result_child_child.getProperty("Streetid"));
								bb.setSendstreet(""+result_child_child.getProperty("Street"));
							}
							
							// The street text is cut out of Addr wherever it appears, so for Addr
							// Main St 8 and Street Main St the stored sender address is the
							// remainder, a space followed by 8.
							String send = ""+result_child_child.getProperty("Addr");
							send = send.replace(""+result_child_child.getProperty("Street"), "");
							bb.setSendaddr(send);
							bb.setSendmobile(""+result_child_child.getProperty("Mobile"));
							
							// The receiver child below sets Type again, so when both children are
							// present the receiver's Type is the one kept.
							bb.setType(""+result_child_child.getProperty("Type"));
						}
						// Child 2 carries the receiver; besides an empty street, an empty Areaid
						// also maps to area id 0 and an empty area name here.
						if(y==2){
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							bb.setReceivename(""+result_child_child.getProperty("Name"));
							bb.setReceiveprovinceid(""+result_child_child.getProperty("Provinceid"));
							bb.setReceiveprovince(""+result_child_child.getProperty("Province"));
							
							bb.setReceivecityid(""+result_child_child.getProperty("Cityid"));
							bb.setReceivecity(""+result_child_child.getProperty("City"));
							
							if(result_child_child.getProperty("Areaid").toString().contains("anyType")){
								bb.setReceiveareaid("0");
								bb.setReceivearea("");
							}else {
								bb.setReceiveareaid(""+result_child_child.getProperty("Areaid"));
								bb.setReceivearea(""+result_child_child.getProperty("Area"));
							}
							
										
							if(result_child_child.getProperty("Streetid").toString().contains("anyType")){
								bb.setReceivestreetid("0");
								bb.setReceivestreet("");
							}else {
								bb.setReceivestreetid(""+result_child_child.getProperty("Streetid"));
								bb.setReceivestreet(""+result_child_child.getProperty("Street"));
							}
							
							
							
							String re = ""+result_child_child.getProperty("Addr");
							re = re.replace(""+result_child_child.getProperty("Street"), "");
							bb.setReceiveaddr(re);
							bb.setReceivemobile(""+result_child_child.getProperty("Mobile"));
							
							bb.setType(""+result_child_child.getProperty("Type"));
						}
						// Children 3 to 7 are single values, trimmed and stored in order through
						// setMerintegral, setMerdebt, setIntegralrio, setCard_money and setMsg.
						if(y==3)
						{
							Object ob = (Object)result_child.getProperty(y);
							bb.setMerintegral(ob.toString().trim());
						}
						if(y==4)
						{
							Object ob = (Object)result_child.getProperty(y);
							bb.setMerdebt(ob.toString().trim());
						}
						if(y==5)
						{
							Object ob = (Object)result_child.getProperty(y);
							bb.setIntegralrio(ob.toString().trim());
						}
						if(y==6)
						{
							Object ob = (Object)result_child.getProperty(y);
							bb.setCard_money(ob.toString().trim());
							Log.e("card_money", ob.toString().trim());
						}
						if(y==7)
						{
							Object ob = (Object)result_child.getProperty(y);
							bb.setMsg(ob.toString().trim());
						}
					}
					
					// This assignment replaces the static bean seen by every instance through
					// get_wx_bean.
					all_wx_bean=bb;
					}
					
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      // Reached when the code was 0, and also when the reply had no properties at all, since
	      // the loop then never runs.
	      return "ok";
	}
	
	//普通会员
	public String GetMebmberInfo(String str_rand,String str_trntime,String str_token,String cardnum,String rfid,String shopid,
			                     String pageindex)
	{
		// Looks up one member by card number or rfid within a shop and leaves at most one
		// Normal_member_bean in normail_beans for get_normal_member. Calling removeAll with the
		// list itself empties it, so a failed call leaves the list empty rather than showing the
		// previous member.
		normail_beans.removeAll(normail_beans);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetMebmberInfo);
		// pagesize is fixed at 4 in the request, whatever the caller needs.
		String ss = "<getmebmberinfo><cardnum>"+xmlText(cardnum)+"</cardnum><rfid>"+xmlText(rfid)+"</rfid><shopid>"+xmlText(shopid)+"</shopid><pageindex>"+xmlText(pageindex)+"</pageindex><pagesize>4</pagesize></getmebmberinfo>";
		Log.e("putonghuiyuan", ss);
		rpc_login1.addProperty("data", ss);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);

		try {
			transport.call(nameSpace1 + methodName_GetMebmberInfo, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}

		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.i("普通会员", result.toString());
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					// A code of 0 sets is_getpriovince; any other code does not stop the method,
					// and a payload at property 2, if present, is still read.
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					// The payload at property 2 is read directly as one member record; both local
					// references point at that same object.
					SoapObject result_child = (SoapObject) result.getProperty(i);
					SoapObject result_child_child = (SoapObject) result.getProperty(i);
					
					
					
					Normal_member_bean tmp_b = new Normal_member_bean();
					
					// A cardnum of exactly 0000 selects the full member record with name, id,
					// dates and balances; any other card number reads only moneys, jifen and jfbl.
					if (cardnum.equals("0000")) {
						tmp_b.setName(result_child_child.getProperty("name").toString());
						tmp_b.setId(result_child_child.getProperty("userid").toString());
						tmp_b.setJiontime(result_child_child.getProperty("jiontime").toString()+"");
						tmp_b.setOvertime(result_child_child.getProperty("overtime").toString()+"");
						tmp_b.setMoneys(result_child_child.getProperty("moneys").toString()+"");
						tmp_b.setJifen(result_child_child.getProperty("jifen").toString()+"");
						tmp_b.setPass(result_child_child.getProperty("pass").toString()+"");
						tmp_b.setMnumber(result_child_child.getProperty("mnumber").toString()+"");
						tmp_b.setMclassid(result_child_child.getProperty("mclassid").toString()+"");
						tmp_b.setArrearage(result_child_child.getProperty("arrearage").toString()+"");
						
					}else {
						tmp_b.setMoneys(result_child_child.getProperty("moneys").toString()+"");
						tmp_b.setJifen(result_child_child.getProperty("jifen").toString()+"");
						tmp_b.setJfbl(result_child_child.getProperty("jfbl").toString()+"");
					}
					
					
					
					// Exactly one bean is added per call, since only property index 2 produces
					// one.
					normail_beans.add(tmp_b);
					
				}
				
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      // Returns ok even when the code was not 0; callers tell the outcome from an empty list,
	      // get_error_msg or is_priovince.
	      return "ok";
	}
	
	
	
	
	//会员列表
	public String GetMebmberInfoList(String str_rand,String str_trntime,String str_token,String keys,String mnumber,String mobile,
			                         String name,String shopid, String pageindex)
	{
		// Searches members of a shop by keys, mnumber, mobile and name, fixed at 20 per page, and
		// refills normail_beans with one bean per record found; the list is emptied before the
		// request.
		normail_beans.removeAll(normail_beans);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetMebmberInfoList);
		String ss = "<getmebmberinfolist><keys>"+xmlText(keys)+"</keys><mnumber>"+xmlText(mnumber)+"</mnumber><mobile>"+xmlText(mobile)+"</mobile>"+
		            "<name>"+xmlText(name)+"</name><shopid>"+xmlText(shopid)+"</shopid><pageindex>"+xmlText(pageindex)+"</pageindex><pagesize>20</pagesize></getmebmberinfolist>";
		Log.e("putonghuiyuan", ss);
		rpc_login1.addProperty("data", ss);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);

		try {
			transport.call(nameSpace1 + methodName_GetMebmberInfoList, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}

		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.i("普通会员liebiao", result.toString());
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					// The member records sit one level deeper than in GetMebmberInfo: property 2
					// wraps a single child whose own children are the records, one per member.
					SoapObject result_child_child = (SoapObject) result_child.getProperty(0);
					int cccc = result_child_child.getPropertyCount();
					for (int y = 0; y < cccc; y++) {
						
						SoapObject result_child_child_1 = (SoapObject) result_child_child.getProperty(y);
						
						Normal_member_bean tmp_b = new Normal_member_bean();
						// Each record is read inside its own try, so a missing field stops filling
						// that bean, yet the bean is still added with the fields set so far and
						// the remaining records are still processed.
						try {
							Log.e("每个会员的信息", result_child_child_1.toString()+"");
							
							tmp_b.setMnumber(result_child_child_1.getProperty("mnumber").toString()+"");
							tmp_b.setMemberid(result_child_child_1.getProperty("memberid").toString()+"");
							tmp_b.setMclassid(result_child_child_1.getProperty("mclassid").toString()+"");
							tmp_b.setShopid(result_child_child_1.getProperty("shopid").toString()+"");
							tmp_b.setPicurl(result_child_child_1.getProperty("picurl").toString()+"");
							tmp_b.setName(result_child_child_1.getProperty("name").toString());
							String phone = result_child_child_1.getProperty("move").toString().trim();
							// An empty move element reads as anyType{}; that marker text is
							// replaced with the placeholder 未填写手机号 before it is stored.
							phone = phone.replace("anyType{}", "未填写手机号");
							tmp_b.setMove(phone);
							tmp_b.setJiontime(result_child_child_1.getProperty("jiontime").toString()+"");
							tmp_b.setOvertime(result_child_child_1.getProperty("overtime").toString()+"");
							tmp_b.setMoneys(result_child_child_1.getProperty("moneys").toString()+"");
							tmp_b.setJifen(result_child_child_1.getProperty("jifen").toString()+"");
							tmp_b.setPass(result_child_child_1.getProperty("pass").toString()+"");
							tmp_b.setTjCode(result_child_child_1.getProperty("TjCode").toString()+"");
							tmp_b.setArrearage(result_child_child_1.getProperty("arrearage").toString()+"");
							
							tmp_b.setCertPic1(result_child_child_1.getProperty("certPic1").toString()+"");
							tmp_b.setCertPic2(result_child_child_1.getProperty("certPic2").toString()+"");
							tmp_b.setADDRESS(result_child_child_1.getProperty("address").toString()+"");
							tmp_b.setTel(result_child_child_1.getProperty("tel").toString()+"");
							tmp_b.setBeizhu(result_child_child_1.getProperty("beizhu").toString()+"");
							tmp_b.setCheph(result_child_child_1.getProperty("cheph").toString()+"");
							tmp_b.setCode(result_child_child_1.getProperty("code").toString()+"");
							tmp_b.setCodename(result_child_child_1.getProperty("codename").toString()+"");
							// danwei gets the same treatment, with the placeholder 未填写公司 standing
							// in for an empty value.
							String gs = result_child_child_1.getProperty("danwei").toString().trim();
							gs = gs.replace("anyType{}", "未填写公司");
							tmp_b.setGs(gs);
							
							Log.e("gs", gs);
						} catch (Exception e) {
							Log.e("每个会员的信息获取出错没", e.getMessage()+"");
						}
						
						normail_beans.add(tmp_b);
					}
					
				}
				
				
				
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      // Returns ok whatever the status code; only a transport failure or a SOAP fault produces
	      // error.
	      return "ok";
	}
	
	
	
	//业务员中转
	public String ExpTramship(String str_rand,String str_trntime,String str_token,String ck_number,String listwaybill,String adminid)
	{
		// Sends a list of waybills with a number and an admin id. zz_ss_code is cleared first and
		// becomes 0 only when the reply code is 0, so getzz_ss_code reports this call once it has
		// returned.
		zz_ss_code = "";
		rpc_login1 = new SoapObject(nameSpace1, methodName_ExpTramship);
		// ck_number travels in the number element and listwaybill as one string in the waybill
		// element; any separator inside listwaybill is passed through exactly as the caller wrote
		// it, apart from xmlText escaping.
		String ss = "<exptranship><number>"+xmlText(ck_number)+"</number><waybill>"+xmlText(listwaybill)+"</waybill><adminid>"+xmlText(adminid)+"</adminid></exptranship>";
		rpc_login1.addProperty("data", ss);
		Log.e("yijiao", ss);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);

		try {
			transport.call(nameSpace1 + methodName_ExpTramship, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}

		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("中转", result.toString());
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						zz_ss_code = "0";
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				// When the reply has a payload at index 2, its text is returned in place of ok, so
				// callers may receive error, ok or that payload string.
				if(i==2)
				{
					Object b_body = (Object) result.getProperty(i);
					return b_body.toString();
				}
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      // Reached only when the reply has fewer than three properties.
	      return "ok";
	}
	
	
	
	//业务员签收
	public String ExpSignIn(String str_rand,String str_trntime,String str_token,String type,String listwaybill,String adminid,String shopid)
	{
		// Marks waybills as signed in. pj_code is blanked before the request, so a transport
		// failure leaves it empty, and it becomes 0 only for a reply code of 0. The return value
		// is ok for any reply that parses, so success must be read from getpjcode or getpj_code.
		pj_code = "";
		rpc_login1 = new SoapObject(nameSpace1, methodName_ExpSignIn);
		// The request carries a fixed type of 0 and a fixed caozuoduan of 1 alongside the escaped
		// waybill, admin and shop values.
		String ss = "<expsignin> <type>0</type><waybillno>"+xmlText(listwaybill)+"</waybillno><adminid>"+xmlText(adminid)+"</adminid>"+
		            "<shopid>"+xmlText(shopid)+"</shopid><caozuoduan>1</caozuoduan></expsignin>";
		rpc_login1.addProperty("data", ss);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);

		try {
			transport.call(nameSpace1 + methodName_ExpSignIn, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}

		try {
			// Blanked again once the transport has succeeded, just before the reply is parsed.
			pj_code = new  String();
			SoapObject result = (SoapObject) envelope_login1.getResponse();
		
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						pj_code = "0";
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      return "ok";
	}
	
	/**
	 * Returns the same pj_code field as getpj_code.
	 */
	public String getpjcode(){
		
		return pj_code;
	}
	
	/**
	 * Sends waybills for an admin id, following the same pattern as ExpSignIn: pj_code stays blank
	 * until a reply with code 0 sets it to 0, and ok is returned for any reply that parses.
	 */
	public String ExpSend(String str_rand,String str_trntime,String str_token,String listwaybill,String adminid)
	{
		pj_code = "";
		rpc_login1 = new SoapObject(nameSpace1, methodName_ExpSend);
		String ss = "<expsend><waybill>"+xmlText(listwaybill)+"</waybill><adminid>"+xmlText(adminid)+"</adminid></expsend>";
		
		rpc_login1.addProperty("data", ss);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);

		try {
			transport.call(nameSpace1 + methodName_ExpSend, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}

		try {
			pj_code = new  String();
			SoapObject result = (SoapObject) envelope_login1.getResponse();
		
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						pj_code = "0";
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      return "ok";
	}
	
	
	
	/**
	 * Requests a barcode payment for an order, amount and customerCode, with the fixed info text
	 * 快递支付; all four values go as plain properties rather than as a data XML string.
	 */
	public String alibarcodepay(String str_rand,String str_trntime,String str_token,String order,String money,String customerCode)
	{
		rpc_login1 = new SoapObject(nameSpace1, methodName_alibarcodepay);
		
		rpc_login1.addProperty("order", order);
		rpc_login1.addProperty("money", money);
		rpc_login1.addProperty("customerCode", customerCode);
		rpc_login1.addProperty("info", "快递支付");
		Log.e("alioreder", order);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_alibarcodepay, envelope_login1); // 调用
			
			SoapObject sObject = (SoapObject)envelope_login1.getResponse();
			// Success returns the first three reply properties joined by semicolons, so code 0,
			// message OK and value 99 give 0;OK;99. A reply with fewer than three properties
			// throws inside this try and becomes error, the same as a transport failure.
			return (sObject.getProperty(0).toString()+";"+sObject.getProperty(1).toString()+";"+sObject.getProperty(2).toString());
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("ssssss", e1.toString());
			Log.e("customerCode", customerCode);
			return "error";
		}	
	    
	}
	
	
	/**
	 * Builds its own header instead of taking one: rand comes from UtilVoid.myRandom, trntime is
	 * the current time formatted as yyyyMMddhhmmss, and token is UtilVoid.stringToMD5 of
	 * GetInfo.getCode followed by rand and trntime, with length 32. It relies on the static
	 * context, so a webutil must have been constructed first.
	 */
	public String barcodepay2(String order,String paytype)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        // The same str_random and str_date placed in the header below are the values the token is
        // computed from, in the order code, random, time.
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_alibarcodepay2);
		
		rpc_login1.addProperty("order", order);
		rpc_login1.addProperty("paytype", paytype);
		Log.e("alioreder2", order);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_alibarcodepay2, envelope_login1); // 调用
			
			SoapObject sObject = (SoapObject)envelope_login1.getResponse();
			// Only the first reply property is returned; any failure on the way, including a
			// missing property, gives error.
			return sObject.getProperty(0).toString();
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("ssssss", e1.toString());
			return "error";
		}	
	    
	}
	
	
	
	/**
	 * Looks up a storage location or a vehicle by number and writes the result into the reused
	 * ck_bean, which getck returns.
	 */
	public String GetCSInfo(String str_rand,String str_trntime,String str_token,String ck_number)
	{
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetCSInfo);
		
		// The number goes as a plain property, not inside a data XML string.
		rpc_login1.addProperty("number", ck_number);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetCSInfo, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject resultssr = (SoapObject) result.getProperty(i);
					// A number containing c or C is read as a vehicle: CarNo fills the id, carId
					// the storage id, and remarks becomes remarks, driver and mobile joined by
					// commas, for example r1,d1,m1. Any other number reads id and StorageId
					// directly.
					if (!ck_number.toString().toLowerCase().contains("c")) {
						ck_bean.setId(resultssr.getProperty("id").toString());
						ck_bean.setShopid(resultssr.getProperty("shopid").toString());
						ck_bean.setName(resultssr.getProperty("Name").toString());
						ck_bean.setStorageId(resultssr.getProperty("StorageId").toString());
						ck_bean.setRemarks(resultssr.getProperty("remarks").toString());
					}else {
						ck_bean.setId(resultssr.getProperty("CarNo").toString());
						ck_bean.setShopid(resultssr.getProperty("shopid").toString());
						ck_bean.setName(resultssr.getProperty("Name").toString());
						ck_bean.setStorageId(resultssr.getProperty("carId").toString());
						ck_bean.setRemarks(resultssr.getProperty("remarks").toString()+","+resultssr.getProperty("driver").toString()+","+resultssr.getProperty("mobile").toString());
					}

				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
		// Returns ok even when the code was not 0; if no payload came back, ck_bean still holds
		// the previous lookup.
		return "ok";
	}
	
	
	/**
	 * Returns the live ck_bean, so the next GetCSInfo changes the object a caller already holds.
	 */
	public Express_ck_bean getck (){
	    
	    return ck_bean;
	}
	
	
	/**
	 * Asks for the freight between a sending and a receiving city id; the value at reply index 2
	 * is stored as text in yunfei for get_yunfei, without parsing or unit change.
	 */
	public String GetExpfreight(String str_rand,String str_trntime,String str_token,String jj_city_id,String sj_city_id)
	{
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpfreight);
		
		// jj_city_id is sent as sendcityid and sj_city_id as receivecityid.
		rpc_login1.addProperty("sendcityid", jj_city_id);
		rpc_login1.addProperty("receivecityid", sj_city_id);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpfreight, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					Object b_error = (Object) result.getProperty(i);
					yunfei = b_error.toString();
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
		return "ok";
	}
	
	
	
	
	public String GetExpPayWay(String str_rand,String str_trntime,String str_token)
	{
		// A new list replaces fkfs_bean before the request, so after a failed call Get_payway
		// returns an empty list rather than the old one.
		fkfs_bean= new ArrayList<Express_fkfs_bean>();
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpPayWay);
		
	
		
		// No body parameters are sent; the header alone identifies the call.
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpPayWay, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					// Each child of property 2 becomes one Express_fkfs_bean with its payway text
					// as name and its id as id, kept in reply order.
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Express_fkfs_bean tmp_b = new Express_fkfs_bean();
						tmp_b.setName(result_child_child.getProperty("payway").toString());
						tmp_b.setId(result_child_child.getProperty("id").toString());
						fkfs_bean.add(tmp_b);
						
					}
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
		return "ok";
	}
	
	
	/**
	 * Returns null until GetExpPayWay has run at least once, and the live list afterwards.
	 */
	public ArrayList<Express_fkfs_bean> Get_payway(){
		
		return fkfs_bean;
	}
	
	
	
	
	
	/**
	 * Returns a new list on every call: empty on transport failure or fault, otherwise one
	 * Province_bean per child of property 2 filled from Name, id and citycode. Because failure
	 * also yields an empty list, an empty result alone does not show whether the call failed.
	 */
	public ArrayList<Province_bean> GetProvince(String str_rand,String str_trntime,String str_token)
	{
		ArrayList<Province_bean> tmp_province= new ArrayList<Province_bean>();
		
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetProvince);
		
	
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetProvince, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			// Failure returns the empty list instead of a marker string.
			return tmp_province;
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Province_bean tmp_b = new Province_bean();
						tmp_b.setProvince_name(result_child_child.getProperty("Name").toString());
						tmp_b.setProvince_id(result_child_child.getProperty("id").toString());
						tmp_b.setProvince_number(result_child_child.getProperty("citycode").toString());
						tmp_province.add(tmp_b);
						
					}
				}
			}

		} 
			catch (SoapFault e1) {
				// A fault is only logged; since getResponse raises it before any row is read, the
				// list returned is empty.
				e1.printStackTrace();
			} 
		
		return tmp_province;
	}
	
	
	
	/**
	 * Cities under parentid, returned as a new list in the same way as GetProvince; a reply code
	 * of 0 sets is_getcity.
	 */
	public ArrayList<City_bean> GetCity(String str_rand,String str_trntime,String str_token,String parentid)
	{
		ArrayList<City_bean> tmp_city_bean = new ArrayList<City_bean>();
		ArrayList<Province_bean> tmp_province= new ArrayList<Province_bean>();
		
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetCity);
		
	    rpc_login1.addProperty("parentid", parentid);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetCity, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return tmp_city_bean;
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getcity = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						City_bean tmp_b = new City_bean();
						tmp_b.setCity_name(result_child_child.getProperty("Name").toString());
						tmp_b.setCity_id(result_child_child.getProperty("id").toString());
						tmp_b.setCity_number(result_child_child.getProperty("citycode").toString());
						tmp_city_bean.add(tmp_b);
						
					}
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
			} 
		
		return tmp_city_bean;
	}
	
	
	/**
	 * Areas under parentid, built like the city list; a reply code of 0 sets is_getarea.
	 */
	public ArrayList<Area_bean> GetArea(String str_rand,String str_trntime,String str_token,String parentid)
	{
		ArrayList<Area_bean> tmp_area_bean = new ArrayList<Area_bean>();
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetArea);
		
	    rpc_login1.addProperty("parentid", parentid);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetArea, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return tmp_area_bean;
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			int cot = result.getPropertyCount();
			Log.e("sjarearesult", result.toString()+"");
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getarea = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Area_bean bb = new Area_bean();
						bb.setArea_name(result_child_child.getProperty("Name").toString());
						bb.setArea_id(result_child_child.getProperty("id").toString());
						bb.setArea_number(result_child_child.getProperty("citycode").toString());
						tmp_area_bean.add(bb);
					}
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
			} 
		
		return tmp_area_bean;
	}
	
	
	
	/**
	 * Streets under parentid as a new list of Street_bean filled from Name, id and citycode; a
	 * reply code of 0 sets is_getstreet.
	 */
	public ArrayList<Street_bean> GetStreet(String str_rand,String str_trntime,String str_token,String parentid)
	{
		ArrayList<Street_bean> tmp_street_bean = new ArrayList<Street_bean>();
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetStreet);
		
	    rpc_login1.addProperty("parentid", parentid);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetStreet, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return tmp_street_bean;
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			int cot = result.getPropertyCount();
			Log.e("sjstreetresult", result.toString()+"");
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getstreet = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Street_bean bb = new Street_bean();
						bb.setStreet_name(result_child_child.getProperty("Name").toString());
						bb.setStreet_id(result_child_child.getProperty("id").toString());
						bb.setStreet_number(result_child_child.getProperty("citycode").toString());
						tmp_street_bean.add(bb);
					}
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
			} 
		
		return tmp_street_bean;
	}
	
	
	
	
	/**
	 * Logs in an account and, on a full reply, fills shop with admin, shop and setting fields,
	 * fetching some figures over plain HTTP along the way. A two-property reply returns the
	 * server's message itself, any exception returns error, and other replies return ok, so
	 * callers must test for ok rather than for error.
	 */
	public String Login(String name,String psd)
	{
		Log.e("@tzn...", GetInfo.getURL_new(context)+"");
		rpc_login1 = new SoapObject(nameSpace1, methodName_Login);
		
		// The account is escaped; the password goes in as UtilVoid.stringToMD5(psd, 16) instead of
		// the typed text, and logintoken and weixinaccount are sent empty.
		String data = "<login><account>"+xmlText(name)+"</account><psd>"+UtilVoid.stringToMD5(psd, 16)+"</psd>"+
		              "<logintoken></logintoken><weixinaccount></weixinaccount></login>";
		rpc_login1.addProperty("data", data);
		// No CxHeader is attached to this request.
		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_Login, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("asda", e1.getLocalizedMessage()+"");
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("loginresult", result.toString());
			
			// count is stored on the instance; when it is 2, property 1 is taken as the message of
			// a failed login and returned directly.
			count = result.getPropertyCount();
			if(count==2)
			{
				Object b_error = (Object) result.getProperty(1);
				return b_error.toString();
				
			}
			else
			{
			try {
				for(int i = 0;i<result.getPropertyCount();i++)
				{
					if(i==0)
					{
						Object ss =  result.getProperty(i);
						
						// Unlike the other methods, the code is compared without trimming, so
						// surrounding whitespace keeps is_login false.
						if(ss.toString().equals("0"))
						{
							is_login=true;
						}
					}
					if(i==2)
					{
						// Property 2 holds children read by position: 0 admin data, 1 shop data, 2
						// settings.
						SoapObject child = (SoapObject) result.getProperty(i);


						int iii =  (int) child.getPropertyCount();
						
						for(int y = 0;y<iii;y++)
						{
							SoapObject childs = (SoapObject) child.getProperty(y);
							
							if(y==0)
							{
								
								// adminid is stored on shop before the HTTP steps, so it stays set
								// even when those steps fail and the method returns error.
								shop.setAdminId(""+childs.getProperty("adminid"));
								
								SharedPreferences setting = context.getSharedPreferences("setting", 0);
								// A plain HTTP post carrying the adminid; its reply text is saved
								// below as password in the jiami preferences.
								String sr = httpUtil1.sendPost(GetInfo.getURL_new(context)+"wx/Login/handler.ashx", "type=1&&text="+childs.getProperty("adminid"));
								
								SharedPreferences mySharedPreferences= context.getSharedPreferences("jiami", 
								Activity.MODE_PRIVATE); 
								//实例化SharedPreferences.Editor对象
								SharedPreferences.Editor editor = mySharedPreferences.edit(); 
								//用putString的方法保存数据 
								editor.putString("password", sr); 
								// commit writes synchronously, so the values are stored before the
								// next post reads password back.
								editor.putString("adminid", childs.getProperty("adminid")+""); 
								//提交当前数据 
								editor.commit(); 
								
								
								// The second post sends the stored password value in its third
								// argument; if the key is missing, the literal fallback given to
								// getString is sent instead. Its reply is expected to be a JSON
								// object.
								String s1 = httpUtil1.sendPost(GetInfo.getURL_new(context)+"wx/handler.ashx", "type=1", "v99NwdJmu=RgwaqVt="+mySharedPreferences.getString("password", "8DAC9C35E8BE9E7A"));
							
								Log.e("nihao", s1);
								// JSONObject and getString throw if the reply is not JSON or lacks
								// power, people, money, order or img; the catch around the loop
								// turns that into error, leaving the fields set before it on shop.
								JSONObject jo = new JSONObject(s1);

						        String power = jo.getString("power");
						        
						        String people = jo.getString("people");
						       
						        String money = jo.getString("money");
						        
						        String order = jo.getString("order");
						        
						        String img = jo.getString("img");
						        
						        shop.setPower(power);
								shop.setPeople(people);
								shop.setMoney(money);
								shop.setOrder(order);
								shop.setImg(img);
								
								
								
								
								shop.setAdminName(""+childs.getProperty("adminname"));
								shop.setName(""+childs.getProperty("name"));
								shop.setEbaid(""+childs.getProperty("ebaid"));
								shop.setSqname(""+childs.getProperty("sqname"));
								shop.setPermision(""+childs.getProperty("permission"));
								
								
							}
							if(y==1)
							{
								// Child 1 supplies shop id, name and address.
								shop.setShopId(""+childs.getProperty("shopid"));
								shop.setShopName(""+childs.getProperty("shopname"));
								shop.setShopAddress(""+childs.getProperty("address"));
							}
							if(y==2)
							{
								// Child 2 supplies the point and payment settings, ds_psd and
								// exptype, all copied into shop as text.
								shop.setKbiaozhi1(""+childs.getProperty("kbiaozhi1"));
								shop.setKbiaozhi2(""+childs.getProperty("kbiaozhi2"));
								shop.setQintegralpay(""+childs.getProperty("Qintegralpay"));
								shop.setIntegralpayRatio(""+childs.getProperty("integralpayRatio"));
								
								shop.setKjf(""+childs.getProperty("kjf"));
								shop.setXjf(""+childs.getProperty("xjf"));
								shop.setKsxfjf(""+childs.getProperty("ksxfjf"));
								shop.setIntegralagain(""+childs.getProperty("integralagain"));
								shop.setCkzs(""+childs.getProperty("ckzs"));
								shop.setDs_psd(""+childs.getProperty("ds_psd"));
								
								
								shop.setExptype(""+childs.getProperty("exptype"));
							}
						}
					}
					
				}
					
				
			} 
			catch (Exception e) {
				// Any exception while filling shop, including the HTTP and JSON steps, returns
				// error.
				e.getMessage();
				return "error";
			}
			
				}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      // Reaching this line means count was not 2, so the result is ok.
	      return count==2?"error":"ok";
	}
	
/**
 * Runs the same login flow as Login, but builds the SOAP endpoint and both HTTP addresses from
 * GetInfo.getURL_new_yanshi, so endPoint1 is ignored. It writes the same jiami preferences and the
 * same shop, overwriting what Login stored.
 */
public String Loginyanshi(String name,String psd)
	{

		rpc_login1 = new SoapObject(nameSpace1, methodName_Login);
		String data = "<login><account>"+xmlText(name)+"</account><psd>"+UtilVoid.stringToMD5(psd, 16)+"</psd>"+
					  "<logintoken></logintoken><weixinaccount></weixinaccount></login>";
		rpc_login1.addProperty("data", data);
		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		// The endpoint is built here from GetInfo.getURL_new_yanshi plus the service path instead
		// of reading endPoint1.
		transport = new My_web_tool(GetInfo.getURL_new_yanshi(context)+"CxDo/CXV95DO.asmx");
		
		try {
			transport.call(nameSpace1 + methodName_Login, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("asda", e1.getLocalizedMessage()+"");
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("loginresult", result.toString());
			
			count = result.getPropertyCount();
			if(count==2)
			{
				Object b_error = (Object) result.getProperty(1);
				return b_error.toString();
				
			}
			else
			{
			try {
				for(int i = 0;i<result.getPropertyCount();i++)
				{
					if(i==0)
					{
						Object ss =  result.getProperty(i);
						
						if(ss.toString().equals("0"))
						{
							is_login=true;
						}
					}
					if(i==2)
					{
						SoapObject child = (SoapObject) result.getProperty(i);


						int iii =  (int) child.getPropertyCount();
						
						for(int y = 0;y<iii;y++)
						{
							SoapObject childs = (SoapObject) child.getProperty(y);
							
							if(y==0)
							{
								
								shop.setAdminId(""+childs.getProperty("adminid"));
								
								SharedPreferences setting = context.getSharedPreferences("setting", 0);
								String sr = httpUtil1.sendPost(GetInfo.getURL_new_yanshi(context)+"wx/Login/handler.ashx", "type=1&text="+childs.getProperty("adminid"));
								
								SharedPreferences mySharedPreferences= context.getSharedPreferences("jiami", 
								Activity.MODE_PRIVATE); 
								SharedPreferences.Editor editor = mySharedPreferences.edit(); 
								editor.putString("password", sr); 
								editor.putString("adminid", childs.getProperty("adminid")+""); 
								editor.commit(); 
								
								
								String s1 = httpUtil1.sendPost(GetInfo.getURL_new_yanshi(context)+"wx/handler.ashx", "type=1", "v99NwdJmu=RgwaqVt="+mySharedPreferences.getString("password", ""));
							
								Log.e("nihao", s1);
								JSONObject jo = new JSONObject(s1);

						        String power = jo.getString("power");
						        
						        String people = jo.getString("people");
						       
						        String money = jo.getString("money");
						        
						        String order = jo.getString("order");
						        
						        String img = jo.getString("img");
						        
						        shop.setPower(power);
								shop.setPeople(people);
								shop.setMoney(money);
								shop.setOrder(order);
								shop.setImg(img);
								
								
								
								
								shop.setAdminName(""+childs.getProperty("adminname"));
								shop.setName(""+childs.getProperty("name"));
								shop.setEbaid(""+childs.getProperty("ebaid"));
								shop.setSqname(""+childs.getProperty("sqname"));
								shop.setPermision(""+childs.getProperty("permission"));
								
								
							}
							if(y==1)
							{
								shop.setShopId(""+childs.getProperty("shopid"));
								shop.setShopName(""+childs.getProperty("shopname"));
								shop.setShopAddress(""+childs.getProperty("address"));
							}
							if(y==2)
							{
								shop.setKbiaozhi1(""+childs.getProperty("kbiaozhi1"));
								shop.setKbiaozhi2(""+childs.getProperty("kbiaozhi2"));
								shop.setQintegralpay(""+childs.getProperty("Qintegralpay"));
								shop.setIntegralpayRatio(""+childs.getProperty("integralpayRatio"));
								
								shop.setKjf(""+childs.getProperty("kjf"));
								shop.setXjf(""+childs.getProperty("xjf"));
								shop.setKsxfjf(""+childs.getProperty("ksxfjf"));
								shop.setIntegralagain(""+childs.getProperty("integralagain"));
								shop.setCkzs(""+childs.getProperty("ckzs"));
								shop.setDs_psd(""+childs.getProperty("ds_psd"));
								
								
								shop.setExptype(""+childs.getProperty("exptype"));
							}
						}
					}
					
				}
					
				
			} 
			catch (Exception e) {
				e.getMessage();
				return "error";
			}
			
				}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      return count==2?"error":"ok";
	}
	
	
	/**
	 * Fetches the saved addresses of merid and sorts them by type: type 1 goes into jj_bean and
	 * any other type into sj_bean, both cleared before the request.
	 */
	public String GetExpAddr(String str_rand,String str_trntime,String str_token,String merid)
	{
		sj_bean.removeAll(sj_bean);
		jj_bean.removeAll(jj_bean);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpAddr);
		
	    rpc_login1.addProperty("merid", merid);
		
		Log.e("tznaaa", merid);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpAddr, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("qqqqqqq", result.toString());
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Express_address_info_bean bb = new Express_address_info_bean();
						bb.setId(result_child_child.getProperty("id").toString());
						bb.setMerid(result_child_child.getProperty("merid").toString());
						bb.setName(result_child_child.getProperty("Name").toString());
						bb.setProvinceid(result_child_child.getProperty("provinceid").toString());
						bb.setProvince(result_child_child.getProperty("province").toString());
						bb.setCityid(result_child_child.getProperty("Cityid").toString());
						bb.setCity(result_child_child.getProperty("City").toString());
						bb.setAreaid(result_child_child.getProperty("areaid").toString());
						bb.setArea(result_child_child.getProperty("area").toString());
						bb.setAddr(result_child_child.getProperty("addr").toString());
						bb.setZipcode(result_child_child.getProperty("zipcode").toString());
						bb.setMobile(result_child_child.getProperty("mobile").toString());
						bb.setPhoneSection(result_child_child.getProperty("phoneSection").toString());
						bb.setPhoneCode(result_child_child.getProperty("phoneCode").toString());
						bb.setPhoneExt(result_child_child.getProperty("phoneExt").toString());
						bb.setType(result_child_child.getProperty("type").toString());
						bb.setIsdef(result_child_child.getProperty("isdef").toString());
						bb.setSqid(result_child_child.getProperty("sqid").toString());
						bb.setSqname(result_child_child.getProperty("sqname").toString());
						bb.setCitycode(result_child_child.getProperty("citycode").toString());
						// Each match also replaces the matching holder, so after the loop
						// get_jj_def and get_sj_def return the last address of each kind in reply
						// order; a kind with no address keeps the holder from before the call.
						if(bb.getType().toString().equals("1"))
						{
							jj_bean.add(bb);
							jj_bean_def = bb;
							Log.e("1", "");
						}
						else
						{
							sj_bean.add(bb);
							sj_bean_def = bb;
							Log.e("2", "");
						}
					}
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
      return "ok";
	}
	
	
	/**
	 * Pages through shared addresses filtered by schkey, abbr, baid, type and merid, 20 per page,
	 * and returns them in a new list; the instance lists that GetExpAddr fills are left as they
	 * are.
	 */
	public ArrayList<Express_address_info_bean> GetExpPublicAddr(String str_rand,String str_trntime,String str_token,String schkey,String abbr,
			                                          String baid,String type,String merid,String pageindex)
	{
		ArrayList<Express_address_info_bean> tmp = new ArrayList<Express_address_info_bean>();
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpPublicAddr);
		String data = "<getexppublicaddr><schkey>"+xmlText(schkey)+"</schkey><abbr>"+xmlText(abbr)+"</abbr><baid>"+xmlText(baid)+"</baid><type>"+xmlText(type)+"</type>"+
		              "<merid>"+xmlText(merid)+"</merid><pageindex>"+xmlText(pageindex)+"</pageindex><pagesize>20</pagesize></getexppublicaddr>";
		Log.e("data", data.toString());
		rpc_login1.addProperty("data", data);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpPublicAddr, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return tmp;
		}	
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("", result.toString());
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					for(int y=0;y<result_child.getPropertyCount();y++)
					{
						// Within property 2 only child 2 is read, as the list of address rows;
						// children 0 and 1 are passed over.
						if(y==2)
						{
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							
							for(int n=0;n<result_child_child.getPropertyCount();n++)
							{
								SoapObject result_child_child1 = (SoapObject) result_child_child.getProperty(n);
								Express_address_info_bean bb = new Express_address_info_bean();
								bb.setId(result_child_child1.getProperty("id").toString());
								bb.setMerid(result_child_child1.getProperty("merid").toString());
								bb.setName(result_child_child1.getProperty("Name").toString());
								bb.setProvinceid(result_child_child1.getProperty("provinceid").toString());
								bb.setProvince(result_child_child1.getProperty("province").toString());
								bb.setCityid(result_child_child1.getProperty("Cityid").toString());
								bb.setCity(result_child_child1.getProperty("City").toString());
								bb.setAreaid(result_child_child1.getProperty("areaid").toString());
								bb.setArea(result_child_child1.getProperty("area").toString());
								bb.setAddr(result_child_child1.getProperty("addr").toString());
								bb.setZipcode(result_child_child1.getProperty("zipcode").toString());
								bb.setMobile(result_child_child1.getProperty("mobile").toString());
								bb.setPhoneSection(result_child_child1.getProperty("phoneSection").toString());
								bb.setPhoneCode(result_child_child1.getProperty("phoneCode").toString());
								bb.setPhoneExt(result_child_child1.getProperty("phoneExt").toString());
								bb.setType(result_child_child1.getProperty("type").toString());
								bb.setIsdef(result_child_child1.getProperty("isdef").toString());
								bb.setSqid(result_child_child1.getProperty("sqid").toString());
								bb.setSqname(result_child_child1.getProperty("sqname").toString());
								tmp.add(bb);
							}
						}
					}
				}
			}
		} 
			catch (SoapFault e1) {
				// A fault leaves the list empty, because it is raised before any row is read.
				e1.printStackTrace();
			} 
		
	      return tmp;
	}
	
	/**
	 * Address set by the last GetExpAddr among those not of type 1; a new empty bean until then.
	 */
	public Express_address_info_bean get_sj_def(){
		
		return sj_bean_def;
	}
	
	/**
	 * Address set by the last GetExpAddr among those of type 1; a new empty bean until then.
	 */
	public Express_address_info_bean get_jj_def(){
		
		return jj_bean_def;
	} 
	
	
	/**
	 * Live list, cleared and refilled by each GetExpAddr.
	 */
	public ArrayList<Express_address_info_bean> get_sj_bean(){
		
		return sj_bean;
	}
	
	
	public ArrayList<Express_address_info_bean> get_jj_bean(){
		
		return jj_bean;
	}
	
	
	/**
	 * Empties the list that ExpPayDo fills.
	 */
	public void removesj_info_bean(){
		
		sj_info_bean.removeAll(sj_info_bean);
		
	}
	
	/**
	 * Searches orders and refills sj_info_bean_cxs, read through get_array_wxorder or getcx; it
	 * also records TotalCount and TotalPage from the payload.
	 */
	public String GetOrder(String str_rand,String str_trntime,String str_token,String merid,String orderid,String sendmobile,
			                  String status,String pageindex,String pagesize,String key,String type)
	{
		sj_info_bean_cxs.removeAll(sj_info_bean_cxs);
		// The waybillno element carries the merid argument, followed by key, sendmobile,
		// pageindex, pagesize and type, while status is sent as the fixed value 0.
		String ss = "<getorder><waybillno>"+xmlText(merid)+"</waybillno><key>"+xmlText(key)+"</key><sendmobile>"+xmlText(sendmobile)+"</sendmobile>"+
	             "<status>0</status><pageindex>"+xmlText(pageindex)+"</pageindex><pagesize>"+xmlText(pagesize)+"</pagesize><type>"+xmlText(type)+"</type></getorder>";
	Log.e("nni", ss);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetOrder);
		rpc_login1.addProperty("data", ss);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetOrder, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("查询1", result.toString());
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getweorder = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						// Payload children by position: 0 is the total count and 1 the total
						// pages, both stored as text, and 2 holds the order rows.
						if(y==0)
						{
							Object b_error = (Object) result_child.getProperty(y);
							
							TotalCount = b_error.toString();	
						}
						
						if(y==1)
						{
							Object b_error = (Object) result_child.getProperty(y);
							
							TotalPage = b_error.toString();			
						}
						if(y==2)
						{
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							int iii = result_child_child.getPropertyCount();
							for(int x=0;x<iii;x++)
							{
								SoapObject result_child_child_child = (SoapObject) result_child_child.getProperty(x);
								int cco = result_child_child_child.getPropertyCount();
								WX_order_bean bb = new WX_order_bean();
								bb.setId(""+result_child_child_child.getProperty("id"));
								bb.setShopid(""+result_child_child_child.getProperty("shopid"));
								bb.setWaybillNo(""+result_child_child_child.getProperty("WaybillNo"));
								bb.setOrderType(""+result_child_child_child.getProperty("orderType"));
								bb.setPayWay(""+result_child_child_child.getProperty("PayWayid"));
								bb.setMerid(""+result_child_child_child.getProperty("merid"));
								bb.setMnumber(""+result_child_child_child.getProperty("mnumber"));
								bb.setFreight(""+result_child_child_child.getProperty("freight"));
								
								// The T in addTime becomes a space, so a value in the form
								// yyyy-MM-ddTHH:mm:ss is stored as yyyy-MM-dd HH:mm:ss.
								String time = result_child_child_child.getProperty("addTime").toString().trim();
								time = time.replace("T", " ");
								
								bb.setAddTime(time);
								bb.setPackageinfo(""+result_child_child_child.getProperty("Packageinfo"));
								bb.setStatus(""+result_child_child_child.getProperty("status"));
								bb.setNumbers(""+result_child_child_child.getProperty("nums"));
								bb.setName(""+result_child_child_child.getProperty("Name"));
								bb.setProvinceid(""+result_child_child_child.getProperty("Provinceid"));
								bb.setProvince(""+result_child_child_child.getProperty("Province"));
								bb.setCityid(""+result_child_child_child.getProperty("Cityid"));
								bb.setCity(""+result_child_child_child.getProperty("City"));
								bb.setAreaid(""+result_child_child_child.getProperty("Areaid"));
								bb.setArea(""+result_child_child_child.getProperty("Area"));
								
								// An empty Street sets street id 0 and an empty name, and Streetid
								// is then not read.
								if (result_child_child_child.getProperty("Street").toString().contains("anyType")) {
									bb.setStreetid("0");
									bb.setStreet("");
								} else {
									bb.setStreetid(""+result_child_child_child.getProperty("Streetid"));
									bb.setStreet(""+result_child_child_child.getProperty("Street"));
								}
								
								bb.setAddr(""+result_child_child_child.getProperty("Addr"));
								bb.setMobile(""+result_child_child_child.getProperty("Mobile"));
								
								bb.setWeight(""+result_child_child_child.getProperty("weight"));
								// A non-empty OrderId labels the row 微信订单 in SJtype; an empty one,
								// which reads as anyType{}, leaves SJtype blank.
								if(!(""+result_child_child_child.getProperty("OrderId")).equals("anyType{}"))
								{
									bb.setSJtype("微信订单");
									Log.e("11111111111", "1111");
								}
								else
								{
									bb.setSJtype("");
								}
								
								sj_info_bean_cxs.add(bb);
								
							}
						}
					}
				}
				
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      return "ok";
	}
	
	
	/**
	 * Reads the address stored for a waybill; type 1 stores it in orderjj for jj() and any other
	 * type in ordersj for sj(). Only the send-side setters are used, whichever slot receives the
	 * bean.
	 */
	public String GetExpOrderAddr(String str_rand,String str_trntime,String str_token,String waybill,String type)
	{
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpOrderAddr);
		
	    rpc_login1.addProperty("waybillno", waybill);
	    rpc_login1.addProperty("type", type);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpOrderAddr, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("hehehe", result.toString());
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getweorder = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					// Property 2 is one address record, read by field name rather than as a list.
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					
						
							Express_all_info_bean bb = new Express_all_info_bean();
							bb.setOrderid(""+result_child.getProperty("id"));
							bb.setWaybillno(""+result_child.getProperty("WaybillNo"));
							bb.setSendname(""+result_child.getProperty("Name"));
							bb.setSendaddr(""+result_child.getProperty("Addr"));
							bb.setSendprovince(""+result_child.getProperty("Province"));
							bb.setSendcity(""+result_child.getProperty("City"));
							bb.setSendmobile(""+result_child.getProperty("Mobile"));
							bb.setSendprovinceid(""+result_child.getProperty("Provinceid"));
							bb.setSendcityid(""+result_child.getProperty("Cityid"));
							
							// Here the Area and Street names, not their ids, decide the empty
							// case: a name reading as anyType gives id 0 and an empty name.
							if(result_child.getProperty("Area").toString().contains("anyType")){
								bb.setSendareaid("0");
								bb.setSendarea("");
							}else {
								bb.setSendareaid(""+result_child.getProperty("Areaid"));
								bb.setSendarea(""+result_child.getProperty("Area"));
							}
							
							
							
										
							if(result_child.getProperty("Street").toString().contains("anyType")){
								bb.setSendstreetid("0");
								bb.setSendstreet("");
							}else {
								bb.setSendstreetid(""+result_child.getProperty("Streetid"));
								bb.setSendstreet(""+result_child.getProperty("Street"));
							}
							// The comparison is on the type argument passed in, not on anything in
							// the reply.
							if(type.equals("1"))
							{
								orderjj = bb;
							}
							else
							{
								ordersj = bb;
							}
					
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
	      return "ok";
	}
	
	
	//快递信息
	public ArrayList<Exp_trace_bean> GetExpTrace(String str_rand,String str_trntime,String str_token,String waybill)
	{
		// Returns the shared trace_beans list, cleared at the start, so a caller keeping the
		// previous result sees it emptied by the next call; a transport failure returns it empty.
		trace_beans.removeAll(trace_beans);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpTrace);
		
	    rpc_login1.addProperty("waybillno", waybill);

	    Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);

		try {
			transport.call(nameSpace1 + methodName_GetExpTrace, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return trace_beans;
		}

		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			int cot = result.getPropertyCount();

			Log.e("快递状态", result.toString());
			
			// The status code at index 0 is not examined; rows are read whenever index 2 exists.
			for (int i = 0; i < result.getPropertyCount(); i++) {

				if (i == 1) {
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();

				}

				if (i == 2) {
					SoapObject result_child = (SoapObject) result.getProperty(i);
					int nums = result_child.getPropertyCount();
					for (int y = 0; y < nums; y++) {

						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Exp_trace_bean tmp = new Exp_trace_bean();
						tmp.setWaybillno(result_child_child.getProperty("WaybillNo").toString().trim());
						// Phone labels are removed from the trace text: if it contains 联系电话, the
						// text ,联系电话: is deleted, otherwise ,电话: is deleted; so sent,电话:123
						// becomes sent123.
						String status = result_child_child.getProperty("traceinfo").toString().trim();
						if (status.contains("电话")) {
							if (status.contains("联系电话")) {
								tmp.setTraceinfo(status.replace(",联系电话:", ""));
							}else {
								tmp.setTraceinfo(status.replace(",电话:", ""));
							}
							
							
						}else {
							tmp.setTraceinfo(status);
						}

						// The reply time is parsed as yyyy-MM-dd HH:mm:ss once its T is swapped
						// for a space, then reformatted to MM-dd HH:mm; if parsing fails the
						// exception is only logged and the bean gets no add time.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd HH:mm");
						
						String time = result_child_child.getProperty("addTime").toString().trim();
						time = time.replace("T", " ");
						
					  String tmp_oper = result_child_child.getProperty("oper").toString().trim();
					  String oper = "";
					  // Only the part of oper before the first opening parenthesis is kept, so
					  // op1(123) gives op1; an oper without a parenthesis is stored as an empty
					  // string.
					  if (tmp_oper.contains("(")) {
						int oper_index = tmp_oper.indexOf("(");
						 oper = tmp_oper.substring(0, oper_index);
					}
					tmp.setOper(oper);
					
					tmp.setIsmerVisible(result_child_child.getProperty("ismerVisible").toString().trim());
						
					try {
						tmp.setAddTime(sdf1.format(sdf.parse(time)));
					} catch (Exception e) {
						e.printStackTrace();
					}
						
						// Each row is inserted at the front, so the list ends in reverse reply
						// order: rows A, B, C become C, B, A.
						trace_beans.add(0,tmp);

					}

				}

			}

		} catch (SoapFault e1) {
			e1.printStackTrace();
			return trace_beans;
		}

		return trace_beans;
	}
	
	
	
	/**
	 * Address set by GetExpOrderAddr for a type other than 1.
	 */
	public Express_all_info_bean sj(){
		
		return ordersj;
	}
	
	/**
	 * Address set by GetExpOrderAddr for type 1.
	 */
	public Express_all_info_bean jj(){
		
		return orderjj;
	}
	
	/**
	 * Searches orders by keyword, order id, mobile, baid, sloperid, type and status, one page at a
	 * time, refilling the same sj_info_bean_cxs list that GetOrder uses, so whichever of the two
	 * ran last decides what get_array_wxorder returns.
	 */
	public String GetWxOrder(String str_rand,String str_trntime,String str_token,String merid,String orderid,String sendmobile,
            String status,String pageindex,String pagesize,String sq,String type,String myid)
		{
			sj_info_bean_cxs.removeAll(sj_info_bean_cxs);
			// schkey carries the merid argument, baid carries sq and sloperid carries myid; the
			// rest map to elements of their own name.
			String ss = "<getwxorder><schkey>"+xmlText(merid)+"</schkey><orderid>"+xmlText(orderid)+"</orderid><sendmobile>"+xmlText(sendmobile)+"</sendmobile>"+
		             "<baid>"+xmlText(sq)+"</baid><sloperid>"+xmlText(myid)+"</sloperid><type>"+xmlText(type)+"</type><status>"+xmlText(status)+"</status><pageindex>"+xmlText(pageindex)+
		             "</pageindex><pagesize>"+xmlText(pagesize)+"</pagesize></getwxorder>";
			
			Log.e("我传的东西", ss);
		    rpc_login1 = new SoapObject(nameSpace1, methodName_GetWxOrder);
		    rpc_login1.addProperty("data", ss);
		    Element[] header1 = new Element[1];
			
			header1[0] = new Element().createElement(nameSpace1, "CxHeader");
			Element rand = new Element().createElement(nameSpace1, "rand");
			Element trntime = new Element().createElement(nameSpace1, "trntime");
			Element token = new Element().createElement(nameSpace1, "token");
			rand.addChild(Node.TEXT, str_rand);
			trntime.addChild(Node.TEXT, str_trntime);
			token.addChild(Node.TEXT, str_token);
			header1[0].addChild(Node.ELEMENT, rand);
			header1[0].addChild(Node.ELEMENT, trntime);
			header1[0].addChild(Node.ELEMENT, token);

			envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope_login1.headerOut = header1;
			
			envelope_login1.bodyOut = (Object) rpc_login1;
			envelope_login1.dotNet = true;
			envelope_login1.setOutputSoapObject(rpc_login1);

			transport = new My_web_tool(endPoint1);
			
			try {
				transport.call(nameSpace1 + methodName_GetWxOrder, envelope_login1); // 调用
			} catch (Exception e1) {
				e1.printStackTrace();
				return "error";
			}	
		    
			try {
				SoapObject result = (SoapObject) envelope_login1.getResponse();
				
				Log.e("result", result.toString()+"");
				int cot = result.getPropertyCount();
				for(int i = 0;i<result.getPropertyCount();i++)
				{
					
					if(i==0)
					{
						Object b_code = (Object) result.getProperty(i);
						
						if(b_code.toString().trim().equals("0"))
						{
							is_getweorder = true;
						}
					}
					
					if(i==1)
					{
						Object b_error = (Object) result.getProperty(i);
						str_error = b_error.toString();
					}
					
					if(i==2)
					{
						SoapObject result_child = (SoapObject) result.getProperty(i);
						
						int aa = result_child.getPropertyCount();
						for(int y = 0;y<result_child.getPropertyCount();y++)
						{
							if(y==0)
							{
							  Object b_error = (Object) result_child.getProperty(y);
								
							  TotalCount = b_error.toString();	
							}
							
							if(y==1)
							{
							   Object b_error = (Object) result_child.getProperty(y);
								
							    TotalPage = b_error.toString();			
							}
							if(y==2)
							{
								SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
								int iii = result_child_child.getPropertyCount();
								for(int x=0;x<iii;x++)
								{
									SoapObject result_child_child_child = (SoapObject) result_child_child.getProperty(x);
									int cco = result_child_child_child.getPropertyCount();
										WX_order_bean bb = new WX_order_bean();
										bb.setId(""+result_child_child_child.getProperty("id"));
										bb.setOrderid(""+result_child_child_child.getProperty("Orderid"));
										bb.setWxuserid(""+result_child_child_child.getProperty("Wxuserid"));
										bb.setWaybillNo(""+result_child_child_child.getProperty("WaybillNo"));
										bb.setOrderType(""+result_child_child_child.getProperty("orderType"));
										bb.setPayWay(""+result_child_child_child.getProperty("PayWayId"));
										bb.setMerid(""+result_child_child_child.getProperty("merid"));
										bb.setMnumber(""+result_child_child_child.getProperty("mnumber"));
										bb.setFreight(""+result_child_child_child.getProperty("freight"));
										// The T becomes a space and only the first 16 characters
										// are kept, so a value in the form yyyy-MM-ddTHH:mm:ss is
										// stored as yyyy-MM-dd HH:mm.
										bb.setAddTime(result_child_child_child.getProperty("addTime").toString().replace("T", " ").substring(0,16));
										bb.setPackageinfo(""+result_child_child_child.getProperty("Packageinfo"));	
										// Status codes become labels: 10 未接单, 20 已接单, 30 未签收, 40
										// 签收, 50 取消; any other code leaves the bean's status
										// unset.
										if (result_child_child_child.getProperty("status").toString().trim().equals("10")) {
											bb.setStatus("未接单");
										}if (result_child_child_child.getProperty("status").toString().trim().equals("20")) {
											bb.setStatus("已接单");
										}if (result_child_child_child.getProperty("status").toString().trim().equals("30")) {
											bb.setStatus("未签收");
										}if (result_child_child_child.getProperty("status").toString().trim().equals("40")) {
											bb.setStatus("签收");
										}if (result_child_child_child.getProperty("status").toString().trim().equals("50")) {
											bb.setStatus("取消");
										}
										bb.setName(""+result_child_child_child.getProperty("Name"));
										bb.setProvinceid(""+result_child_child_child.getProperty("Provinceid"));
										bb.setProvince(""+result_child_child_child.getProperty("Province"));
										
										bb.setCityid(""+result_child_child_child.getProperty("Cityid"));
										bb.setCity(""+result_child_child_child.getProperty("City"));
										bb.setAreaid(""+result_child_child_child.getProperty("Areaid"));
										bb.setArea(""+result_child_child_child.getProperty("Area"));
										
										if (result_child_child_child.getProperty("Street").toString().contains("anyType")) {
											bb.setStreetid("0");
											bb.setStreet("");
										} else {
											bb.setStreetid(""+result_child_child_child.getProperty("Streetid"));
											bb.setStreet(""+result_child_child_child.getProperty("Street"));
										}
										
										bb.setAddr(""+result_child_child_child.getProperty("Addr"));
										bb.setMobile(""+result_child_child_child.getProperty("Mobile"));
										// An empty Remarks element becomes an empty string instead
										// of its anyType{} text.
										String remark = result_child_child_child.getProperty("Remarks").toString().trim();
										remark = remark.replace("anyType{}", "");
										bb.setRemark(remark);
										
										bb.setSloperid(""+result_child_child_child.getProperty("sloperid"));
										
										// An empty slopername is stored as a single space rather
										// than as an empty string.
										if (result_child_child_child.getProperty("slopername").toString().trim().equals("anyType{}")) {
											bb.setSlopername(" ");
										} else {
											bb.setSlopername(""+result_child_child_child.getProperty("slopername"));
										}
										
										sj_info_bean_cxs.add(bb);
									
								}
							}
						}
					}
					
					
				}

			} 
				catch (SoapFault e1) {
					e1.printStackTrace();
					return "error";
				} 
			
		      return "ok";
		}
	
	
	
	/**
	 * Submits an order with its payment split and returns the reply's code text, or error on a
	 * transport failure or fault. str_error and sj_info_bean are cleared first, so both reflect
	 * only this reply.
	 */
	public String ExpPayDo(String str_rand,String str_trntime,String str_token,Express_all_info_bean all_bean,String zfbpay,
			               String paytype,String payready,String morewaybillno)
	{
		str_error="";
		sj_info_bean.removeAll(sj_info_bean);
		String cash;
		// A blank cash amount is sent as 0; the other payment amounts are sent as the bean holds
		// them.
		if(all_bean.getCashpay().toString().trim().equals(""))
		{
			cash = "0";
		}
		else
		{
			cash = all_bean.getCashpay().toString().trim();
		}
		
		// Province, city and area names are deleted from the free-text addresses wherever they
		// occur, since those names also go in their own elements; with province P, city C and area
		// A, the address PCA 5 Road becomes a space followed by 5 Road.
		String sendaddress = all_bean.getSendaddr().replace(all_bean.getSendprovince(), "");
		sendaddress = sendaddress.replace(all_bean.getSendcity(), "");
		sendaddress = sendaddress.replace(all_bean.getSendarea(), "");
		
		String recieveaddress = all_bean.getReceiveaddr().replace(all_bean.getReceiveprovince(), "");
		recieveaddress = recieveaddress.replace(all_bean.getReceivecity(), "");
		recieveaddress = recieveaddress.replace(all_bean.getReceivearea(), "");
		
		String weight = all_bean.getWeight();
		int id=0+all_bean.getId();
		Log.e("fffffff", String.valueOf(id)+"|"+all_bean.getOrderid()+"|"+morewaybillno);
		// Besides the bean fields, the data carries fixed values: sendaddrid and receiveaddrid of
		// 1, pwonepay to pwfoupay of 0 and caozuoduan of 1, with the street ids and names at the
		// end.
		String ss = "<exppaydo><orderid>"+xmlText(all_bean.getOrderid())+"</orderid> " +
				
				"<waybillno>"+xmlText(all_bean.getWaybillno())+"</waybillno>"+
				"<morewaybillno>"+xmlText(morewaybillno)+"</morewaybillno>"+
				"<shopid>"+xmlText(all_bean.getShopid())+"</shopid>"+
				"<adminid>"+xmlText(all_bean.getAdminid())+"</adminid>"+
				"<merid>"+xmlText(all_bean.getMerid())+"</merid>"+
				"<sendaddr>"+xmlText(sendaddress)+"</sendaddr>"+
				"<sendprovinceid>"+xmlText(all_bean.getSendprovinceid())+"</sendprovinceid>" +
				"<sendprovince>"+xmlText(all_bean.getSendprovince())+"</sendprovince> " +
				"<sendcityid>"+xmlText(all_bean.getSendcityid())+"</sendcityid>" +
				" <sendcity>"+xmlText(all_bean.getSendcity())+"</sendcity> "+
				
				"<sendareaid>"+xmlText(all_bean.getSendareaid())+"</sendareaid> "+
				"<sendarea>"+xmlText(all_bean.getSendarea())+"</sendarea>"+
				
				
				"<sendaddrid>"+1+"</sendaddrid>" +
				
				
				" <sendmobile>"+xmlText(all_bean.getSendmobile())+"</sendmobile>"+
				"<sendname>"+xmlText(all_bean.getSendname())+"</sendname>"+
				
				"<receiveaddrid>"+1+"</receiveaddrid>" +
				
				" <receiveprovinceid>"+xmlText(all_bean.getReceiveprovinceid())+"</receiveprovinceid>"+
				
				"<receiveprovince>"+xmlText(all_bean.getReceiveprovince())+"</receiveprovince>"+
				
				"<receivecityid>"+xmlText(all_bean.getReceivecityid())+"</receivecityid>"+
				"<receivecity>"+xmlText(all_bean.getReceivecity())+"</receivecity> "+
				
				"<receiveareaid>"+xmlText(all_bean.getReceiveareaid())+"</receiveareaid> "+
				"<receivearea>"+xmlText(all_bean.getReceivearea())+"</receivearea>  "+
				
				"<receiveaddr>"+xmlText(recieveaddress)+"</receiveaddr>  "+
				
				"<receivemobile>"+xmlText(all_bean.getReceivemobile())+"</receivemobile>"+
				"<receivename>"+xmlText(all_bean.getReceivename())+"</receivename> "+
				"<freight>"+xmlText(all_bean.getFreight())+"</freight>"+
				"<nums>"+xmlText(all_bean.getPagenumber())+"</nums>"+
				
				"<packageinfo>"+xmlText(all_bean.getPackageinfo())+"</packageinfo>"+
				"<payway>"+xmlText(all_bean.getPayway())+"</payway>"+
				"<ordertype>"+xmlText(all_bean.getOrdertype())+"</ordertype>"+
				"<cardpay>"+xmlText(all_bean.getCardpay())+"</cardpay>"+
				"<cashpay>"+xmlText(cash)+"</cashpay>"+
				"<integralpay>"+xmlText(all_bean.getIntegralpay())+"</integralpay>"+
				"<pwonepay>"+0+"</pwonepay>"+
				"<pwtwopay>"+0+"</pwtwopay>"+
				"<pwthrpay>"+0+"</pwthrpay>"+
				"<pwfoupay>"+0+"</pwfoupay>"+
				"<caozuoduan>"+1+"</caozuoduan>"+
				"<zfbpay>"+xmlText(zfbpay)+"</zfbpay>"+
				"<payname>"+xmlText(paytype)+"</payname>"+
				"<payready>"+xmlText(payready)+"</payready>"+
				
				"<sendstreetid>"+xmlText(all_bean.getSendstreetid())+"</sendstreetid>"+
				"<sendstreet>"+xmlText(all_bean.getSendstreet())+"</sendstreet>"+
				
				"<receivestreet>"+xmlText(all_bean.getReceivestreet())+"</receivestreet>"+
				"<receivestreetid>"+xmlText(all_bean.getReceivestreetid())+"</receivestreetid>"+
				
				
				"</exppaydo>";
		Log.e("tag", "ss: "+ss);
		rpc_login1 = new SoapObject(nameSpace1, methodName_ExpPayDo);
		rpc_login1.addProperty("data", ss);
		// weight and id are sent as separate properties outside the data XML, id as an int.
		rpc_login1.addProperty("weight", weight);
		rpc_login1.addProperty("id", id);
		Log.e("tag", "ss: "+ss+"|"+weight+"|"+id);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		// out stays null if the reply has no properties, and that null is then the return value.
		String out = null;
		try {
			transport.call(nameSpace1 + methodName_ExpPayDo, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					Log.d("tag","CodeResult:"+b_code.toString() );
					
					// The raw code text, untrimmed, becomes the return value, so a caller compares
					// it with 0 itself.
					out = b_code.toString() ;
					if(b_code.toString().trim().equals("0"))
					{
						is_getweorder = true;
						
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
					Log.d("tag","MsgResult:"+str_error );
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						if(y==0)
						{
							Object b_error = (Object) result_child.getProperty(y);
							
							TotalCount = b_error.toString();	
						}
						
						if(y==1)
						{
							Object b_error = (Object) result_child.getProperty(y);
							
							TotalPage = b_error.toString();			
						}
						// Rows under child 2 go into sj_info_bean; PayWay is read here, whereas
						// GetOrder reads PayWayid.
						if(y==2)
						{
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							int iii = result_child_child.getPropertyCount();
							Log.e("asd", result_child_child.toString());
							for(int x=0;x<iii;x++)
							{
								SoapObject result_child_child_child = (SoapObject) result_child_child.getProperty(x);
								int cco = result_child_child_child.getPropertyCount();
			
								WX_order_bean bb = new WX_order_bean();
								bb.setId(""+result_child_child_child.getProperty("id"));
								bb.setOrderid(""+result_child_child_child.getProperty("Orderid"));
								bb.setWxuserid(""+result_child_child_child.getProperty("Wxuserid"));
								bb.setWaybillNo(""+result_child_child_child.getProperty("WaybillNo"));
								bb.setOrderType(""+result_child_child_child.getProperty("orderType"));
								bb.setPayWay(""+result_child_child_child.getProperty("PayWay"));
								bb.setMerid(""+result_child_child_child.getProperty("merid"));
								bb.setMnumber(""+result_child_child_child.getProperty("mnumber"));
								bb.setFreight(""+result_child_child_child.getProperty("freight"));
								bb.setAddTime(""+result_child_child_child.getProperty("addTime"));
								bb.setPackageinfo(""+result_child_child_child.getProperty("Packageinfo"));
								bb.setStatus(""+result_child_child_child.getProperty("status"));
								sj_info_bean.add(bb);
								
							}
						}
					}
				}
				
				
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
				return "error";
			} 
		
		return out;
	}
	
	
	
	/**
	 * Builds its header from GetInfo.getCode, UtilVoid.myRandom and the current time, like
	 * barcodepay2, but with the context argument; sends no parameters and returns the first reply
	 * property as text.
	 */
	public String GetExpName(Context context)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		// trntime uses the pattern yyyyMMddhhmmss with the default locale and time zone, and the
		// same string is placed in the header and in the token input.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpName);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpName, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			// bodyIn is the whole response element; its property 0 is taken as the result value,
			// without the code-and-message layout the other methods expect.
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tzn11", result.toString());
			return result.getProperty(0).toString();
			
		

	}
	
	
	/**
	 * Updates the delivery address of a waybill, each field a plain property; returns the first
	 * reply property as text, or error if the transport throws.
	 */
	public String GetUpdateExpOrder(Context context,String waybillno,String mobile,String provinceid,String province,String cityid,
	                                 String city,String areaid,String area,String addr)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_UpdateExpOrder);
		// type is always sent as 2 by this method.
		rpc_login1.addProperty("type", "2");
		rpc_login1.addProperty("waybillno", waybillno);
		rpc_login1.addProperty("mobile", mobile);
		rpc_login1.addProperty("provinceid", provinceid);
		rpc_login1.addProperty("province", province);
		rpc_login1.addProperty("cityid", cityid);
		rpc_login1.addProperty("city", city);
		rpc_login1.addProperty("areaid", areaid);
		rpc_login1.addProperty("area", area);
		rpc_login1.addProperty("addr", addr);
		
        Log.e("aaaaaaa", waybillno+"|"+mobile+"|"+province+"|"+provinceid+"|"+city+"|"+cityid+"|"+area+"|"+areaid+"|"+addr);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_UpdateExpOrder, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tznupdate", result.toString());
			return result.getProperty(0).toString();
			
		

	}
	
	
	/**
	 * Sends no parameters and returns the first reply property as text. The method shares its name
	 * with the GetInfo class, and Java still resolves GetInfo.getCode to the class because no
	 * variable of that name is in scope.
	 */
	public String GetInfo(Context context)
	{
		String str_random = UtilVoid.myRandom();
		// The code read from GetInfo.getCode goes only into the token, never into the header
		// itself.
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetInfo);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetInfo, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tzn22", result.toString());
			return result.getProperty(0).toString();
			
		

	}
	
	
	/**
	 * Same self-built header with no parameters; returns property 0 of the response as text.
	 */
	public String GetExpgoods(Context context)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpgoods);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpgoods, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    Log.e("pageinfo", "1");
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("tzn111", result.toString());
			return result.getProperty(0).toString();
			
		

	}
	
	
	/**
	 * Returns the first reply property as text, or error when the transport throws.
	 */
	public String PullOrderNumber(Context context ,String params)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
        Log.e("@tzn1", str_random+"|"+str_date+"|"+str_token);
        Log.e("@tzn1", params);
		rpc_login1 = new SoapObject(nameSpace1, methodName_PullOrderNumber);
		// The caller's params string is sent as the num property without changes.
		rpc_login1.addProperty("num", params);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_PullOrderNumber, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tzn1", result.toString());
			return result.getProperty(0).toString();
			
		

	}
	
	
	/**
	 * Sends a waybill number and six picture values as plain properties pic1 to pic6, exactly as
	 * the caller encoded them.
	 */
	public String UpLoadExpImg(Context context ,String waybillno,String pic1,String pic2,String pic3,String pic4,String pic5,
			                   String pic6)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_UpLoadExpImg);
		
		rpc_login1.addProperty("waybillno", waybillno);
		rpc_login1.addProperty("pic1", pic1);
		rpc_login1.addProperty("pic2", pic2);
		rpc_login1.addProperty("pic3", pic3);
		rpc_login1.addProperty("pic4", pic4);
		rpc_login1.addProperty("pic5", pic5);
		rpc_login1.addProperty("pic6", pic6);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_UpLoadExpImg, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tznUpLoadExpImg", result.toString());
			// This reply nests one level deeper: property 0 is an object, and its own property 0
			// is returned.
			SoapObject so = (SoapObject)result.getProperty(0);
			return so.getProperty(0).toString();
			
		

	}
	
	
	/**
	 * Sends sqid and returns the first reply property as text.
	 */
	public String GetSq(Context context ,String  sqid)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
        Log.e("eeeeeeeeeee", str_random+"|"+str_date+"|"+str_token);
        Log.e("tosqid", sqid);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetSq);
		
		rpc_login1.addProperty("sqid", sqid);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetSq, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tzn1", result.toString());
			
			// Prefixing the empty string leaves the text unchanged.
			return ""+result.getProperty(0).toString();
		
	}
	
	
	/**
	 * Sends identity-card fields for a waybill through the UpLoadIcCard operation; merid and sex
	 * go as int properties and the rest as strings.
	 */
	public String GetUpload(Context context ,String WaybillNo,int merid,String cardid,
			                String name,String pic1,String pic2,int sex,String nation,String address,String overtime,
			                String VisaAgency,String birthday,String mobile)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_UpLoadIcCard);
		
		rpc_login1.addProperty("WaybillNo", WaybillNo);
		rpc_login1.addProperty("merid", merid);
		rpc_login1.addProperty("cardid", cardid);
		rpc_login1.addProperty("name", name);
		rpc_login1.addProperty("pic1", pic1);
		rpc_login1.addProperty("pic2", pic2);
		rpc_login1.addProperty("sex", sex);
		rpc_login1.addProperty("nation", nation);
		rpc_login1.addProperty("address", address);
		rpc_login1.addProperty("overtime", overtime);
		rpc_login1.addProperty("VisaAgency", VisaAgency);
		// The birthday argument travels under the property name BirthDay.
		rpc_login1.addProperty("BirthDay", birthday);
		rpc_login1.addProperty("mobile", mobile);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_UpLoadIcCard, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("errooooo", e1.toString());
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("upload", result.toString());
			SoapObject so = (SoapObject)result.getProperty(0);
			
			// Returns the code field of the nested result object, looked up by name rather than by
			// position.
			return so.getProperty("code").toString();
			
		

	}
	
	
	
	/**
	 * Calls operation GetMerCardInfo1, sending huiyuanid under the property name merid; returns
	 * property 0 as text.
	 */
	public String GetMerCardInfo0(Context context ,String huiyuanid)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetMerCardInfo0);
		
		rpc_login1.addProperty("merid", huiyuanid);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetMerCardInfo0, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tznreturn0", result.toString());
			
			return result.getProperty(0).toString();
			 
		

	}
	
	
	/**
	 * Calls operation GetMerCardInfo2 with a waybill number; returns property 0 as text.
	 */
	public String GetMerCardInfo(Context context ,String WaybillNo)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetMerCardInfo);
		
		rpc_login1.addProperty("WaybillNo", WaybillNo);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetMerCardInfo, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tznreturn", result.toString());
			return result.getProperty(0).toString();
		
			
		
	}
	
	
	
	/**
	 * Sends waybillno and returns property 0 of the response as text.
	 */
	public String GetExpImg(Context context ,String waybillno)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetExpImg);
		
		rpc_login1.addProperty("waybillno", waybillno);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetExpImg, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("@tznimg", result.toString());
			return result.getProperty(0).toString();
		
	}
	
	
	
	/**
	 * Sends waybillno and returns one nested field of the reply as text.
	 */
	public String GetChildOrder(Context context ,String waybillno)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
        Log.e("waybillno", waybillno);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetChildOrder);
		
		rpc_login1.addProperty("waybillno", waybillno);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetChildOrder, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		SoapObject result = (SoapObject) envelope_login1.bodyIn;
		int cccc = result.getPropertyCount();
		
		// Property 0 is an object whose third property, index 2, is returned.
		SoapObject so = (SoapObject)result.getProperty(0);
		return so.getProperty(2).toString();
		
		

	}
	
	
	/**
	 * Calls ExpSwitch with id as orderid, together with sqid and alert; returns property 0 as
	 * text.
	 */
	public String GetExpSwitch(Context context ,String id,String sqid,String alert)
	{
		String str_random = UtilVoid.myRandom();
		String ds_psd = GetInfo.getCode(context);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        String str_date = sDateFormat.format(new Date());
        String str_token = UtilVoid.stringToMD5(ds_psd+str_random+str_date,32);
		rpc_login1 = new SoapObject(nameSpace1, methodName_ExpSwitch);
		
		rpc_login1.addProperty("orderid", id);
		rpc_login1.addProperty("sqid", sqid);
		rpc_login1.addProperty("alert", alert);
		
		Log.e("switch0", id+"--"+sqid+"--"+alert+"|"+str_random+"|"+str_date+"|"+str_token);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_random);
		trntime.addChild(Node.TEXT, str_date);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_ExpSwitch, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return "error";
		}	
	    
		
			SoapObject result = (SoapObject) envelope_login1.bodyIn;
			Log.e("switch1", result.toString());
			return result.getProperty(0).toString();
			
		

	}
	
	
	
	
	/**
	 * True once any login on this instance received code 0.
	 */
	public boolean islogin (){
		
		return is_login;
	}
	
	/**
	 * Reports is_getpriovince, which any of the ten methods listed at that field can set.
	 */
	public boolean is_priovince(){
		
		return is_getpriovince;
	}
	
	/**
	 * True once GetCity has received code 0 on this instance.
	 */
	public boolean is_getcity(){
		
		return is_getcity;
	}
	
	/**
	 * True once GetArea has received code 0 on this instance.
	 */
	public boolean is_getarea(){
		
		return is_getarea;
	}
	
	
	/**
	 * The live shop bean that Login and Loginyanshi fill.
	 */
	public Express_shop_bean getShop(){
		
		return shop;
	}
	
	/**
	 * Message from the most recent reply that carried one, which need not be the latest call.
	 */
	public String get_error_msg(){
	
		return str_error;
	}
	
	public ArrayList<Province_bean> get_array_province(){
		
		return province;
	}
	
	
	public ArrayList<Province_bean> get_array_province1(){
		
		return province1;
	}
	
	
	public ArrayList<City_bean> get_array_city(){
		
		return city_bean;
	}
	
	
	public ArrayList<Area_bean> get_array_area(){
		
		return area_bean;
	}
	
	
	/**
	 * The same list that getcx returns, filled by GetOrder or GetWxOrder.
	 */
	public ArrayList<WX_order_bean> get_array_wxorder(){
		
		return sj_info_bean_cxs;
	}
	
	/**
	 * Empties the order list shared by GetOrder, GetWxOrder, get_array_wxorder and getcx.
	 */
	public void remove(){
	sj_info_bean_cxs.removeAll(sj_info_bean_cxs);	
	}
	
	//接单
	public String OrderAccept(String str_rand, String str_trntime, String str_token, String orderid, String sloperid)
	{
		// Accepts an order for a sloperid, both sent as plain properties. Unlike most methods, the
		// call and the parsing share one try, so any exception gives error, while a reply with any
		// code gives ok.
		rpc_login1 = new SoapObject(nameSpace1, OrderAccept);
		rpc_login1.addProperty("OrderId", orderid);
		rpc_login1.addProperty("Sloperid", sloperid);
		
		Log.e("订单的id", orderid);
		Log.e("接单快递员", sloperid);
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			// The OrderAccept field supplies the operation name here, not the method of the same
			// name.
			transport.call(nameSpace1 + OrderAccept, envelope_login1); // 调用
			
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("接单后返回值", ""+result);
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getweorder = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				
			}
			
		} catch (Exception e1) {
			e1.printStackTrace();
			Log.e("接单后返回值error", ""+e1.getMessage());
			return "error";
		}	

		return "ok";
	}
	
	/**
	 * Freight text from the last successful GetExpfreight.
	 */
	public String get_yunfei(){
		
		return yunfei;
	}
	
	/**
	 * Returns the static bean, so the result of GetExpWxOrderInfo run on any instance.
	 */
	public Express_all_info_bean get_wx_bean(){
		
		return all_wx_bean;
	}

	/**
	 * Same list as get_array_wxorder.
	 */
	public ArrayList<WX_order_bean> getcx(){
		return sj_info_bean_cxs;
		
	}
	
	
	
	//厂家子账户
	public ArrayList<Shop_bean> GetAdminshopByShopId(String str_rand, String str_trntime, String str_token, String type)
	{
		// Clears and refills the reused shops list and returns it, so a list returned earlier
		// changes with each call; the type argument is sent as the shopid property.
		shops.removeAll(shops);
		rpc_login1 = new SoapObject(nameSpace1, methodName_GetAdminshopByShopId);
		
	    rpc_login1.addProperty("shopid", type);
		
		Element[] header1 = new Element[1];
		
		header1[0] = new Element().createElement(nameSpace1, "CxHeader");
		Element rand = new Element().createElement(nameSpace1, "rand");
		Element trntime = new Element().createElement(nameSpace1, "trntime");
		Element token = new Element().createElement(nameSpace1, "token");
		rand.addChild(Node.TEXT, str_rand);
		trntime.addChild(Node.TEXT, str_trntime);
		token.addChild(Node.TEXT, str_token);
		header1[0].addChild(Node.ELEMENT, rand);
		header1[0].addChild(Node.ELEMENT, trntime);
		header1[0].addChild(Node.ELEMENT, token);

		envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope_login1.headerOut = header1;
		
		envelope_login1.bodyOut = (Object) rpc_login1;
		envelope_login1.dotNet = true;
		envelope_login1.setOutputSoapObject(rpc_login1);

		transport = new My_web_tool(endPoint1);
		
		try {
			transport.call(nameSpace1 + methodName_GetAdminshopByShopId, envelope_login1); // 调用
		} catch (Exception e1) {
			e1.printStackTrace();
			return shops;
		}	
	    
		try {
			SoapObject result = (SoapObject) envelope_login1.getResponse();
			Log.e("dianpu", result.toString());
			int cot = result.getPropertyCount();
			for(int i = 0;i<result.getPropertyCount();i++)
			{
				
				if(i==0)
				{
					Object b_code = (Object) result.getProperty(i);
					
					if(b_code.toString().trim().equals("0"))
					{
						is_getpriovince = true;
					}
				}
				
				if(i==1)
				{
					Object b_error = (Object) result.getProperty(i);
					str_error = b_error.toString();
				}
				
				if(i==2)
				{
					SoapObject result_child = (SoapObject) result.getProperty(i);
					
					int aa = result_child.getPropertyCount();
					for(int y = 0;y<result_child.getPropertyCount();y++)
					{
						
						SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
						
						Shop_bean tmp_b = new Shop_bean();
						// The shopid text goes through setShipid, as the method is named on
						// Shop_bean.
						tmp_b.setShipid(result_child_child.getProperty("shopid").toString());
						tmp_b.setShopname(result_child_child.getProperty("shopname").toString());
						shops.add(tmp_b);
						
					}
				}
			}

		} 
			catch (SoapFault e1) {
				e1.printStackTrace();
			} 
		
		return shops;
	}
	
	
	//子店铺下的仓库
		public ArrayList<CS_info_bean> GetCSInfoByShopId(String str_rand, String str_trntime, String str_token,String shopid,String type)
		{
			// Returns a new list per call, one CS_info_bean per child of property 2, empty on
			// transport failure or fault.
			ArrayList<CS_info_bean> tmp = new ArrayList<CS_info_bean>();
			rpc_login1 = new SoapObject(nameSpace1, methodName_GetCSInfoByShopId);
			
		    rpc_login1.addProperty("shopid", shopid);
		    rpc_login1.addProperty("type", type);
			
			Element[] header1 = new Element[1];
			
			header1[0] = new Element().createElement(nameSpace1, "CxHeader");
			Element rand = new Element().createElement(nameSpace1, "rand");
			Element trntime = new Element().createElement(nameSpace1, "trntime");
			Element token = new Element().createElement(nameSpace1, "token");
			rand.addChild(Node.TEXT, str_rand);
			trntime.addChild(Node.TEXT, str_trntime);
			token.addChild(Node.TEXT, str_token);
			header1[0].addChild(Node.ELEMENT, rand);
			header1[0].addChild(Node.ELEMENT, trntime);
			header1[0].addChild(Node.ELEMENT, token);

			envelope_login1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			envelope_login1.headerOut = header1;
			
			envelope_login1.bodyOut = (Object) rpc_login1;
			envelope_login1.dotNet = true;
			envelope_login1.setOutputSoapObject(rpc_login1);

			transport = new My_web_tool(endPoint1);
			
			try {
				transport.call(nameSpace1 + methodName_GetCSInfoByShopId, envelope_login1); // 调用
			} catch (Exception e1) {
				e1.printStackTrace();
				return tmp;
			}	
		    
			try {
				SoapObject result = (SoapObject) envelope_login1.getResponse();
				Log.e("cangku1", result.toString());
				int cot = result.getPropertyCount();
				for(int i = 0;i<result.getPropertyCount();i++)
				{
					
					if(i==0)
					{
						Object b_code = (Object) result.getProperty(i);
						
						if(b_code.toString().trim().equals("0"))
						{
							is_getpriovince = true;
						}
					}
					
					if(i==1)
					{
						Object b_error = (Object) result.getProperty(i);
						str_error = b_error.toString();
					}
					
					if(i==2)
					{
						SoapObject result_child = (SoapObject) result.getProperty(i);
						
						int aa = result_child.getPropertyCount();
						for(int y = 0;y<result_child.getPropertyCount();y++)
						{
							SoapObject result_child_child = (SoapObject) result_child.getProperty(y);
							
							CS_info_bean tmp_b = new CS_info_bean();
							// The number field is stored as the bean's id.
							tmp_b.setId(result_child_child.getProperty("number").toString());
							tmp_b.setName(result_child_child.getProperty("Name").toString());
							tmp.add(tmp_b);
							
						}
					}
				}

			} 
				catch (SoapFault e1) {
					e1.printStackTrace();
				} 
			
			return tmp;
		}
	
		
		/**
		 * Live list from the last GetMebmberInfo or GetMebmberInfoList.
		 */
		public ArrayList<Normal_member_bean> get_normal_member()
		{
			return normail_beans;
		}
		
		
		/**
		 * 0 after an ExpTramship whose reply code was 0, otherwise empty.
		 */
		public String getzz_ss_code(){
			
			return zz_ss_code;
		}
		
		
		/**
		 * Same value as getpjcode: 0 after a successful ExpSignIn or ExpSend, empty after a failed
		 * one, 1 before either has run.
		 */
		public String getpj_code(){
			
			return pj_code;
		}
	
}
