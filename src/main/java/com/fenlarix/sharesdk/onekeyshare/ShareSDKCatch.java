package com.fenlarix.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * 分享出错后重新初始化ShareSDK
 */
public class ShareSDKCatch {

	public static void sdkCatch(Context ctx) {
		ShareSDK.stopSDK(ctx);
		ShareSDK.initSDK(ctx);
	}
}
