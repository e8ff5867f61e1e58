/*
 * Reads a form back into an object. It walks the view tree below form and, for each view tagged as
 * a field, reads its value as text, optionally validates it, then converts it and stores it
 * through the matching setter or field of obj. Validation keeps the code and message of the first
 * failing field, but every field is still copied. execGetter resets the result on each call and
 * shows any message as a toast. Field lookup and reflection helpers are shared with
 * SetterFormUtils.
 */
package com.fenlarix.platform.activity.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.platform.ui.UIFormProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 表单取值：把form下有name的控件的值写入对象（控件与SetterFormUtils相同）。
 * 验证时：notEnpty的控件为空提示enptyMsg，textType不符提示errorMsg。
 * textType：mobile 手机号，num 整数，decimal 数字，email 邮箱，password 6-16位
 */
public class GetterFormUtils {

	private Object obj;
	private Activity act;
	private String failMsg;
	/**
	 * 1 while everything passes, 0 after an empty required field, -1 after a format failure; once
	 * it leaves 1, further checks are skipped.
	 */
	private int result;

	public GetterFormUtils(Object obj, Activity act) {
		this.obj = obj;
		this.act = act;
	}

	/**
	 * 所有控件的值都写入对象；返回1通过，0有必填项为空，-1有格式不符（提示第一个未通过的控件）
	 */
	public int execGetter(View form, boolean validate) throws Exception {
		result = 1;
		if (form instanceof ViewGroup) {
			// A form that is not a ViewGroup has no fields, so the result stays 1.
			recursionView((ViewGroup) form, validate);
		}
		if (result != 1 && failMsg != null && !failMsg.equals("")) {
			Toast.makeText(act, failMsg, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	private void recursionView(ViewGroup group, boolean validate) throws Exception {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			UIFormProperty p = SetterFormUtils.form(v);
			if (p != null) {
				String value = getViewValue(v);
				// Checking only while result is 1 keeps the message of the first failing field
				// rather than the last.
				if (validate && result == 1) {
					check(p, value);
				}
				// Written even when validation fails, so obj is updated whatever code is returned.
				setProperty(p.getName(), value);
			} else if (v instanceof ViewGroup) {
				// A tagged view is treated as a leaf, and its children are not searched.
				recursionView((ViewGroup) v, validate);
			}
		}
	}

	private void check(UIFormProperty p, String value) {
		// Blank input never gets a format check. It fails only when the field is required, so an
		// optional empty email passes.
		if (value.trim().equals("")) {
			if (p.isNotEnpty()) {
				result = 0;
				failMsg = p.getEnptyMsg();
			}
		} else if (!checkType(p.getTextType() == null ? "" : p.getTextType(), value)) {
			result = -1;
			failMsg = p.getErrorMsg();
		}
	}

	private static boolean checkType(String type, String value) {
		if (type.equals("mobile")) {
			// Eleven digits starting with 1: "12345678901" passes, while "+12345678901" and
			// ten-digit numbers fail.
			return value.matches("1\\d{10}");
		} else if (type.equals("num")) {
			return value.matches("-?\\d+");
		} else if (type.equals("decimal")) {
			// "3.5" and "-2" pass; ".5" and "3." fail because digits are required on both sides of
			// the point.
			return value.matches("-?\\d+(\\.\\d+)?");
		} else if (type.equals("email")) {
			return value.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
		} else if (type.equals("password")) {
			// Only the length is checked, 6 to 16 characters of any kind.
			return value.length() >= 6 && value.length() <= 16;
		}
		// An unknown or empty textType always passes.
		return true;
	}

	private static String getViewValue(View v) throws Exception {
		if (v instanceof CompoundButton) {
			// Checkboxes and switches become "1" or "0", which convert and SetterFormUtils both
			// read back as true or false.
			return ((CompoundButton) v).isChecked() ? "1" : "0";
		} else if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String value = SetterFormUtils.attr(v, "getValue");
		// Custom views are tried with getValue first, falling back to getText when that is missing
		// or empty.
		return value.equals("") ? SetterFormUtils.attr(v, "getText") : value;
	}

	/**
	 * 按属性类型转换后写入（setter优先，其次字段）；数字为空、不合法或类型不支持时不写
	 */
	private void setProperty(String name, String value) throws Exception {
		Class<?> type;
		Method setter = null;
		Field field = null;
		for (Method m : obj.getClass().getMethods()) {
			// Matches on name and a single parameter only. If several overloads exist, the last
			// one returned by getMethods wins, and its parameter type decides the conversion.
			if (m.getName().equals("set" + SetterFormUtils.upper(name)) && m.getParameterTypes().length == 1) {
				setter = m;
			}
		}
		if (setter != null) {
			type = setter.getParameterTypes()[0];
		} else {
			field = SetterFormUtils.field(obj.getClass(), name);
			if (field == null) {
				return;
			}
			type = field.getType();
		}
		Object o;
		try {
			o = convert(type, value);
		} catch (IllegalArgumentException e) {
			return;
		}
		// Empty text for a primitive gives null, which is skipped so the field keeps its current
		// value.
		if (o == null && type.isPrimitive()) {
			return;
		}
		if (setter != null) {
			setter.invoke(obj, o);
		} else {
			field.set(obj, o);
		}
	}

	private static Object convert(Class<?> type, String value) {
		if (type == String.class) {
			return value;
		} else if (type == boolean.class || type == Boolean.class) {
			// "1" or "true" in any case is true; anything else, including empty text, is false, so
			// booleans never become null.
			return value.equals("1") || value.equalsIgnoreCase("true");
		} else if (value.trim().equals("")) {
			return null;
		} else if (type == int.class || type == Integer.class) {
			// Text is trimmed before parsing, so "12 " becomes 12. "1.5" into an int throws
			// NumberFormatException, which is an IllegalArgumentException, so setProperty skips
			// the field.
			return Integer.valueOf(value.trim());
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(value.trim());
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(value.trim());
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(value.trim());
		}
		// Non-blank text for any other type (dates, enums and so on) ends up here.
		throw new IllegalArgumentException(type.getName());
	}
}
