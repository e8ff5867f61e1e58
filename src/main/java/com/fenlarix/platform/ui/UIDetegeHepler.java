/*
 * Binds a layout-declared click handler to a view. init reads the JEREHUI onclick and param
 * attributes once, and only when a method name is present installs a helper as the view's click
 * listener. On click the helper uses the delegate set by setDetegeObject; without one it walks the
 * view's Context chain to the first layer that has the method. invoke then looks the method up by
 * reflection, climbing superclasses so private and inherited methods are found, and calls it with
 * param.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fenlarix.meiyi.main.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 控件点击委托：布局的 onclick/param（JEREHUI），点击时反射调用委托对象的 onclick(Integer param)。
 * 没有委托对象时调用控件所在的 Context（Activity）。
 */
public class UIDetegeHepler implements View.OnClickListener {
	private final String method;
	private final Integer param;
	/**
	 * Null until setDetegeObject is called; while null, each click picks its target from the
	 * view's Context.
	 */
	private Object detegeObject;

	private UIDetegeHepler(String method, Integer param) {
		this.method = method;
		this.param = param;
	}

	/**
	 * 读取布局属性，有 onclick 时接管控件的点击；没有时返回 null
	 */
	public static UIDetegeHepler init(View v, AttributeSet attrs) {
		if (attrs == null) {
			return null;
		}
		TypedArray a = v.getContext().obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		String method = a.getString(R.styleable.JEREHUI_onclick);
		// param defaults to 0 when the attribute is absent, so every handler receives a non-null
		// Integer.
		int param = a.getInt(R.styleable.JEREHUI_param, 0);
		// Recycled before the name check, so the TypedArray is released whether or not a handler
		// is installed.
		a.recycle();
		if (method == null || method.length() == 0) {
			return null;
		}
		UIDetegeHepler hepler = new UIDetegeHepler(method, param);
		// This replaces any click listener set earlier on the view, and a later setOnClickListener
		// on the view replaces this helper.
		v.setOnClickListener(hepler);
		return hepler;
	}

	/** 控件的 setDetegeObject 交到这里（布局没有 onclick 时 hepler 为 null） */
	public static void setDetegeObject(UIDetegeHepler hepler, Object o) {
		if (hepler != null) {
			hepler.detegeObject = o;
		}
	}

	@Override
	public void onClick(View v) {
		Object target = detegeObject;
		if (target == null) {
			// 默认委托：控件所在的 Context，包装的 Context 向里找到有此方法的一层
			Context c = v.getContext();
			// Stops at the first Context whose class declares or inherits method(Integer), or when
			// it cannot unwrap any further; in that case the innermost Context becomes the target
			// and invoke throws. For example, a ContextThemeWrapper around an Activity is
			// unwrapped once to reach the Activity.
			while (findMethod(c.getClass(), method, Integer.class) == null && c instanceof ContextWrapper
					&& ((ContextWrapper) c).getBaseContext() != null) {
				c = ((ContextWrapper) c).getBaseContext();
			}
			target = c;
		}
		invoke(target, method, param);
	}

	/**
	 * 反射调用 target 的 method(Integer)，public 或继承来的 protected 方法都可
	 */
	public static Object invoke(Object target, String method, Integer param) {
		Method m = findMethod(target.getClass(), method, Integer.class);
		if (m == null) {
			// A missing method fails with an exception rather than silently ignoring the click.
			throw new IllegalStateException("Could not find method " + method + "(Integer) in " + target.getClass().getName());
		}
		try {
			return m.invoke(target, param);
		} catch (InvocationTargetException e) {
			// Passes the handler's own exception as the cause instead of the reflection wrapper.
			throw new IllegalStateException("Could not execute method " + method, e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Could not execute method " + method, e);
		}
	}

	private static Method findMethod(Class<?> cls, String name, Class<?>... types) {
		// Tries the class and then each superclass with getDeclaredMethod, which, unlike
		// getMethod, also sees non-public methods; the first match wins, so a subclass method
		// hides the parent's.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, types);
				// Lets private and protected methods be called; it runs on every lookup because
				// the Method is not kept.
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// 向父类找
			}
		}
		return null;
	}
}
