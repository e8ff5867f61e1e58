/*
 * Asks the server for the app's current version. It sends the basic parameter list built from the
 * calling activity to the soft URL through the inherited execute, and returns that result
 * unchanged.
 */
package com.fenlarix.common.service;

import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.socket.constants.URLContants;
import com.fenlarix.socket.object.DataControlResult;

/**
 * 软件控制：版本检测
 */
public class AppControlService extends BaseControlService {

	/**
	 * 获取服务器上的软件版本，resultObject 为 BbsMobileSoft
	 */
	public DataControlResult checkSoftVersion(JEREHBaseActivity ctx) {
		return execute(URLContants.MOBILE.SOFT, getBasicList(ctx));
	}
}
