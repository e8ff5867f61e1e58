package com.fenlarix.platform.tools;

import android.graphics.Bitmap;

/**
 * 缩放后的图片及其宽高
 */
public class BmpXY {
	public Bitmap bmp;
	public int x;
	public int y;
}
