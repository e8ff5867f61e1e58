/*
 * Map-based form base: setFormObjectValue pushes a model's values into the views under theForm
 * through execSetter, ignoring any failure.
 */
package com.fenlarix.platform.activity;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.SetterFormUtils;

/**
 * 
 * @ClassName: JEREHBaseFormMapActivity
 * @Description: 地图形式的活动展现形式
 */
public abstract class JEREHBaseFormMapActivity extends JEREHBaseMapActivity {

	// 绑定列表数据
	public void setFormObjectValue(Object obj) {
		try {
			SetterFormUtils setter = new SetterFormUtils(obj, this);
			setter.execSetter(findViewById(R.id.theForm));
		} catch (Exception e) {
		}
	}

}
