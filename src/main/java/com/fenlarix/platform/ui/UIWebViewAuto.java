/*
 * UIWebView with nothing added; it keeps JavaScript and in-view link handling.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 随内容增高的网页控件（布局中 wrap_content，放在滚动页面里）
 */
public class UIWebViewAuto extends UIWebView {

	public UIWebViewAuto(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
