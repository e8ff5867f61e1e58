package com.fenlarix.platform.xml;

import android.util.Base64;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

/**
 * 对象转XML（Service方式的数据）。根元素为 object；每个字段一个同名元素；对象和集合带 class 属性，
 * 集合的元素为 item；null 字段不写。XMLDeserializationHepler 按同样的格式读回。
 */
public class XMLSerializationHepler {

	public static StringBuffer toXML(Object obj) throws IllegalAccessException {
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		append(sb, "object", obj, null);
		return sb;
	}

	private static void append(StringBuffer sb, String tag, Object value, Class<?> declared) throws IllegalAccessException {
		if (value == null)
			return;
		Class<?> cls = value.getClass();
		sb.append('<').append(tag);
		if (cls == byte[].class || XMLDeserializationHepler.isText(cls)) {
			// the type goes along only where the field's own type does not tell it (Object fields, items)
			if (declared == null || XMLDeserializationHepler.wrap(declared) != cls)
				sb.append(" class=\"").append(cls.getName()).append('"');
			sb.append('>').append(escape(text(value)));
		} else {
			sb.append(" class=\"").append(cls.getName()).append("\">");
			if (value instanceof Collection) {
				for (Object item : (Collection<?>) value)
					append(sb, "item", item, null);
			} else {
				for (Field f : XMLDeserializationHepler.fields(cls))
					append(sb, f.getName(), f.get(value), f.getType());
			}
		}
		sb.append("</").append(tag).append('>');
	}

	private static String text(Object value) {
		if (value instanceof byte[])
			return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
		if (value instanceof Date)
			return new Timestamp(((Date) value).getTime()).toString();
		return value.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
