package com.fenlarix.platform.net;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.model.HysProperty;

import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * URL方式：表单POST，返回答复的文本。带上会员会话（UserContants.JSPSESSID），并记下答复新给的JSESSIONID
 */
public class JEREHHttpURLServiceHepler {

	/**
	 * 以application/x-www-form-urlencoded（UTF-8）提交参数，返回答复正文。
	 * 连接失败或非2xx答复时抛出IllegalStateException。
	 */
	public static String httpPostResult(String postAddress, List<HysProperty> property) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; property != null && i < property.size(); i++) {
				HysProperty p = property.get(i);
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : String.valueOf(p.getValue()), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(postAddress).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			if (UserContants.JSPSESSID != null)
				conn.setRequestProperty("Cookie", UserContants.JSPSESSID.getName() + "=" + UserContants.JSPSESSID.getValue());
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			String text = readText(conn);
			keepSession(conn);
			return text;
		} catch (IOException e) {
			throw new IllegalStateException(postAddress + ": " + e.getMessage(), e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** 答复设置的JSESSIONID存为UserContants.JSPSESSID（网页视图也带上它） */
	private static void keepSession(HttpURLConnection conn) {
		for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
			if (!conn.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie"))
				continue;
			for (HttpCookie c : HttpCookie.parse(conn.getHeaderField(i))) {
				if (c.getName().equals("JSESSIONID")) {
					BasicClientCookie cookie = new BasicClientCookie(c.getName(), c.getValue());
					cookie.setDomain(conn.getURL().getHost());
					cookie.setPath(c.getPath() == null ? "/" : c.getPath());
					UserContants.JSPSESSID = cookie;
				}
			}
		}
	}

	/**
	 * 读取答复正文（UTF-8）
	 */
	public static String readText(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		FileTools.copy(conn.getInputStream(), bytes);
		return bytes.toString("UTF-8");
	}
}
