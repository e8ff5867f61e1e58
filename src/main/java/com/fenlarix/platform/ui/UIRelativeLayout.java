package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 相对布局：点击按布局的 onclick/param 调用委托对象的方法
 */
public class UIRelativeLayout extends RelativeLayout {
	private UIDetegeHepler onclick;

	public UIRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		onclick = UIDetegeHepler.init(this, attrs);
	}

	/** 点击时被调用 onclick 方法的对象 */
	public void setDetegeObject(Object o) {
		UIDetegeHepler.setDetegeObject(onclick, o);
	}
}
