// Stand-in for the shop's back end: its data (tables seeded from stubs/server/seed.txt, changed by the
// app's writes) and the small text helpers the XML API, the SOAP service and the web handlers share.
package shopserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class Data {
	static class Row extends LinkedHashMap<String, String> {
		String g(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		double d(String k) {
			return num(g(k));
		}

		Row set(String... kv) {
			for (int i = 0; i < kv.length; i += 2)
				put(kv[i], kv[i + 1]);
			return this;
		}

		Row copy() {
			Row r = new Row();
			r.putAll(this);
			return r;
		}
	}

	static final String[] LEVELS = { "Province", "City", "Area", "Street" };
	final Map<String, List<Row>> t = new HashMap<String, List<Row>>();

	/** Lines "@table|field|…" start a table, the lines after it are its rows; a field "place" (or
	 * "splace", "rplace") names a geo id whose province/city/area/street fields are filled in. */
	Data(String file) throws Exception {
		String table = null;
		String[] head = null;
		for (String l : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (l.trim().isEmpty() || l.startsWith("#"))
				continue;
			String[] f = l.split("\\|", -1);
			if (l.startsWith("@")) {
				table = f[0].substring(1);
				head = f;
				continue;
			}
			Row r = new Row();
			for (int i = 1; i < head.length; i++)
				r.put(head[i], i - 1 < f.length ? f[i - 1] : "");
			all(table).add(r);
		}
		for (List<Row> rows : t.values())
			for (Row r : rows)
				for (String k : new ArrayList<String>(r.keySet()))
					if (k.endsWith("place"))
						place(r, k.substring(0, k.length() - 5), r.g(k));
	}

	List<Row> all(String table) {
		List<Row> l = t.get(table);
		if (l == null)
			t.put(table, l = new ArrayList<Row>());
		return l;
	}

	/** Rows whose fields equal the given name/value pairs. */
	List<Row> where(String table, String... kv) {
		List<Row> l = new ArrayList<Row>();
		next: for (Row r : all(table)) {
			for (int i = 0; i < kv.length; i += 2)
				if (!r.g(kv[i]).equals(kv[i + 1]))
					continue next;
			l.add(r);
		}
		return l;
	}

	Row find(String table, String... kv) {
		List<Row> l = where(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	Row add(String table, Row r) {
		all(table).add(r);
		return r;
	}

	/** A setting of the shop, else the one every shop shares ("*"). */
	String conf(String shop, String key) {
		Row r = find("conf", "shop", shop, "key", key);
		if (r == null)
			r = find("conf", "shop", "*", "key", key);
		return r == null ? "" : r.g("value");
	}

	/** Next value of a counter kept in conf. */
	long next(String key) {
		Row r = find("conf", "shop", "*", "key", key);
		long n = Long.parseLong(r.g("value"));
		r.put("value", "" + (n + 1));
		return n;
	}

	void place(Row r, String p, String id) {
		for (Row g = find("geo", "id", id); g != null; g = find("geo", "id", g.g("parent"))) {
			String n = LEVELS[Integer.parseInt(g.g("lvl")) - 1];
			r.put(p + n + "id", g.g("id"));
			r.put(p + n, g.g("name"));
			if (n.equals("City"))
				r.put(p + "citycode", g.g("citycode"));
		}
	}

	// ---- helpers ----

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String fmt(double d) {
		return String.format("%.2f", d);
	}

	/** Points: whole numbers without decimals. */
	static String pts(double d) {
		return d == Math.rint(d) ? "" + (long) d : fmt(d);
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static String md5(String s, int bit) {
		try {
			StringBuilder h = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				h.append(String.format("%02x", b & 0xff));
			return bit == 32 ? h.toString() : h.substring(8, 24);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Element parse(byte[] xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml)).getDocumentElement();
	}

	static String local(Node n) {
		String s = n.getNodeName();
		return s.substring(s.indexOf(':') + 1).trim();
	}

	static List<Element> kids(Element e) {
		List<Element> l = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				l.add((Element) n);
		return l;
	}

	/** Every element below e that has no child element, by name (names trimmed, prefixes dropped). */
	static Map<String, String> flat(Element e, Map<String, String> m) {
		for (Element c : kids(e))
			if (kids(c).isEmpty())
				m.put(local(c), c.getTextContent());
			else
				flat(c, m);
		return m;
	}

	/** Page p (from 1) of l, n rows a page. */
	static <T> List<T> page(List<T> l, String p, String n) {
		int size = (int) num(n), from = (Math.max(1, (int) num(p)) - 1) * (size < 1 ? size = 20 : size);
		return l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()));
	}

	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Fields of r as an ordered object; "out:in" renames, a missing field is "". */
	static Map<String, Object> pick(Row r, String spec) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String f : spec.split(",")) {
			int i = f.indexOf(':');
			m.put(i < 0 ? f : f.substring(0, i), r.g(i < 0 ? f : f.substring(i + 1)));
		}
		return m;
	}

	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (v instanceof List) {
			for (Object o : (List<?>) v)
				b.append(b.length() == 0 ? "[" : ",").append(json(o));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		if (v instanceof Boolean || v instanceof Number)
			return "" + v;
		for (char c : ("" + v).toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : "" + c);
		return "\"" + b + "\"";
	}
}
