/*
 * Confirm dialog preset for an update prompt: it sets the title and a later-style cancel label,
 * and the inherited three-argument constructor routes confirm to
 * onSimpleConfirmPopMenuCancelListener with 0. setConfrimBtnText only renames the confirm button.
 */
package com.fenlarix.platform.ui.window;

import android.app.Activity;

/**
 * 新版本提示：确定调用委托对象的 onSimpleConfirmPopMenuCancelListener(Integer) 开始下载或安装
 */
public class UIAlertDownLoad extends UIAlertConfirm {

	public UIAlertDownLoad(Activity act, Object obj, String title, String message) {
		super(act, obj, message);
		setTitle(title);
		setCancelBtnText("以后再说");
	}

	public void setConfrimBtnText(String text) {
		setConfirmBtnText(text);
	}
}
