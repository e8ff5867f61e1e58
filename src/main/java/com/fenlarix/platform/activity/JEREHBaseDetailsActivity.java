/*
 * Base for detail screens that bind a model into the RelativeLayout theForm recursively rather
 * than through execSetter.
 */
package com.fenlarix.platform.activity;

import android.widget.RelativeLayout;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.SetterFormUtils;

public abstract class JEREHBaseDetailsActivity extends JEREHBaseActivity {
	
	// 初始化列表对象
	public void initFormObject() {
	}

	// 绑定列表数据
	public void setFormObjectValue(Object obj) {
		// The cast sits outside the try, so a theForm that is not a RelativeLayout throws.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.theForm);
		try {
			SetterFormUtils setter = new SetterFormUtils(obj, this);
			setter.recursionView(rl, 1);
		} catch (Exception e) {
		}
	}

	// 返回
	public abstract void jumpToActivity();

}
