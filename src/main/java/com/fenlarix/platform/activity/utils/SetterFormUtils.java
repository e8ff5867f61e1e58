/*
 * Copies an object's properties onto a form. It walks the view tree depth-first, and for each view
 * whose tag marks it as a named field it reads the property (get getter, then is getter, then
 * field) and writes it as text. The static helpers here are also used by GetterFormUtils. Both
 * directions therefore agree on which views are fields and how names map to members.
 */
package com.fenlarix.platform.activity.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.ui.UIFormProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 表单赋值：把对象的属性写到form下的控件。控件以JEREHUI属性name对应属性名；
 * 文本控件setText，勾选框setChecked，其它控件setValue(String)或setText(String)
 */
public class SetterFormUtils {

	private Object obj;

	/**
	 * The activity argument is not kept.
	 */
	public SetterFormUtils(Object obj, Activity act) {
		this.obj = obj;
	}

	public void execSetter(View form) throws Exception {
		if (form instanceof ViewGroup) {
			recursionView((ViewGroup) form, 1);
		}
	}

	/**
	 * 逐层遍历子控件，level为当前层次
	 */
	public void recursionView(ViewGroup group, int level) throws Exception {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			UIFormProperty p = form(v);
			if (p != null) {
				// A tagged view is filled but not descended into; only untagged groups are
				// searched further.
				setViewValue(v, getProperty(obj, p.getName()));
			} else if (v instanceof ViewGroup) {
				recursionView((ViewGroup) v, level + 1);
			}
		}
	}

	private void setViewValue(View v, Object value) throws Exception {
		// Null becomes empty text, and a checkbox is checked only for "1" or "true", the same
		// values GetterFormUtils writes back.
		String text = value == null ? "" : String.valueOf(value);
		if (v instanceof CompoundButton) {
			((CompoundButton) v).setChecked(text.equals("1") || text.equalsIgnoreCase("true"));
		} else if (v instanceof TextView) {
			((TextView) v).setText(text);
		} else {
			// Looked up with a String parameter only, so a setValue taking another type is not
			// found, and a view with neither method is left unchanged.
			Method m = method(v, "setValue", String.class);
			if (m == null) {
				m = method(v, "setText", String.class);
			}
			if (m != null) {
				m.invoke(v, text);
			}
		}
	}

	/**
	 * 控件的表单属性（布局有name时由UIFormProperty.init记在tag里），不是表单项时为null
	 */
	static UIFormProperty form(View v) {
		UIFormProperty p = (UIFormProperty) v.getTag(R.id.theForm);
		// A tag whose name is empty does not count as a form field.
		return p == null || p.getName().equals("") ? null : p;
	}

	/**
	 * 控件的字符串属性（如getValue、getText），没有时为""
	 */
	static String attr(View v, String getter) {
		try {
			// getMethod finds public methods only, inherited ones included. Any failure, whether
			// there is no such method or the call throws, yields "".
			Object o = v.getClass().getMethod(getter).invoke(v);
			return o == null ? "" : o.toString();
		} catch (Exception e) {
			return "";
		}
	}

	static Method method(Object o, String name, Class<?>... types) {
		try {
			return o.getClass().getMethod(name, types);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	static Field field(Class<?> cls, String name) {
		// Walks up through superclasses so that private fields declared in a parent are found; the
		// nearest class declaring the name wins, and setAccessible lets private fields be read and
		// written.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}

	static String upper(String name) {
		// Capitalises only the first letter: "addDate" gives "AddDate" for getAddDate/setAddDate.
		// An empty name would throw here; form() filters such names out first.
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private static Object getProperty(Object obj, String name) throws Exception {
		// The get prefix is tried before is, so a boolean with both getX and isX is read through
		// getX.
		Method m = method(obj, "get" + upper(name));
		if (m == null) {
			m = method(obj, "is" + upper(name));
		}
		if (m != null) {
			return m.invoke(obj);
		}
		Field f = field(obj.getClass(), name);
		return f == null ? null : f.get(obj);
	}
}
