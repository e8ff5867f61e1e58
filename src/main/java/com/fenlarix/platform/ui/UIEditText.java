package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenlarix.meiyi.main.R;

/**
 * 输入框
 */
public class UIEditText extends EditText {

	/** 表单绑定的字段名（布局的 name） */
	private String name;

	public UIEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		name = a.getString(R.styleable.JEREHUI_name);
		a.recycle();
	}

	/** GetterFormUtils/SetterFormUtils按此名字读写对象的字段 */
	public String getName() {
		return name;
	}

	/** 最多可输入的字数 */
	public void setMaxlength(int max) {
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
	}

	/** 输入的文字 */
	public String getValue() {
		return getText().toString();
	}
}
