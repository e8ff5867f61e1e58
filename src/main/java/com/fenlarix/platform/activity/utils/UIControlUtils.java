/*
 * View helpers. One sets the background alpha across a whole view subtree, and a nested helper
 * turns base-code records into name/value options.
 */
package com.fenlarix.platform.activity.utils;

import android.view.View;
import android.view.ViewGroup;

import com.fenlarix.common.entity.BbsCommBaseCodeDetail;
import com.fenlarix.platform.model.HysProperty;

import java.util.ArrayList;
import java.util.List;

public class UIControlUtils {

	/**
	 * 控件及其所有子控件的背景透明度（0-255）
	 */
	public static void recursionViewAlpha(View view, int alpha) {
		if (view.getBackground() != null) {
			// mutate gives this view's drawable its own state, so other views sharing the same
			// background resource keep their alpha.
			view.getBackground().mutate().setAlpha(alpha);
		}
		// Every descendant is visited; a view without a background is skipped but its children are
		// still processed.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursionViewAlpha(group.getChildAt(i), alpha);
			}
		}
	}

	public static class UIDataControlUtils {

		/**
		 * 基础代码转为下拉选项：名称codeName，值id
		 */
		public List<HysProperty> getUIProperyList(List<BbsCommBaseCodeDetail> list) {
			List<HysProperty> items = new ArrayList<HysProperty>();
			// A null list gives an empty list rather than null.
			if (list != null) {
				for (BbsCommBaseCodeDetail detail : list) {
					items.add(new HysProperty(detail.getCodeName(), detail.getId()));
				}
			}
			return items;
		}
	}
}
