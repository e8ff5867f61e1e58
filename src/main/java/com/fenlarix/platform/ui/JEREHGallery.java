/*
 * Gallery subclass whose onAutoFling forwards to the protected onFling, so other code can move the
 * gallery the way a swipe would; the sign of velocityX picks the direction.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 画廊：onAutoFling 由代码模拟一次滑动（自动轮播、左右按钮）
 */
@SuppressWarnings("deprecation")
public class JEREHGallery extends Gallery {

	public JEREHGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 以 velocityX 滑动（负值向后一张，正值向前） */
	public boolean onAutoFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return onFling(e1, e2, velocityX, velocityY);
	}
}
