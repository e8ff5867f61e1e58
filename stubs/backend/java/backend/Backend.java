package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which cannot be had: every http(s)://*.example/...jsp address the app
 * posts to (one server under many host names), the XML service address of JEREHHttpServiceHepler, the photo
 * upload and the image files. HTTP on port 80, HTTPS on 443 with the key in javax.net.ssl.keyStore (made by
 * the build with keytool). The data lives in an in-memory H2 database built at start from
 * stubs/backend/schema.sql and seed.sql. The endpoints are in {@link Api}.
 * Start: {@link #start()} from a test (idempotent in one JVM), or the main from a command line.
 */
public class Backend {
	static final String SUCCESS = "0001", FAILURE = "0002";
	/** Base of the image URLs this server serves (seeded and uploaded files). */
	static final String FILES = "http://www.backend.example/upload/";
	/** System property that holds the running server, seen by every class loader of the JVM. */
	private static final String RUNNING = "backend.server";

	static Connection db;
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	public static synchronized void start() throws Exception {
		if (System.getProperties().get(RUNNING) != null)
			return;
		db = new org.h2.Driver().connect("jdbc:h2:mem:backend;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1", new Properties());
		String dir = new File(System.getProperty("backend.dir", "stubs/backend")).getAbsolutePath();
		try (Statement st = db.createStatement()) {
			st.execute("RUNSCRIPT FROM '" + dir + "/schema.sql' CHARSET 'UTF-8'");
			st.execute("RUNSCRIPT FROM '" + dir + "/seed.sql' CHARSET 'UTF-8'");
		}
		// seeded ids are explicit: move each identity past them, and make the images the seed names
		for (Map<String, Object> t : rows("select table_name from information_schema.tables where table_schema='public' and table_type='BASE TABLE'")) {
			String table = (String) t.get("tableName");
			update("alter table " + table + " alter column id restart with " + (num("select coalesce(max(id),0) from " + table) + 1));
			for (Map.Entry<String, Integer> col : columns(table).entrySet())
				if (col.getValue() == Types.VARCHAR)
					for (Map<String, Object> r : rows("select distinct " + col.getKey() + " as f from " + table + " where " + col.getKey() + " like ?", FILES + "%")) {
						String name = ((String) r.get("f")).substring(FILES.length());
						files.put(name, png(name));
					}
		}
		HttpServer http = bind(null, 80);
		HttpsServer https = (HttpsServer) bind(SSLContext.getDefault(), 443);
		http.start();
		https.start();
		System.getProperties().put(RUNNING, http);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in on 127.0.0.1:80 and :443");
	}

	/** Binds to the loopback address; while another JVM holds the port, waits for it (-Dbackend.wait seconds). */
	private static HttpServer bind(SSLContext ssl, int port) throws Exception {
		InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		long end = System.currentTimeMillis() + Long.getLong("backend.wait", 300) * 1000;
		while (true) {
			try {
				HttpServer s;
				if (ssl == null) {
					s = HttpServer.create(at, 0);
				} else {
					s = HttpsServer.create(at, 0);
					((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(ssl));
				}
				s.createContext("/", Backend::serve);
				return s;
			} catch (BindException e) {
				if (System.currentTimeMillis() > end)
					throw e;
				Thread.sleep(1000);
			}
		}
	}

	private static void serve(HttpExchange ex) {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			Object reply;
			synchronized (Backend.class) {
				if (path.startsWith("/upload/")) {
					reply = files.get(path.substring("/upload/".length()));
				} else {
					Api.Route route = Api.ROUTES.get(path);
					Map<String, String> p = params(ex, body);
					reply = route == null ? null : route.run(p, ex, body);
				}
			}
			if (reply == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] out;
			if (reply instanceof byte[]) {
				out = (byte[]) reply;
				ex.getResponseHeaders().set("Content-Type", "image/png");
			} else if (reply instanceof String) {
				out = ((String) reply).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", (((String) reply).startsWith("<") ? "text/xml" : "text/html") + ";charset=UTF-8");
			} else {
				out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	/** Query string and form body; the first value of a repeated name counts. */
	private static Map<String, String> params(HttpExchange ex, byte[] body) throws Exception {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String form = ex.getRequestURI().getRawQuery();
		if (!type.startsWith("multipart/"))
			form = (form == null ? "" : form + "&") + new String(body, StandardCharsets.UTF_8);
		if (form != null)
			for (String pair : form.split("&")) {
				int i = pair.indexOf('=');
				if (pair.isEmpty())
					continue;
				String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
				if (!p.containsKey(k))
					p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		return p;
	}

	/** A small PNG of one colour picked from the name. */
	static byte[] png(String name) throws Exception {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 90; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- database helpers: values always go as parameters ----

	static PreparedStatement prepare(String sql, Object... args) throws Exception {
		PreparedStatement ps = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}

	/** Rows with camelCase keys; timestamps as "yyyy-MM-dd HH:mm:ss", dates as "yyyy-MM-dd". */
	static List<Map<String, Object>> rows(String sql, Object... args) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object v = rs.getObject(i);
					if (v instanceof Timestamp)
						v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v);
					else if (v instanceof java.sql.Date)
						v = v.toString();
					row.put(camel(md.getColumnLabel(i)), v);
				}
				list.add(row);
			}
		}
		return list;
	}

	static Map<String, Object> row(String sql, Object... args) throws Exception {
		List<Map<String, Object>> l = rows(sql, args);
		return l.isEmpty() ? null : l.get(0);
	}

	static int num(String sql, Object... args) throws Exception {
		try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	/** Runs an insert or update; returns the generated id of an insert, else the row count. */
	static int update(String sql, Object... args) throws Exception {
		try (PreparedStatement ps = prepare(sql, args)) {
			int n = ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				return sql.trim().toLowerCase().startsWith("insert") && keys.next() ? keys.getInt(1) : n;
			}
		}
	}

	/** Column name to SQL type of a table or view; empty when there is no such table. */
	static Map<String, Integer> columns(String table) throws Exception {
		Map<String, Integer> cols = new LinkedHashMap<String, Integer>();
		try (ResultSet rs = db.getMetaData().getColumns(null, "public", String.valueOf(table).toLowerCase(), null)) {
			while (rs.next())
				cols.put(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"));
		}
		return cols;
	}

	static String camel(String column) {
		StringBuilder sb = new StringBuilder();
		boolean up = false;
		for (char c : column.toLowerCase().toCharArray()) {
			if (c == '_') {
				up = true;
			} else {
				sb.append(up ? Character.toUpperCase(c) : c);
				up = false;
			}
		}
		return sb.toString();
	}
}
