/*
 * JEREHGallery with nothing added, so it moves from code through onAutoFling.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片流画廊，可由代码模拟滑动（onAutoFling）
 */
public class UIFlowGallery extends JEREHGallery {

	public UIFlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
