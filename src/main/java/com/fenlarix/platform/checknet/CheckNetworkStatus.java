/*
 * Switches mobile data on or off through the telephony service of the context it was built with.
 */
package com.fenlarix.platform.checknet;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 打开/关闭移动数据网络
 */
public class CheckNetworkStatus {

	private Context ctx;

	public CheckNetworkStatus(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 打开或关闭移动数据；系统不允许时（无权限）不做改变
	 */
	public void setMobileNet(boolean enabled) {
		// Only SecurityException is caught here, printed and otherwise ignored.
		try {
			((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
