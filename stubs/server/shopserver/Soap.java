// Stand-in for the shop's back end: the SOAP 1.1 service at <shop>/CxDo/CXV95DO.asmx that uitl.webutil
// calls (.NET style: <M>Response/<M>Result). Most results are "R3" objects (code, message, payload).
package shopserver;

import static shopserver.Data.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import shopserver.XmlApi.Fail;

class Soap {
	static final String NS = "http://www.soap-service.example/";
	static final String PARTY = "Name,Provinceid,Province,Cityid,City,Areaid,Area,Streetid,Street,Addr,Mobile";
	static final String ADDR = "id,merid,Name,provinceid:Provinceid,province:Province,Cityid,City,areaid:Areaid,area:Area,addr,zipcode,"
			+ "mobile,phoneSection,phoneCode,phoneExt,type,isdef,sqid,sqname,citycode";
	static final String T = "yyyy-MM-dd'T'HH:mm:ss";

	/** The reply envelope, or null for a method this service does not have. */
	static String handle(Data db, Row shop, byte[] body, String action) throws Exception {
		Element call = null;
		Row p = new Row(), h = new Row();
		for (Element e : kids(parse(body)))
			if (local(e).equals("Header"))
				flat(e, h);
			else if (local(e).equals("Body") && !kids(e).isEmpty())
				call = kids(e).get(0);
		String m = call != null ? local(call) : action.replace("\"", "").replace(NS, "").trim();
		if (call != null)
			for (Element e : kids(call))
				if (kids(e).isEmpty())
					p.put(local(e), e.getTextContent());
				else
					flat(e, p);
		if (p.g("data").trim().startsWith("<"))
			flat(parse(("<r>" + p.g("data") + "</r>").getBytes("UTF-8")), p);
		Object r;
		try {
			r = m.equals("Login") || token(db, h) ? call(db, shop, m, p) : r3("-1", "令牌验证失败", null);
		} catch (Fail f) {
			r = r3("1", f.getMessage(), null);
		}
		return r == null ? null : "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + m
				+ "Response xmlns=\"" + NS + "\">" + xml(m + "Result", r) + "</" + m + "Response></soap:Body></soap:Envelope>";
	}

	/** md5 of a shop's code (given at login) + rand + trntime. */
	static boolean token(Data db, Row h) {
		for (Row s : db.all("shop"))
			if (md5(s.g("code") + h.g("rand") + h.g("trntime"), 32).equals(h.g("token")))
				return true;
		return false;
	}

	static String xml(String n, Object v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				b.append(xml((String) e.getKey(), e.getValue()));
		else if (v instanceof List)
			for (Object o : (List<?>) v)
				b.append(xml("item", o));
		else
			b.append(esc("" + v));
		return b.length() == 0 ? "<" + n + " />" : "<" + n + ">" + b + "</" + n + ">";
	}

	static Map<String, Object> r3(String code, String msg, Object data) {
		Map<String, Object> m = o("code", code, "msg", msg);
		if (data != null)
			m.put("data", data);
		return m;
	}

	static String party(String pre) {
		return PARTY.replaceAll("(\\w+)", "$1:" + pre + "$1");
	}

	static Row mem(Data db, Row shop, String no) {
		Row m = db.find("member", "shop", shop.g("no"), "merid", no);
		try {
			return XmlApi.member(db, shop, m != null && !no.isEmpty() ? m.g("mnumber") : no);
		} catch (Fail f) {
			return null;
		}
	}

	static Row order(Data db, String s, String no) throws Fail {
		Row o = db.find("order", "shop", s, "WaybillNo", no.trim());
		if (o == null)
			throw new Fail("运单" + no + "不存在");
		return o;
	}

	static List<Row> orders(Data db, String s, String list) throws Fail {
		List<Row> l = new ArrayList<Row>();
		for (String w : list.split(","))
			if (!w.trim().isEmpty())
				l.add(order(db, s, w));
		if (l.isEmpty())
			throw new Fail("没有运单");
		return l;
	}

	static void trace(Data db, Row o, String info, Row admin) {
		db.add("trace", new Row().set("WaybillNo", o.g("WaybillNo"), "addTime", now(T), "traceinfo", info,
				"oper", admin.g("name") + "(" + admin.g("adminid") + ")", "ismerVisible", "1"));
	}

	static Row wx(Data db, String s, String id) throws Fail {
		for (Row w : db.where("wx", "shop", s))
			if (w.g("id").equals(id) || !id.isEmpty() && w.g("Orderid").equals(id))
				return w;
		throw new Fail("订单不存在");
	}

