/*
 * EditText that registers its form attributes through UIFormProperty; getValue returns the current
 * text, and setMaxlength caps how much can be typed.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class UIEditText extends EditText {

	public UIEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		UIFormProperty.init(this, attrs);
	}

	/** 最多可输入的字数 */
	public void setMaxlength(int max) {
		// Replaces every existing input filter, including any from the layout, with a single
		// length limit.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
	}

	/** 输入的文字 */
	public String getValue() {
		return getText().toString();
	}
}
