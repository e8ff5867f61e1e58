/*
 * Another JEREHGallery with nothing added, also moved from code through onAutoFling.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 第二种图片流画廊，可由代码模拟滑动（onAutoFling）
 */
public class UIFlowGalleryTwo extends JEREHGallery {

	public UIFlowGalleryTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