	static Row store(Data db, String s, String no) {
		for (Row r : db.where("store", "shop", s))
			if (r.g("number").equalsIgnoreCase(no) || r.g("StorageId").equals(no))
				return r;
		return null;
	}

	static String card(Row c) {
		return json(o("name", c.g("name"), "sex", (int) c.d("sex"), "nation", c.g("nation"), "cardid", c.g("cardid"), "address",
				c.g("address"), "VisaAgency", c.g("VisaAgency"), "overtime", c.g("overtime"), "mobile", c.g("mobile")));
	}

	static Map<String, Object> list(List<Object> all, Row p, String size) {
		int n = (int) num(size) < 1 ? 20 : (int) num(size);
		return o("count", "" + all.size(), "pages", "" + (all.size() + n - 1) / n, "list", new ArrayList<Object>(page(all, p.g("pageindex"), "" + n)));
	}

	static Object call(Data db, Row shop, String m, Row p) throws Fail {
		String s = shop.g("no"), ok = "true";
		Row admin = XmlApi.admin(db, shop, p.g("adminid"));
		List<Object> l = new ArrayList<Object>();
		switch (m) {
		case "Login":
			for (Row a : db.where("admin", "shop", s, "adminname", p.g("account")))
				if (md5(a.g("password"), 16).equals(p.g("psd"))) {
					Row sq = db.find("sq", "shop", s, "id", shop.g("ebaid")), c = new Row();
					for (String k : "kbiaozhi1,kbiaozhi2,Qintegralpay,integralpayrio,kjf,xjf,ksxfjf,integralagain,ckzs".split(","))
						c.put(k, db.conf(s, k));
					c.set("ds_psd", shop.g("code"), "exptype", shop.g("exptype"));
					return r3("0", ok, o("admin", pick(a.copy().set("ebaid", shop.g("ebaid"), "sqname", sq == null ? "" : sq.g("sqname")),
							"adminid,adminname,name,ebaid,sqname,permission"), "shop", pick(shop, "shopid,shopname,address"), "set", pick(c,
							"kbiaozhi1,kbiaozhi2,Qintegralpay,integralpayRatio:integralpayrio,kjf,xjf,ksxfjf,integralagain,ckzs,ds_psd,exptype")));
				}
			return o("code", "1", "msg", "用户名或密码错误");
		case "GetMebmberInfo": {
			Row mb = mem(db, shop, p.g("cardnum").isEmpty() ? p.g("rfid") : p.g("cardnum"));
			if (mb == null)
				throw new Fail("会员不存在.");
			return r3("0", ok, p.g("cardnum").equals("0000") ? pick(mb, "name:mname,userid:merid,jiontime:jointime,overtime:mexpiredate,"
					+ "moneys:mmoneys,jifen:mintegral,pass,mnumber,mclassid:mclsid,arrearage") : pick(mb, "moneys:mmoneys,jifen:mintegral,jfbl:integralrio"));
		}
		case "GetMebmberInfoList": {
			String k = p.g("keys").trim();
			for (Row mb : db.where("member", "shop", s))
				if ((k.isEmpty() || mb.g("mnumber").equals(k) || mb.g("mname").contains(k) || mb.g("mmobile").contains(k))
						&& mb.g("mnumber").startsWith(p.g("mnumber")) && mb.g("mmobile").startsWith(p.g("mobile")) && mb.g("mname").contains(p.g("name")))
					l.add(pick(mb.copy().set("shopid", shop.g("shopid")), "mnumber,memberid:merid,mclassid:mclsid,shopid,picurl,name:mname,"
							+ "move:mmobile,jiontime:jointime,overtime:mexpiredate,moneys:mmoneys,jifen:mintegral,pass,TjCode:referrerno,arrearage,"
							+ "certPic1,certPic2,address,tel,beizhu:remarks,cheph,code:certno,codename:certname,danwei"));
			return r3("0", ok, o("list", new ArrayList<Object>(page(l, p.g("pageindex"), p.g("pagesize"))), "count", "" + l.size()));
		}
		case "GetProvince":
		case "GetCity":
		case "GetArea":
		case "GetStreet": {
			int lvl = Arrays.asList("GetProvince", "GetCity", "GetArea", "GetStreet").indexOf(m) + 1;
			for (Row g : db.where("geo", "lvl", "" + lvl))
				if (lvl == 1 || g.g("parent").equals(p.g("parentid")))
					l.add(pick(g, "Name:name,id,citycode"));
			return r3("0", ok, l);
		}
		case "GetExpAddr":
		case "GetExpPublicAddr": {
			String merid = m.equals("GetExpAddr") || p.g("type").equals("2") ? p.g("merid") : "0", key = p.g("schkey"), baid = p.g("baid");
			for (Row a : db.where("addr", "shop", s, "merid", merid))
				if ((a.g("Name") + a.g("addr") + a.g("mobile")).contains(key) && a.g("abbr").contains(p.g("abbr"))
						&& (baid.isEmpty() || baid.equals("0") || a.g("sqid").equals(baid))) {
					Row sq = db.find("sq", "shop", s, "id", a.g("sqid"));
					l.add(pick(a.copy().set("sqname", sq == null ? "" : sq.g("sqname")), ADDR));
				}
			return r3("0", ok, m.equals("GetExpAddr") ? l : list(l, p, p.g("pagesize")));
		}
		case "GetExpfreight":
			for (Row f : db.all("freight"))
				if ((f.g("from").equals(p.g("sendcityid")) || f.g("from").equals("*")) && (f.g("to").equals(p.g("receivecityid")) || f.g("to").equals("*")))
					return r3("0", ok, f.g("price"));
			throw new Fail("没有运费");
		case "GetExpPayWay":
			for (Row w : db.all("payway"))
				l.add(pick(w, "payway,id"));
			return r3("0", ok, l);
		case "GetExpgoods":
			for (Row g : db.all("expgoods"))
				l.add(pick(g, "name"));
			return json(l);
		case "GetCSInfo": {
			Row st = store(db, s, p.g("number"));
			if (st == null)
				throw new Fail("仓库不存在");
			return r3("0", ok, p.g("number").toLowerCase().contains("c") ? pick(st, "CarNo:id,shopid,Name,carId:StorageId,remarks,driver,mobile")
					: pick(st, "id,shopid,Name,StorageId,remarks"));
		}
		case "GetCSInfoByShopId":
			for (Row st : db.where("store", "shop", s, "shopid", p.g("shopid")))
				l.add(pick(st, "number,Name"));
			return r3("0", ok, l);
		case "GetAdminshopByShopId":
			for (Row b : db.where("sub", "shop", s))
				l.add(pick(b, "shopid,shopname"));
			return r3("0", ok, l);
		case "ExpTranship": {
			Row st = store(db, s, p.g("number"));
			if (st == null)
				throw new Fail("仓库不存在");
			List<Row> os = orders(db, s, p.g("waybill"));
			for (Row o : os)
				trace(db, o, (st.g("number").toLowerCase().contains("c") ? "快件已装车【" : "快件已到达【") + st.g("Name") + "】", admin);
			return r3("0", ok, "" + os.size());
		}
		case "ExpSend":
			for (Row o : orders(db, s, p.g("waybill"))) {
				o.put("status", "5");
				trace(db, o, "派件中,派件员:" + admin.g("name") + ",电话:" + admin.g("mobile"), admin);
			}
			return r3("0", ok, null);
		case "ExpSignIn": {
			Row o = order(db, s, p.g("waybillno"));
			if (o.g("status").equals("3"))
				throw new Fail("该运单已签收");
			o.put("status", "3");
			trace(db, o, "已签收", admin);
			for (Row w : db.where("wx", "shop", s, "Orderid", o.g("OrderId")))
				w.put("status", "40");
			return r3("0", ok, null);
		}
		case "GetOrder": {
			String key = p.g("key").trim(), type = p.g("type"), w = p.g("waybillno");
			for (Row o : db.where("order", "shop", s))
				if ((w.isEmpty() || o.g("WaybillNo").equals(w)) && (type.equals("jj") ? o.g("sName") + o.g("sMobile")
						: type.equals("fj") ? o.g("rName") + o.g("rMobile") : o.g("WaybillNo")).contains(key))
					l.add(0, pick(o.copy().set("shopid", shop.g("shopid")), "id,shopid,WaybillNo,orderType,PayWayid,merid,mnumber,freight,"
							+ "addTime,Packageinfo,status,nums," + party("r") + ",weight,OrderId"));
			return r3("0", ok, list(l, p, p.g("pagesize")));
		}
		case "GetExpOrderAddr":
			return r3("0", ok, pick(order(db, s, p.g("waybillno")), "id,WaybillNo," + party(p.g("type").equals("1") ? "s" : "r")));
		case "GetExpTrace":
			for (Row t : db.where("trace", "WaybillNo", order(db, s, p.g("waybillno")).g("WaybillNo")))
				l.add(pick(t, "WaybillNo,traceinfo,addTime,oper,ismerVisible"));
			return r3("0", ok, l);
		case "GetChildOrder":
			for (Row c : db.where("order", "shop", s, "parent", order(db, s, p.g("waybillno")).g("WaybillNo")))
				l.add(c.g("WaybillNo"));
			return r3("0", ok, String.join(",", l.toArray(new String[0])));
		case "GetWxOrder": {
			String key = p.g("schkey").trim(), st = p.g("status"), sl = p.g("sloperid"), baid = p.g("baid");
			for (Row w : db.where("wx", "shop", s))
				if ((baid.isEmpty() || baid.equals("0") || w.g("sqid").equals(baid)) && (sl.isEmpty() || sl.equals("0") || w.g("sloperid").equals(sl))
						&& (p.g("type").equals("sj") ? w.g("status").matches("10|20") : st.isEmpty() || w.g("status").equals(st))
						&& w.g("Orderid").startsWith(p.g("orderid")) && w.g("sMobile").startsWith(p.g("sendmobile"))
						&& (w.g("Orderid") + w.g("sName") + w.g("sMobile") + w.g("mnumber")).contains(key))
					l.add(pick(w.copy().set("slopername", XmlApi.admin(db, shop, w.g("sloperid")).g("name")), "id,Orderid,Wxuserid,WaybillNo,"
							+ "orderType,PayWayId,merid,mnumber,freight,addTime,Packageinfo,status," + party("s") + ",Remarks,sloperid,slopername"));
			return r3("0", ok, list(l, p, p.g("pagesize")));
		}
		case "GetExpWxOrderInfo": {
			Row w = wx(db, s, p.g("orderid")), mb = mem(db, shop, w.g("mnumber"));
			if (mb == null)
				mb = new Row();
			return r3("0", ok, o("order", pick(w, "Orderid,PayWayId,WaybillNo,freight,addTime,Packageinfo,merid,nums,Remarks"),
					"send", pick(w.copy().set("sType", "1"), party("s") + ",Type:sType"), "receive", pick(w.copy().set("rType", "2"), party("r") + ",Type:rType"),
					"merintegral", pts(mb.d("mintegral")), "merdebt", fmt(mb.d("arrearage")), "integralrio", pts(mb.d("integralrio")),
					"card_money", fmt(mb.d("mmoneys")), "msg", ok));
		}
		case "OrderAccept": {
			Row w = wx(db, s, p.g("OrderId"));
			if (!w.g("status").equals("10"))
				throw new Fail("订单已被接单");
			w.set("status", "20", "sloperid", p.g("Sloperid"));
			return r3("0", ok, null);
		}
		case "ExpSwitch": {
			Row w = wx(db, s, p.g("orderid"));
			if (db.find("sq", "shop", s, "id", p.g("sqid")) == null)
				return "0";
			w.put("sqid", p.g("sqid"));
			return "1";
		}
		case "GetSq":
			for (Row q : db.where("sq", "shop", s))
				l.add(o("id", q.g("id"), "sqname", q.g("sqname")));
			return json(l);
		case "ExpPayDo": {
			String wb = p.g("waybillno").trim();
			List<String> nos = new ArrayList<String>();
			for (String n : (wb + "," + p.g("morewaybillno")).split(","))
				if (!n.trim().isEmpty())
					nos.add(n.trim());
			if (wb.isEmpty())
				throw new Fail("运单号不能为空");
			for (String n : nos)
				if (db.find("order", "shop", s, "WaybillNo", n) != null)
					throw new Fail("运单号" + n + "已存在");
			Row mb = mem(db, shop, p.g("merid"));
			double card = num(p.g("cardpay")), points = num(p.g("integralpay")) * num(db.conf(s, "integralpayrio"));
			if (card > 0 || points > 0) {
				if (mb == null)
					throw new Fail("会员不存在.");
				XmlApi.pay(db, s, mb, card, points);
			}
			Row o = new Row().set("shop", s, "WaybillNo", wb, "parent", "", "orderType", p.g("ordertype"), "PayWayid", p.g("payway"),
					"merid", mb == null ? p.g("merid") : mb.g("merid"), "mnumber", mb == null ? "" : mb.g("mnumber"), "freight", p.g("freight"),
					"addTime", now(T), "Packageinfo", p.g("packageinfo"), "status", "1", "nums", p.g("nums"), "weight", p.g("weight"),
					"OrderId", p.g("orderid"), "adminid", p.g("adminid"), "cardpay", p.g("cardpay"), "cashpay", p.g("cashpay"),
					"integralpay", p.g("integralpay"), "zfbpay", p.g("zfbpay"), "payname", p.g("payname"));
			for (String f : PARTY.split(","))
				o.set("s" + f, p.g("send" + f.toLowerCase()), "r" + f, p.g("receive" + f.toLowerCase()));
			for (String n : nos) {
				Row c = db.add("order", o.copy().set("id", "" + (db.all("order").size() + 1), "WaybillNo", n, "parent", n.equals(wb) ? "" : wb));
				trace(db, c, "【" + shop.g("shopname") + "】已揽收", admin);
			}
			for (Row w : db.where("wx", "shop", s, "Orderid", p.g("orderid")))
				w.set("status", "30", "WaybillNo", wb);
			return r3("0", ok, null);
		}
		case "barcodepay": {
			String c = p.g("customerCode"), type = c.matches("1[0-5]\\d{16}") ? "2" : c.matches("(2[5-9]|30)\\d{14,22}") ? "1" : null;
			if (type == null)
				return o("code", "1", "paytype", "", "msg", "付款码无效");
			db.add("pay", new Row().set("order", p.g("order"), "money", p.g("money"), "paytype", type, "code", c, "status", "0"));
			return o("code", "0", "paytype", type, "tradeno", now("yyyyMMddHHmmss") + db.next("order"));
		}
		case "barcodepay2": {
			Row y = db.find("pay", "order", p.g("order"), "paytype", p.g("paytype"), "status", "0");
			if (y == null)
				return o("code", "1", "msg", "未找到支付");
			y.put("status", "1");
			return o("code", "0", "msg", ok);
		}
		case "GetInfo":
			return json(o("isrealname", shop.g("isrealname").equals("true"), "qrcode", shop.g("url").split(" ")[0] + "wx/qr.aspx?no=" + s,
					"expcode", shop.g("expcode")));
		case "GetExpName":
			return shop.g("expname");
		case "PullOrderNumber":
			for (int i = 0; i < (int) num(p.g("num")); i++)
				l.add("" + db.next("waybill"));
			return json(o("ordernumber", String.join(",", l.toArray(new String[0]))));
		case "UpdateExpOrder": {
			Row o = db.find("order", "shop", s, "WaybillNo", p.g("waybillno"));
			if (o == null)
				return "80002";
			for (String f : "Mobile,Provinceid,Province,Cityid,City,Areaid,Area,Addr".split(","))
				o.put("r" + f, p.g(f.toLowerCase()));
			return "0";
		}
		case "GetMerCardInfo1": {
			List<Row> c = db.where("card", "merid", p.g("merid"));
			return c.isEmpty() ? "80001" : card(c.get(c.size() - 1));
		}
		case "GetMerCardInfo2": {
			Row o = db.find("order", "shop", s, "WaybillNo", p.g("WaybillNo")), c = null;
			if (o == null)
				return "80002";
			for (Row r : db.all("card"))
				if (r.g("WaybillNo").equals(o.g("WaybillNo")) || !o.g("merid").matches("0?") && r.g("merid").equals(o.g("merid")))
					c = r;
			return c == null ? "80001" : card(c);
		}
		case "UpLoadIcCard": {
			if (p.g("mobile").length() < 8 || p.g("mobile").length() > 12)
				return o("code", "8888", "msg", "手机号错误");
			if (db.find("order", "shop", s, "WaybillNo", p.g("WaybillNo")) == null)
				return o("code", "80002", "msg", "运单不存在");
			Row c = new Row();
			for (String f : "WaybillNo,merid,name,sex,nation,cardid,address,VisaAgency,overtime,mobile,BirthDay,pic1,pic2".split(","))
				c.put(f, p.g(f));
			db.add("card", c);
			return o("code", "8000", "msg", ok);
		}
		case "UpLoadExpImg": {
			String w = p.g("waybillno");
			if (db.find("order", "shop", s, "WaybillNo", w) == null)
				return o("code", "80002", "msg", "运单不存在");
			Row g = db.find("img", "WaybillNo", w);
			if (g == null)
				g = db.add("img", new Row().set("WaybillNo", w));
			for (int i = 1; i <= 6; i++)
				if (!p.g("pic" + i).trim().isEmpty()) {
					Base64.getMimeDecoder().decode(p.g("pic" + i));
					g.put("pic" + i, p.g("pic" + i));
				}
			return o("code", "8000", "msg", ok);
		}
		case "GetExpImg": {
			String w = p.g("waybillno");
			Row g = db.find("img", "WaybillNo", w);
			if (db.find("order", "shop", s, "WaybillNo", w) == null)
				return "80002";
			Map<String, Object> j = o();
			for (int i = 1; g != null && i <= 6; i++)
				if (!g.g("pic" + i).isEmpty())
					j.put("pic" + i, "/upload/exp/" + w + "/" + i + ".jpg");
			return j.isEmpty() ? "80001" : json(j);
		}
		}
		return null;
	}
}
