/*
 * ImageButton that installs a UIDetegeHepler click handler without keeping it, so its clicks
 * always go to the view's Context chain.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 图片按钮：布局有 onclick/param 时点击调用所在 Context 的方法
 */
public class UIImageButton extends ImageButton {

	public UIImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIDetegeHepler.init(this, attrs);
	}
}
