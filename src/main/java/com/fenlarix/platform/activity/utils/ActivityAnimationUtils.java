/*
 * Starts another activity from a given one. The overloads differ only in how extras are packed,
 * and all of them funnel into start. start chooses startActivity or startActivityForResult,
 * optionally finishes the caller, then applies the transition. Anim codes other than 4 or 5 leave
 * the system default animation.
 */
package com.fenlarix.platform.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.model.HysProperty;

import java.io.Serializable;

/**
 * 页面跳转：anim 4 缩放淡入，5 从右侧滑入；finish为true时关闭当前页
 */
public class ActivityAnimationUtils {

	public static void commonTransition(Activity act, Class<?> cls, int anim) {
		// No extras, and the calling page stays open.
		commonTransition(act, cls, anim, false);
	}

	/**
	 * 参数按原类型放入（目标页用getSerializableExtra、getBooleanExtra等读取）
	 */
	public static void commonTransition(Activity act, Class<?> cls, int anim, boolean finish, HysProperty... props) {
		Intent intent = new Intent(act, cls);
		for (HysProperty p : props) {
			// A null value is put as a null Serializable so the key still exists. A value that is
			// not Serializable is sent as its string form.
			if (p.getValue() instanceof Serializable || p.getValue() == null) {
				intent.putExtra(p.getName(), (Serializable) p.getValue());
			} else {
				intent.putExtra(p.getName(), String.valueOf(p.getValue()));
			}
		}
		start(act, intent, anim, -1, finish);
	}

	/**
	 * 单个参数以字符串放入（目标页用getStringExtra读取）
	 */
	public static void commonTransition(Activity act, Class<?> cls, int anim, HysProperty prop, boolean finish) {
		Intent intent = new Intent(act, cls);
		// Unlike the varargs overload, every value becomes a String here, so the target must read
		// with getStringExtra even for numbers.
		intent.putExtra(prop.getName(), prop.getValue() == null ? null : String.valueOf(prop.getValue()));
		start(act, intent, anim, -1, finish);
	}

	public static void commonTransition(Activity act, Class<?> cls, int anim, Serializable value, String key, boolean finish) {
		// A requestCode of -1 means a plain startActivity with no result expected.
		commonTransition(act, cls, anim, value, -1, key, finish);
	}

	/**
	 * requestCode不小于0时以startActivityForResult打开
	 */
	public static void commonTransition(Activity act, Class<?> cls, int anim, Serializable value, int requestCode, String key, boolean finish) {
		Intent intent = new Intent(act, cls);
		intent.putExtra(key, value);
		start(act, intent, anim, requestCode, finish);
	}

	private static void start(Activity act, Intent intent, int anim, int requestCode, boolean finish) {
		if (requestCode >= 0) {
			act.startActivityForResult(intent, requestCode);
		} else {
			act.startActivity(intent);
		}
		// The caller is finished only after the new activity is launched.
		// overridePendingTransition comes after both calls so it applies to this switch.
		if (finish) {
			act.finish();
		}
		if (anim == 4) {
			act.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		} else if (anim == 5) {
			act.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	public static void commomToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
}
