// Stand-in for the shop's back end, which cannot be had: one plain-JDK HTTP server answering every request
// the app makes (config.xml, update check, XML c2e API, SOAP service, wx handlers, pictures, route codes)
// from its own data, seeded from stubs/server/seed.txt. The app reaches it as the JVM's HTTP proxy, so the
// hosts written in the code stay as they are; the shop URLs in its config.xml name hosts it serves itself.
package shopserver;

import static shopserver.Data.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ShopServer {
	static final String SEED = "stubs/server/seed.txt", CONFIG = "http://config-server.example/pdaconfig/";
	static Data db;
	static HttpServer server;

	/** Starts the server once (127.0.0.1, a free port) and points http.proxyHost/http.proxyPort at it. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			reset();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ShopServer::serve);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "shop-server");
				t.setDaemon(true);
				return t;
			}));
			Thread t = new Thread(server::start); // a daemon starter: its dispatcher thread keeps no JVM alive
			t.setDaemon(true);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server.getAddress().getPort();
	}

	/** Reloads the seed, dropping every change made since (and points the proxy at this server again). */
	public static synchronized void reset() {
		try {
			db = new Data(SEED);
			if (server != null)
				start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** For tests: sets field to value in the rows of table whose fields equal the name/value pairs given. */
	public static synchronized void set(String table, String field, String value, String... where) {
		for (Row r : db.where(table, where))
			r.put(field, value);
	}

	/** Runs the server alone and prints its port; use it as an HTTP proxy (curl -x 127.0.0.1:PORT …). */
	public static void main(String[] args) throws Exception {
		System.out.println(start());
		Thread.currentThread().join();
	}

	static void serve(HttpExchange x) throws IOException {
		Object r;
		int code = 200;
		try {
			URI u = x.getRequestURI();
			String host = u.getHost() != null ? u.getHost() : x.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			byte[] body = x.getRequestBody().readAllBytes();
			synchronized (ShopServer.class) {
				r = route(x, "http://" + host + u.getPath().replaceAll("/{2,}", "/"), u.getRawQuery(), body);
			}
			if (r == null) {
				code = 404;
				r = "not found";
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			r = "" + e;
		}
		byte[] out = r instanceof byte[] ? (byte[]) r : ("" + r).getBytes(StandardCharsets.UTF_8);
		String s = "" + r;
		x.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "application/octet-stream" : s.startsWith("<?xml")
				? "text/xml; charset=utf-8" : s.startsWith("<html") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
		x.sendResponseHeaders(code, out.length);
		OutputStream o = x.getResponseBody();
		o.write(out);
		o.close();
	}

	static Map<String, String> form(String q, byte[] body) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (String kv : (q + "&" + new String(body, StandardCharsets.UTF_8)).split("&"))
			if (kv.indexOf('=') > 0)
				m.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
		return m;
	}

	static Object route(HttpExchange x, String url, String q, byte[] body) throws Exception {
		for (Row s : db.all("shop"))
			for (String base : s.g("url").split(" "))
				if (url.startsWith(base))
					return shop(x, s, url.substring(base.length()), q, body);
		if (url.equals(CONFIG + "config.xml")) {
			StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
			for (Row s : db.all("shop"))
				b.append("<info><id>X").append(s.g("no")).append("</id><url>").append(s.g("url").split(" ")[0]).append("</url></info>");
			return b + "</root>";
		}
		if (url.equals(CONFIG + "version.xml"))
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><update><version>" + db.conf("*", "version") + "</version><name>"
					+ db.conf("*", "versionname") + "</name><url>" + CONFIG + "cxds.apk</url></update>";
		if (url.equals(CONFIG + "cxds.apk"))
			return ("cxds " + db.conf("*", "versionname") + "\n").repeat(4096).getBytes(StandardCharsets.UTF_8);
		if (url.equals("http://user.demo.example/vip/wx/handler.ashx"))
			return stats(x, form(q, body));
		if (url.equals("http://api.courier-portal.example/Repair/handler.ashx")) {
			Map<String, String> f = form(q, new byte[0]);
			Row street = db.find("geo", "id", f.get("streetid")), area = db.find("geo", "id", f.get("areaid")), city;
			if (area == null && street != null)
				area = db.find("geo", "id", street.g("parent"));
			city = db.find("geo", "id", area == null ? f.get("cityid") : area.g("parent"));
			if (area == null || city == null)
				return json(o("error", "地址不全"));
			return json(o("cbddm", city.g("citycode") + "-" + area.g("id").substring(area.g("id").length() - 2), "ydm", area.g("citycode"),
					"dtbbs", city.g("name") + " " + area.g("name")));
		}
		return null;
	}

	static Object shop(HttpExchange x, Row s, String path, String q, byte[] body) throws Exception {
		switch (path) {
		case "api/cx/do.asp":
			return XmlApi.handle(db, s, body);
		case "CxDo/CXV95DO.asmx": {
			String a = x.getRequestHeaders().getFirst("SOAPAction");
			return Soap.handle(db, s, body, a == null ? "" : a);
		}
		case "wx/Login/handler.ashx": {
			Map<String, String> f = form(q, body);
			if (!"1".equals(f.get("type")))
				return s.g("flags");
			Row a = db.find("admin", "shop", s.g("no"), "adminid", f.get("text"));
			return a == null ? "error" : session(a);
		}
		case "wx/handler.ashx":
			return stats(x, form(q, body));
		case "wx/Default.aspx": {
			Row m = db.find("module", "type", form(q, new byte[0]).get("type")), a = user(x);
			return m == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + m.g("name") + "</title></head><body><h3>" + esc(s.g("shopname"))
					+ "</h3><p>" + m.g("name") + "</p><p>" + (a == null ? "请先登录" : esc(a.g("name"))) + "</p></body></html>";
		}
		}
		if (!path.startsWith("upload/") || !path.matches(".*\\.(png|jpg)"))
			return null;
		String[] p = path.split("/");
		if (p.length == 4 && p[1].equals("exp")) {
			Row g = db.find("img", "WaybillNo", p[2]);
			String pic = g == null ? "" : g.g("pic" + p[3].replaceAll("\\D", ""));
			return pic.isEmpty() ? null : Base64.getMimeDecoder().decode(pic);
		}
		BufferedImage im = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 24 * 24; i++)
			im.setRGB(i % 24, i / 24, path.hashCode() & 0xffffff);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(im, "png", b);
		return b.toByteArray();
	}

	/** The token wx/Login/handler.ashx gives an admin; the app sends it back as a cookie. */
	static String session(Row a) {
		return md5(db.find("shop", "no", a.g("shop")).g("code") + a.g("adminid"), 16).toUpperCase();
	}

	static Row user(HttpExchange x) {
		String c = x.getRequestHeaders().getFirst("Cookie");
		for (String v : (c == null ? "" : c).split(";"))
			for (Row a : db.all("admin"))
				if (v.substring(v.lastIndexOf('=') + 1).trim().equals(session(a)))
					return a;
		return null;
	}

	/** wx/handler.ashx: type=1 the shop's figures of today, type=2 the receipt head and foot. */
	static String stats(HttpExchange x, Map<String, String> f) {
		Row a = user(x);
		if (a == null)
			return json(o("error", "请先登录"));
		String s = a.g("shop"), today = now("yyyyMMdd"), head = "", last = "";
		if ("2".equals(f.get("type"))) {
			for (int i = 1; i <= 3; i++) {
				head += db.conf(s, "header" + i).isEmpty() ? "" : (head.isEmpty() ? "" : "$") + db.conf(s, "header" + i);
				last += db.conf(s, "footer" + i).isEmpty() ? "" : (last.isEmpty() ? "" : "$") + db.conf(s, "footer" + i);
			}
			return json(o("head", head, "last", last));
		}
		double money = 0;
		java.util.Set<String> n = new java.util.HashSet<String>();
		for (Row r : db.where("record", "shop", s))
			if (r.g("time").startsWith(today) && !r.g("project").equals("充值")) {
				money += r.d("amount");
				n.add(r.g("orderid"));
			}
		return json(o("power", a.g("role"), "people", "" + (db.where("member", "shop", s).size() - db.where("member", "shop", s, "mnumber", "0000").size()),
				"money", fmt(money), "order", "" + n.size(), "img", db.find("shop", "no", s).g("img")));
	}
}
