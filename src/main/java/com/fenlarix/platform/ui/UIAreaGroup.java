/*
 * EditText for the area field; the constructor hands its layout attributes to UIFormProperty so
 * the form helpers can find and check it.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 所在地区：显示定位到的地址，可修改
 */
public class UIAreaGroup extends EditText {

	public UIAreaGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIFormProperty.init(this, attrs);
	}
}
