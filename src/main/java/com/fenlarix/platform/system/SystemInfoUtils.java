package com.fenlarix.platform.system;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenlarix.platform.net.JEREHNetInfoUtils;

/**
 * 设备信息
 */
public class SystemInfoUtils {

	/**
	 * 设备号：电话设备号（IMEI），取不到时用ANDROID_ID，都没有时为""
	 */
	public static String getDeviceID(Context ctx) {
		String id = null;
		try {
			id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			// 无权限或无电话功能
		}
		if (id == null || id.length() == 0)
			id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 当前有已连接的网络时返回true
	 */
	public static boolean checkNetWork(Context ctx) {
		return new JEREHNetInfoUtils().checkNetInfoStatus(ctx);
	}
}
