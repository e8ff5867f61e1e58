/*
 * Builds spans that draw an image in place of a text code, such as a face code inside chat text.
 * getSpannableString covers the whole code string with one ImageSpan from faceSpan, and faceSpan
 * forces every drawable to a 20dp square aligned to the line bottom.
 */
package com.fenlarix.platform.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * 图文混排工具
 */
public class JEREHCommTextTools {

	/**
	 * 以图片显示的文字：文字为code（如表情代码[h001]），显示为resId的图片
	 */
	public static SpannableString getSpannableString(Context ctx, int resId, String code) {
		SpannableString ss = new SpannableString(code);
		// The span covers every character of code, so the whole code is drawn as one image;
		// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image.
		ss.setSpan(faceSpan(ctx, resId), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 表情图片，20dp见方，与文字底部对齐
	 */
	static ImageSpan faceSpan(Context ctx, int resId) {
		// Converted to pixels once per span and captured by the override below.
		final int size = JEREHCommBasicTools.dip2px(ctx, 20);
		return new ImageSpan(ctx, resId, ImageSpan.ALIGN_BOTTOM) {
			@Override
			public Drawable getDrawable() {
				Drawable d = super.getDrawable();
				// Bounds are set each time the drawable is fetched, so the image is size pixels
				// square whatever its own size; a null drawable is passed through untouched.
				if (d != null)
					d.setBounds(0, 0, size, size);
				return d;
			}
		};
	}
}
