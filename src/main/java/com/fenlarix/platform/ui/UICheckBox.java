/*
 * CheckBox that registers its JEREHUI form attributes through UIFormProperty when it is built.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 复选框
 */
public class UICheckBox extends CheckBox {

	public UICheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIFormProperty.init(this, attrs);
	}
}
