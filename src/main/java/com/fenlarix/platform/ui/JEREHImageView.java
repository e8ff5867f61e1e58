/*
 * ImageView with a setImageDrawable(int) overload that only calls setImageResource, so callers can
 * swap the image by resource id under the same method name as the Drawable setter.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片控件，可按资源 id 换图
 */
public class JEREHImageView extends ImageView {

	public JEREHImageView(Context context) {
		super(context);
	}

	public JEREHImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按资源 id 显示图片 */
	public void setImageDrawable(int resId) {
		setImageResource(resId);
	}
}
