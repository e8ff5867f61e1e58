/*
 * TextView that registers its form attributes through UIFormProperty and also sends clicks to a
 * named method through UIDetegeHepler; setDetegeObject picks the receiver when the layout sets
 * onclick.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本：点击按布局的 onclick/param 调用委托对象的方法
 */
public class UITextView extends TextView {
	private UIDetegeHepler onclick;

	public UITextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIFormProperty.init(this, attrs);
		onclick = UIDetegeHepler.init(this, attrs);
	}

	/** 点击时被调用 onclick 方法的对象 */
	public void setDetegeObject(Object o) {
		UIDetegeHepler.setDetegeObject(onclick, o);
	}
}
