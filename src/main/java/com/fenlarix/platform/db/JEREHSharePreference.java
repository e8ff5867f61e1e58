/*
 * Stores and reads single string, int, boolean and float values in one private preferences store
 * named "jereh", and can wipe that store. Every method asks the given Context for the store by
 * that same fixed name, so all of them share one set of keys. Writes go through an editor and use
 * commit, so they finish before the method returns. Reads return null, 0, 0 or false for a missing
 * key. deleteSharedPreference first clears the values and then removes the backing XML file.
 */
package com.fenlarix.platform.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 基于SharedPreferences的功能的一个帮助类
 */
public class JEREHSharePreference {

	/**
	 * 往SharedPreferences中插入String类型数据
	 */
	public static void saveString(Context _context, String _keyName, String _value) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(_keyName, _value);
		// commit blocks until the value has been written, so a read made right after this call
		// sees it.
		editor.commit();
	}

	/**
	 * 往SharedPreferences中插入int类型数据
	 */
	public static void saveInt(Context _context, String _keyName, int _value) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(_keyName, _value);
		editor.commit();
	}

	/**
	 * 往SharedPreferences中插入Boolean类型数据
	 */
	public static void saveBoolean(Context _context, String _keyName,
			boolean _value) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(_keyName, _value);
		editor.commit();
	}

	/**
	 * 往SharedPreferences中插入Float类型数据
	 */
	public static void saveFloat(Context _context, String _keyName,
			float _value) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putFloat(_keyName, _value);
		editor.commit();
	}

	/**
	 * 获取存放在SharedPreferences中的值
	 * 
	 * @return 默认返回null
	 */
	public static String getString(Context _context, String _keyName) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);

		// A key that is missing gives null. A key that was stored with another type makes
		// SharedPreferences throw ClassCastException.
		return preference.getString(_keyName, null);

	}

	/**
	 * 获取存放在SharedPreferences中的值
	 * 
	 * @return 默认返回0
	 */
	public static int getInt(Context _context, String _keyName) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);

		return preference.getInt(_keyName, 0);

	}

	/**
	 * 获取存放在SharedPreferences中的值
	 * 
	 * @return 默认返回0
	 */
	public static float getFloat(Context _context, String _keyName) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);

		// The int literal 0 widens to 0f, so a missing key reads as 0.0.
		return preference.getFloat(_keyName, 0);

	}

	/**
	 * 获取存放在SharedPreferences中的值
	 * 
	 * @return 默认返回false
	 */
	public static boolean getBoolean(Context _context, String _keyName) {
		SharedPreferences preference = _context.getSharedPreferences(
				"jereh", Context.MODE_PRIVATE);

		return preference.getBoolean(_keyName, false);

	}

	/**
	 * 清空所有的SharedPreferences
	 * 
	 * @return 文件存在并已删除时返回true，否则返回false
	 */
	public static boolean deleteSharedPreference(Context _context) {
		// The result stays false when no backing file is found, even though the values have still
		// been cleared above.
		boolean result = false;
		// The preferences object that getSharedPreferences keeps is emptied too, so later reads
		// and commits do not bring the old values back.
		_context.getSharedPreferences("jereh", Context.MODE_PRIVATE).edit().clear().commit();
		// The path is built from the package name under a fixed "/data/data/" root plus
		// "shared_prefs/jereh.xml". A true result only means the file existed when it was checked.
		File file = new File("/data/data/" + _context.getPackageName().toString()
				+ "/shared_prefs", "jereh" + ".xml");
		if (file.exists()) {
			file.delete();
			result = true;
		}
		return result;
	}
}
