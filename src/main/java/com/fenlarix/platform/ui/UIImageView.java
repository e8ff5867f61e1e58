/*
 * ImageView that reads rounded-corner settings from its layout and loads images asynchronously
 * through FENLARIXImageLoader. setImageUrl creates one loader per view on first use and passes the
 * default image and corner settings before each load, so initSecond must come before setImageUrl
 * to take effect. Clicks go to the Context chain through UIDetegeHepler, since this view has no
 * way to set a delegate.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;

/**
 * 图片控件：布局的 sleek/sleekSize 为圆角设置，setImageUrl 异步加载网络图片；
 * 布局有 onclick/param 时点击调用所在 Context 的方法
 */
public class UIImageView extends ImageView {
	private boolean sleek;
	/**
	 * Read as a plain int from sleekSize; 0 when the attribute is not set.
	 */
	private int sleekSize;
	/**
	 * 0 until initSecond is called.
	 */
	private int defRes;
	private FENLARIXImageLoader loader;

	public UIImageView(Context context) {
		// Views created in code keep the defaults: no rounding and no click handler.
		super(context);
	}

	public UIImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		sleek = a.getBoolean(R.styleable.JEREHUI_sleek, false);
		sleekSize = a.getInt(R.styleable.JEREHUI_sleekSize, 0);
		a.recycle();
		UIDetegeHepler.init(this, attrs);
	}

	/** 是否圆角 */
	public boolean isSleek() {
		return sleek;
	}

	/** 圆角半径（像素） */
	public int getSleekSize() {
		return sleekSize;
	}

	/** 加载中和加载失败时显示的默认图 */
	public void initSecond(int defRes) {
		this.defRes = defRes;
	}

	/** 按控件的默认图和圆角设置异步加载图片（http(s) 或 drawable://id） */
	public void setImageUrl(String url) {
		if (loader == null) {
			loader = new FENLARIXImageLoader();
		}
		// Passed on every call, so a change to defRes between loads applies to the next load.
		loader.initSecond(defRes, sleek, sleekSize);
		loader.displayImage(url, this);
	}

	/** 原样显示位图（不做圆角） */
	public void setImageBitmapNoRate(Bitmap bm) {
		setImageBitmap(bm);
	}
}
