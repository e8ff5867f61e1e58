/*
 * Broadcast receiver whose onReceive is empty, so any intent it is given is ignored.
 */
package com.fenlarix.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络错误广播。BasePage和JEREHBaseFormActivity只声明了此类型的字段，树中没有注册它
 */
public class NetErrorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
	}
}
