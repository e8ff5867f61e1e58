/*
 * Rebuilds an object graph from XML by reflection. getObject parses the string into a DOM, and
 * read walks it recursively. Each element is resolved to a class and then becomes a byte array
 * decoded from Base64, a scalar parsed by value, a collection of its child elements, or a new
 * object whose fields are filled from child elements matched by tag name. Field lists come from
 * fields, which includes superclass fields and leaves out static and transient ones.
 */
package com.fenlarix.platform.xml;

import android.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML转对象：读 XMLSerializationHepler 的格式。元素按名字对上字段（没有的字段跳过），
 * 类型取 class 属性，没有时取字段的类型（集合取其泛型参数）。
 */
public class XMLDeserializationHepler {

	public Object getObject(Class<?> cls, String xml) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		// The root has no generic type, so a collection at the root gets Object items unless its
		// children carry class attributes.
		return read(root, cls, null);
	}

	@SuppressWarnings("unchecked")
	private Object read(Element e, Class<?> declared, Type generic) throws Exception {
		// A class attribute overrides the declared type, so a field of a base or interface type
		// can hold a concrete class; wrap boxes primitives so the checks below compare only
		// wrapper classes.
		Class<?> cls = e.hasAttribute("class") ? Class.forName(e.getAttribute("class")) : wrap(declared);
		// getTextContent joins the text of all descendants, so it matters only for the leaf types
		// below.
		String text = e.getTextContent();
		// byte arrays are read as Base64 text.
		if (cls == byte[].class)
			return Base64.decode(text, Base64.DEFAULT);
		// Object with no class attribute is read as its raw text.
		if (cls == Object.class || isText(cls))
			return value(cls, text);
		if (Collection.class.isAssignableFrom(cls)) {
			Collection<Object> list;
			try {
				// Uses the collection's own class when it can be instantiated with no arguments;
				// an interface such as List fails and falls back to ArrayList.
				list = (Collection<Object>) cls.newInstance();
			} catch (Exception ex) {
				list = new ArrayList<Object>();
			}
			// Only a type argument that is a Class is used. For example, List<String> gives String
			// items, while a raw List or a wildcard gives Object, so each item is read as text
			// unless it has a class attribute.
			Type item = generic instanceof ParameterizedType ? ((ParameterizedType) generic).getActualTypeArguments()[0] : null;
			for (Element child : children(e))
				list.add(read(child, item instanceof Class ? (Class<?>) item : Object.class, null));
			return list;
		}
		// Needs a no-argument constructor of any visibility; setAccessible opens private ones.
		Constructor<?> c = cls.getDeclaredConstructor();
		c.setAccessible(true);
		Object obj = c.newInstance();
		List<Field> fs = fields(cls);
		for (Element child : children(e)) {
			Field f = field(fs, child.getTagName());
			// Unknown tag names are skipped, and an empty number or date gives null.
			Object v = f == null ? null : read(child, f.getType(), f.getGenericType());
			// Skipping null leaves the field's default and never sets null into a primitive field,
			// which Field.set rejects.
			if (v != null)
				f.set(obj, v);
		}
		return obj;
	}

	/** 文本值转成字段的类型；数字和日期为空时返回 null（字段保持默认值）。 */
	private static Object value(Class<?> c, String s) {
		// String and Object keep the text untouched, spaces included.
		if (c == String.class || c == Object.class)
			return s;
		// Trimmed first, so whitespace-only text counts as empty and gives null.
		s = s.trim();
		if (s.length() == 0)
			return null;
		// Only "1", or "true" in any case, gives true; anything else, such as "yes", gives false.
		if (c == Boolean.class)
			return Boolean.valueOf(s.equals("1") || s.equalsIgnoreCase("true"));
		// Keeps the first character of the trimmed text.
		if (c == Character.class)
			return Character.valueOf(s.charAt(0));
		if (Date.class.isAssignableFrom(c)) {
			// A whole number is read as epoch milliseconds; anything else is parsed as a Timestamp
			// string, and a 10-character yyyy-mm-dd value is padded with 00:00:00 first.
			Timestamp t = s.matches("-?\\d+") ? new Timestamp(Long.parseLong(s))
					: Timestamp.valueOf(s.length() == 10 ? s + " 00:00:00" : s);
			// Other Date types, java.util.Date included, get the Timestamp itself, which is a Date
			// subclass.
			return c == java.sql.Date.class ? new java.sql.Date(t.getTime()) : t;
		}
		// Parsed through BigDecimal so text like "3.7" or "1e2" is accepted for any number type.
		// Narrowing drops the fraction, so "3.7" becomes Integer 3, and non-numeric text throws
		// NumberFormatException.
		BigDecimal n = new BigDecimal(s);
		if (c == Integer.class)
			return Integer.valueOf(n.intValue());
		if (c == Long.class)
			return Long.valueOf(n.longValue());
		if (c == Double.class)
			return Double.valueOf(n.doubleValue());
		if (c == Float.class)
			return Float.valueOf(n.floatValue());
		if (c == Short.class)
			return Short.valueOf(n.shortValue());
		if (c == Byte.class)
			return Byte.valueOf(n.byteValue());
		// A BigDecimal target gets n itself.
		return n;
	}

	static boolean isText(Class<?> c) {
		// Decides which classes are read from element text rather than from child elements.
		return c == String.class || c == Boolean.class || c == Character.class
				|| Number.class.isAssignableFrom(c) || Date.class.isAssignableFrom(c);
	}

	/** 基本类型换成包装类型。 */
	static Class<?> wrap(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == int.class)
			return Integer.class;
		if (c == long.class)
			return Long.class;
		if (c == double.class)
			return Double.class;
		if (c == float.class)
			return Float.class;
		if (c == boolean.class)
			return Boolean.class;
		if (c == short.class)
			return Short.class;
		if (c == byte.class)
			return Byte.class;
		// Any remaining primitive maps to Character, which covers char.
		return Character.class;
	}

	/** 要写的字段：本类和父类的非 static、非 transient 字段。 */
	static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		// Subclass fields come before superclass fields, so field() finds the subclass one first
		// when names clash; synthetic fields, such as an inner class's outer reference, are
		// skipped.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (!f.isSynthetic() && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
					// Made accessible once here so read can set private fields.
					f.setAccessible(true);
					list.add(f);
				}
		return list;
	}

	private static Field field(List<Field> fs, String name) {
		// A linear search by exact, case-sensitive name.
		for (Field f : fs)
			if (f.getName().equals(name))
				return f;
		return null;
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		// Only element nodes count; text, whitespace and comments between them are ignored.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}
}
