package com.fenlarix.platform.hepler;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 软件版本
 */
public class CheckSystemVersion {

	/**
	 * 已安装包的版本名（versionName），未安装时为""
	 */
	public String loadSoftVersion(Context ctx, String packageName) {
		try {
			return ctx.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
