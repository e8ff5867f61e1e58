/*
 * Reads a view's JEREHUI form attributes into one object and stores it as the view's tag under
 * R.id.theForm, where the form helpers look it up. A view without a name attribute gets no tag and
 * so stays out of the form. The fields are filled only in init, and the getters just read them.
 */
package com.fenlarix.platform.ui;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fenlarix.meiyi.main.R;

/**
 * 表单控件的JEREHUI属性 name/notEnpty/textType/enptyMsg/errorMsg，
 * 以R.id.theForm为键存在控件的tag里，供SetterFormUtils/GetterFormUtils读取
 */
public class UIFormProperty {
	private String name;
	/**
	 * False unless the layout sets notEnpty.
	 */
	private boolean notEnpty;
	private String textType;
	private String enptyMsg;
	private String errorMsg;

	/** 布局有name时记下表单属性 */
	public static void init(View v, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		TypedArray a = v.getContext().obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		UIFormProperty p = new UIFormProperty();
		p.name = a.getString(R.styleable.JEREHUI_name);
		p.notEnpty = a.getBoolean(R.styleable.JEREHUI_notEnpty, false);
		p.textType = a.getString(R.styleable.JEREHUI_textType);
		p.enptyMsg = a.getString(R.styleable.JEREHUI_enptyMsg);
		p.errorMsg = a.getString(R.styleable.JEREHUI_errorMsg);
		a.recycle();
		// Unnamed views are skipped; the keyed tag leaves the view's plain tag untouched.
		if (p.name != null) {
			v.setTag(R.id.theForm, p);
		}
	}

	public String getName() {
		return name;
	}

	public boolean isNotEnpty() {
		return notEnpty;
	}

	public String getTextType() {
		return textType;
	}

	public String getEnptyMsg() {
		return enptyMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
