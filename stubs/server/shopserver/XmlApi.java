// Stand-in for the shop's back end: the XML "c2e" API at <shop>/api/cx/do.asp (HttpUtil, HttpPayUtil).
// Replies are computed from the data and the request; rspmsg comes first, "OK" means done.
package shopserver;

import static shopserver.Data.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class XmlApi {
	static final String MEMBER = "mnumber,merid,mclsid,mclsname,mname,mmoneys,mintegral,integralrio,mbirthday,mmobile,"
			+ "mexpiredate,mshopname,certname,certno,address,referrerno";

	static String handle(Data db, Row shop, byte[] body) throws Exception {
		Element doc = parse(body);
		Row p = new Row();
		flat(doc, p);
		String s = shop.g("no"), code = p.g("trncod"), b;
		if (!md5("1111" + p.g("rand") + p.g("trntime"), 32).equals(p.g("token")))
			return reply("校验失败.", "");
		try {
			b = call(db, shop, s, code, p, doc);
		} catch (Fail f) {
			return reply(f.getMessage(), "");
		}
		return b == null ? reply("交易码错误.", "") : reply("OK", b);
	}

	static class Fail extends Exception {
		Fail(String m) {
			super(m);
		}
	}

	static String reply(String msg, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cx2e><rspmsg>" + esc(msg) + "</rspmsg><rspcod>"
				+ (msg.equals("OK") ? "0000" : "0001") + "</rspcod><trans>" + body + "</trans></cx2e>";
	}

	static String x(Map<String, Object> m) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, Object> e : m.entrySet())
			b.append('<').append(e.getKey()).append('>').append(esc("" + e.getValue())).append("</").append(e.getKey()).append('>');
		return b.toString();
	}

	static String x(String tag, Map<String, Object> m) {
		return "<" + tag + ">" + x(m) + "</" + tag + ">";
	}

	static Row member(Data db, Row shop, String no) throws Fail {
		Row m = null;
		for (Row r : db.where("member", "shop", shop.g("no")))
			if (r.g("mnumber").equals(no) || !no.isEmpty() && r.g("icxlh").equals(no))
				m = r;
		if (m == null)
			throw new Fail("会员不存在.");
		Row c = db.find("mcls", "shop", shop.g("no"), "mclsid", m.g("mclsid"));
		return m.set("mclsname", c == null ? "散客" : c.g("mclsname"), "integralrio", c == null ? "0" : c.g("integralrio"),
				"mshopname", shop.g("shopname"));
	}

	static Row admin(Data db, Row shop, String id) {
		Row a = db.find("admin", "shop", shop.g("no"), "adminid", id);
		return a == null ? new Row() : a;
	}

	static String orderid(Data db, String prefix) {
		return prefix + now("yyyyMMddHHmmss") + db.next("order");
	}

	static Row record(Data db, Row shop, Row m, String id, String project, double amount, double integral,
			double price, String nums, String remarks, String skname) {
		return db.add("record", new Row().set("shop", shop.g("no"), "mnumber", m.g("mnumber"), "time", now("yyyyMMddHHmmss"),
				"orderid", id, "project", project, "amount", fmt(amount), "integral", pts(integral), "price", fmt(price),
				"nums", nums, "remarks", remarks, "skname", skname));
	}

	static String call(Data db, Row shop, String s, String code, Row p, Element doc) throws Fail {
		StringBuilder b = new StringBuilder();
		switch (code) {
		case "c2e0000": {
			for (String k : "systitle,copyright,integralpayrio,iscardintegral,iscashintegral,isiintegral,header1,header2,header3,footer1,footer2,footer3,isopencm,isfunums,merfilesdis".split(","))
				b.append(x(o(k, db.conf(s, k))));
			return b.toString();
		}
		case "c2e0001": {
			String name = p.g("adminname");
			for (Row a : db.where("admin", "shop", s, "adminname", name))
				if (md5(name + md5(a.g("password"), 16) + p.g("rand"), 32).equals(p.g("adminpsd")))
					return x(pick(a, "adminid,adminname,permission,role,name")) + x(pick(shop, "shopid,shopname,shoptel"));
			throw new Fail("用户名或密码错误.");
		}
		case "c2e0101":
			return x(pick(member(db, shop, p.g("mnumber")), MEMBER));
		case "c2e0102":
			for (Row c : db.where("mcls", "shop", s))
				b.append(x("info", pick(c, "mclsid,mclsname")));
			return b.toString();
		case "c2e0103": {
			String no = p.g("mnumber").trim();
			if (no.isEmpty())
				throw new Fail("卡号不能为空.");
			if (db.find("member", "shop", s, "mnumber", no) != null)
				throw new Fail("卡号已存在.");
			if (db.find("mcls", "shop", s, "mclsid", p.g("mclsid")) == null)
				throw new Fail("会员类别不存在.");
			if (!p.g("merpass").equals(p.g("verifymerpass")))
				throw new Fail("两次密码不一致.");
			int id = 0;
			for (Row r : db.all("member"))
				id = Math.max(id, (int) r.d("merid"));
			db.add("member", new Row().set("shop", s, "merid", "" + (id + 1), "mnumber", no, "icxlh", p.g("icxlh"),
					"mclsid", p.g("mclsid"), "mname", p.g("mname"), "mmoneys", fmt(num(p.g("mmoneys")) + num(p.g("mgiftmoneys"))),
					"mintegral", pts(num(p.g("mintegral"))), "mmobile", p.g("mmobile"), "mexpiredate", "", "jointime", now("yyyyMMddHHmmss"),
					"certname", p.g("certname"), "certno", p.g("certno"), "address", p.g("address"), "referrerno", p.g("referrerno"),
					"pass", p.g("merpass")));
			return x(o("mnumber", no, "isDepositCheck", "0"));
		}
		case "c2e0104": {
			Row m = member(db, shop, p.g("mnumber"));
			double d = num(p.g("depositmoney")), g = num(p.g("giftmoney"));
			if (m.g("mnumber").equals("0000"))
				throw new Fail("散客不能充值.");
			if (d <= 0)
				throw new Fail("充值金额错误.");
			String check = db.conf(s, "depositcheck");
			if (check.equals("0")) {
				m.put("mmoneys", fmt(m.d("mmoneys") + d + g));
				record(db, shop, m, orderid(db, "CZ"), "充值", d, 0, d, "1", p.g("depositremarks"), m.g("mname"));
			}
			return x(o("mnumber", m.g("mnumber"), "mmoneys", m.g("mmoneys"), "isDepositCheck", check));
		}
		case "c2e0105":
			for (Row e : db.where("event", "shop", s))
				b.append(x("record", pick(e.copy().set("signednums", "" + db.where("sign", "shop", s, "id", e.g("id")).size()),
						"id,title,starttime,overtime,preselectnums,signednums,integral")));
			return b.toString();
		case "c2e0106": {
			Row e = db.find("event", "shop", s, "id", p.g("id"));
			if (e == null)
				throw new Fail("签到活动不存在.");
			Row m = member(db, shop, p.g("mnumber"));
			if (db.find("sign", "shop", s, "id", e.g("id"), "mnumber", m.g("mnumber")) != null)
				throw new Fail("该会员已签到.");
			Row g = db.add("sign", new Row().set("shop", s, "id", e.g("id"), "mnumber", m.g("mnumber"), "signtime", now("yyyy-MM-dd HH:mm:ss")));
			m.put("mintegral", pts(m.d("mintegral") + e.d("integral")));
			return x(o("mnumber", m.g("mnumber"), "mname", m.g("mname"), "mmobile", m.g("mmobile"), "integral", e.g("integral"),
					"signtime", g.g("signtime")));
		}
		case "c2e0107": {
			Row e = db.find("event", "shop", s, "id", p.g("id"));
			for (Row g : db.where("sign", "shop", s, "id", p.g("id"))) {
				Row m = db.find("member", "shop", s, "mnumber", g.g("mnumber"));
				b.append(x("record", o("mnumber", g.g("mnumber"), "mname", m == null ? "" : m.g("mname"), "mobile",
						m == null ? "" : m.g("mmobile"), "integral", e == null ? "0" : e.g("integral"), "jointime", g.g("signtime"))));
			}
			return b.toString();
		}
		case "c2e0201":
			for (Row r : db.where("proj", "shop", s))
				b.append(x("info", pick(r, "projname,projprice")));
			return b.toString();
		case "c2e0202": {
			Row m = member(db, shop, p.g("mnumber"));
			double card = num(p.g("cardpay")), cash = num(p.g("cashpay")), points = num(p.g("integralpay"));
			double money = card + cash + points / Math.max(1, num(db.conf(s, "integralpayrio")));
			pay(db, s, m, card, points);
			double got = earned(db, s, m, card, cash);
			m.put("mintegral", pts(m.d("mintegral") + got));
			String id = orderid(db, "XF"), name = p.g("paycont");
			Row r = record(db, shop, m, id, name, money, got, money, "1", p.g("payremarks"), p.g("skname"));
			return "<orderinfo>" + x(o("mnumber", m.g("mnumber"), "shopid", shop.g("shopid"), "orderid", id, "orderamount", fmt(money),
					"getintegral", pts(got), "balance", m.g("mmoneys"), "adminid", p.g("adminid"), "buytime", now("yyyy-MM-dd HH:mm:ss"),
					"remarks", r.g("remarks"), "tradename", name, "nums", "1", "price", fmt(money))) + "</orderinfo>";
		}
		case "c2e0203": {
			List<Row> l = db.where("record", "shop", s, "mnumber", p.g("mnumber"));
			Collections.reverse(l);
			if (l.isEmpty())
				throw new Fail("没有消费记录.");
			for (Row r : page(l, p.g("page"), p.g("nums")))
				b.append(x("record", pick(r, "time,orderid,project,amount,integral,price,nums,remarks,skname")));
			return b.toString();
		}
		case "c2e0401": {
			String key = p.g("searchkey").trim();
			Row c = db.find("mcls", "shop", s, "mclsid", p.g("mclsid"));
			List<Row> l = new ArrayList<Row>();
			for (Row g : db.where("goods", "shop", s))
				if (key.isEmpty() || g.g("buyid").equals(key) || g.g("barcode").equals(key) || g.g("bcode").equalsIgnoreCase(key)
						|| g.g("nuyname").contains(key))
					l.add(g);
			if (l.isEmpty() && num(p.g("page")) <= 1)
				throw new Fail("没有找到商品.");
			for (Row g : page(l, p.g("page"), p.g("nums"))) {
				Row r = g.copy().set("shopid", shop.g("shopid"), "discount", c != null && g.g("vipdis").equals("1") ? c.g("discount") : "1",
						"isviewchengben", db.conf(s, "isviewchengben"), "isviewjinjia", db.conf(s, "isviewjinjia"),
						"piclink", g.g("piclink").isEmpty() ? "" : shop.g("url").split(" ")[0] + g.g("piclink"));
				b.append("<record>").append(x(pick(r, "buyid,shopid,nuyname,unit,danjia,discount,stock,protype,jinjia,chengben,"
						+ "classid,classid1,classid2,bcode,clsname,clsname1,clsname2,barcode,isviewchengben,isviewjinjia,piclink")));
				for (Row o : db.where("ostock", "shop", s, "buyid", g.g("buyid")))
					b.append(x("otherstock", pick(o, "shopname,ostock")));
				b.append("</record>");
			}
			return b.toString();
		}
		case "c2e0403": {
			NodeList recs = doc.getElementsByTagName("record");
			List<Row[]> sold = new ArrayList<Row[]>();
			for (int i = 0; i < recs.getLength(); i++) {
				Row r = new Row();
				flat((Element) recs.item(i), r);
				Row g = db.find("goods", "shop", s, "buyid", r.g("buyid"));
				if (g == null)
					throw new Fail("商品" + r.g("buyid") + "不存在.");
				if (g.g("protype").equals("0") && db.conf(s, "isfunums").equals("false") && g.d("stock") < r.d("salenums"))
					throw new Fail(g.g("nuyname") + "库存不足.");
				sold.add(new Row[] { g, r });
			}
			if (sold.isEmpty())
				throw new Fail("没有商品.");
			Row m = member(db, shop, p.g("mnumber"));
			pay(db, s, m, num(p.g("cardpay")), num(p.g("payintegral")));
			double got = num(p.g("getintegral"));
			m.put("mintegral", pts(m.d("mintegral") + got));
			String id = orderid(db, "XS"), sk = p.containsKey("skname") ? p.g("skname") : m.g("mname");
			for (Row[] gr : sold) {
				if (gr[0].g("protype").equals("0"))
					gr[0].put("stock", pts(gr[0].d("stock") - gr[1].d("salenums")));
				double price = gr[1].d("price") * (gr[1].g("discount").isEmpty() ? 1 : gr[1].d("discount"));
				record(db, shop, m, id, gr[0].g("nuyname"), price * gr[1].d("salenums"), gr == sold.get(0) ? got : 0, price,
						pts(gr[1].d("salenums")), p.g("remarks"), sk);
			}
			return x(o("orderid", id));
		}
		}
		return null;
	}

	/** Takes card money and points from a member; the walk-in member has neither. */
	static void pay(Data db, String s, Row m, double card, double points) throws Fail {
		if (card > m.d("mmoneys") + 1e-9)
			throw new Fail("卡内余额不足.");
		if (points > m.d("mintegral") + 1e-9)
			throw new Fail("积分不足.");
		m.put("mmoneys", fmt(m.d("mmoneys") - card));
		m.put("mintegral", pts(m.d("mintegral") - points));
	}

	/** Points a payment earns: the paid parts the shop counts, times the member's class ratio. */
	static double earned(Data db, String s, Row m, double card, double cash) {
		return Math.floor(((db.conf(s, "iscardintegral").equals("1") ? card : 0) + (db.conf(s, "iscashintegral").equals("1") ? cash : 0))
				* m.d("integralrio"));
	}
}
