package com.fenlarix.platform.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

/**
 * 图片工具
 */
public class JEREHCommImageTools {

	/** 服务器上相对路径的图片所在的地址 */
	public static final String IMAGE_SERVER = "http://www.backend.example";

	/**
	 * 完整地址：已带协议（http://、https://、drawable://、file://）的不变，相对路径前加IMAGE_SERVER；null为""
	 */
	public static String realWholeImageUrl(String url) {
		if (url == null || url.length() == 0 || url.contains("://"))
			return url == null ? "" : url;
		return IMAGE_SERVER + (url.startsWith("/") ? "" : "/") + url;
	}

	/**
	 * 缩略图：按2的幂缩小，短边不小于size像素；无法解码时为null
	 */
	public static Bitmap getLoacalMinBitmap(String path, int size) {
		return decode(path, size, false);
	}

	/**
	 * 按2的幂缩小解码，缩小后短边（longer为true时长边）仍不小于side
	 */
	private static Bitmap decode(String path, int side, boolean longer) {
		if (path == null)
			return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int edge = longer ? Math.max(opts.outWidth, opts.outHeight) : Math.min(opts.outWidth, opts.outHeight);
		int sample = 1;
		while (edge / (sample * 2) >= side) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 长边缩放为max dp（小图不放大）；无法解码时为null
	 */
	public static Bitmap getScaleLoacalBitmap(Context ctx, String path, int max) {
		int limit = JEREHCommBasicTools.dip2px(ctx, max);
		Bitmap bmp = decode(path, limit, true);
		if (bmp == null)
			return null;
		int longer = Math.max(bmp.getWidth(), bmp.getHeight());
		if (longer <= limit)
			return bmp;
		return Bitmap.createScaledBitmap(bmp, bmp.getWidth() * limit / longer, bmp.getHeight() * limit / longer, true);
	}

	/**
	 * 同getScaleLoacalBitmap，并给出缩放后的宽高；无法解码时bmp为null，宽高为WRAP_CONTENT
	 */
	public static BmpXY getScaleLoacalBitmapXY(Context ctx, String path, int max) {
		BmpXY xy = new BmpXY();
		xy.bmp = getScaleLoacalBitmap(ctx, path, max);
		xy.x = xy.bmp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : xy.bmp.getWidth();
		xy.y = xy.bmp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : xy.bmp.getHeight();
		return xy;
	}
}
