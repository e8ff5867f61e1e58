package com.fenlarix.platform.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.meiyi.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class JEREHCommStrTools {

	/**
	 * 表情代码：[h001]到[h090]，对应R.drawable.h001到h090（R.java中这些id连续；表情面板插入的就是这些代码）
	 */
	private static final Pattern FACE = Pattern.compile("\\[(h0\\d\\d)\\]");
	private static final int FACE_COUNT = 90;

	/** null为""，其余为toString() */
	public static String getFormatStr(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/** null或空串时为默认值 */
	public static String getFormatStr(Object obj, String def) {
		String str = getFormatStr(obj);
		return str.length() == 0 ? def : str;
	}

	/** 去掉HTML标签和&amp;nbsp;，并去掉首尾空白；null为"" */
	public static String getFormatStrFilterHTML(String str) {
		if (str == null)
			return "";
		return str.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
	}

	/** 非null且去掉空白后不为空 */
	public static boolean checkNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * 驼峰名加下划线（XHX）：WcmCmsPicRound为Wcm_Cms_Pic_Round，连续大写视为一个词（BbsGPSLocation为Bbs_GPS_Location）。
	 * 本地表名为类名的此形式，列名为字段名此形式的小写
	 */
	public static String replaceXHX(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (i > 0 && Character.isUpperCase(c)) {
				char prev = name.charAt(i - 1);
				boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
				if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextLower))
					sb.append('_');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/** 全大写的JSON键（REAL_NAME、ID）改为驼峰（realName、id），其余键不变 */
	public static String replaceUpperCase(String json) {
		Object obj = JSON.parse(json);
		return JSON.toJSONString(camelKeys(obj));
	}

	private static Object camelKeys(Object obj) {
		if (obj instanceof JSONObject) {
			JSONObject result = new JSONObject(true);
			for (String key : ((JSONObject) obj).keySet()) {
				String name = key;
				if (key.matches("[A-Z0-9_]+")) {
					StringBuilder sb = new StringBuilder();
					for (String part : key.toLowerCase().split("_")) {
						if (part.length() == 0)
							continue;
						sb.append(sb.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
					}
					name = sb.toString();
				}
				result.put(name, camelKeys(((JSONObject) obj).get(key)));
			}
			return result;
		}
		if (obj instanceof JSONArray) {
			JSONArray result = new JSONArray();
			for (Object item : (JSONArray) obj) {
				result.add(camelKeys(item));
			}
			return result;
		}
		return obj;
	}

	/** 键为全大写的JSON对象转为实体 */
	public static Object getUpperMap(String json, Class<?> cls) {
		return JSON.parseObject(replaceUpperCase(json), cls);
	}

	/** 随机UUID；withLine为false时去掉“-” */
	public static String createUUID(boolean withLine) {
		String uuid = UUID.randomUUID().toString();
		return withLine ? uuid : uuid.replace("-", "");
	}

	/**
	 * 答复中的resultObject（JSON数组、数组文本、单个对象）转为实体列表；为空时为空列表
	 */
	public static List<?> getListByJson(Object json, Class<?> cls) {
		List<Object> list = new ArrayList<Object>();
		if (json == null)
			return list;
		String text = json instanceof String ? ((String) json).trim() : JSON.toJSONString(json);
		if (text.startsWith("[")) {
			list.addAll(JSON.parseArray(text, cls));
		} else if (text.startsWith("{")) {
			list.add(JSON.parseObject(text, cls));
		}
		return list;
	}

	/** JSON对象（或其文本）转为实体；null为null */
	public static Object JsonConvertObject(Object json, Class<?> cls) {
		if (json == null)
			return null;
		return JSON.parseObject(json instanceof String ? (String) json : JSON.toJSONString(json), cls);
	}

	/** 列表转为JSON数组文本 */
	public static String listConvertJson(List<?> list) {
		return JSON.toJSONString(list == null ? new ArrayList<Object>() : list);
	}

	/**
	 * 截取start到end的字符；超出end时，more为true则在后面加“...”。null为""
	 */
	public static String SubString(String str, int start, int end, boolean more) {
		if (str == null || start >= str.length())
			return "";
		if (str.length() <= end)
			return str.substring(start);
		return str.substring(start, end) + (more ? "..." : "");
	}

	/**
	 * type为1：手机号（1开头的11位数字）；其他：固定电话（区号0开头3-4位，可带“-”，号码7-8位）
	 */
	public static boolean checkPhoneOrMobie(String str, int type) {
		if (str == null)
			return false;
		return type == 1 ? str.matches("1[3-9]\\d{9}") : str.matches("0\\d{2,3}-?\\d{7,8}");
	}

	/** 视频/语音时长（秒）的显示：75为“01:15” */
	public static String getVedioLength(int seconds) {
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 文本中的表情代码[h001]到[h090]换成表情图片（保留原有的样式，如Html.fromHtml的结果）；其他文字不变
	 */
	public static CharSequence getFaceText(Context ctx, CharSequence text) {
		if (text == null)
			return "";
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		Matcher m = FACE.matcher(text);
		while (m.find()) {
			int index = Integer.parseInt(m.group(1).substring(1));
			if (index < 1 || index > FACE_COUNT)
				continue;
			sb.setSpan(JEREHCommTextTools.faceSpan(ctx, R.drawable.h001 + index - 1), m.start(), m.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
}
