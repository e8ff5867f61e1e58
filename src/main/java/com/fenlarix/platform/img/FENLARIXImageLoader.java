package com.fenlarix.platform.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载：http(s) 地址和 "drawable://资源id"；加载中和失败时显示默认图，可做圆角（sleek）。
 * 在 UI 线程调用。
 */
public class FENLARIXImageLoader {
	private static final String DRAWABLE = "drawable://";
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	/** 已加载的图（键含圆角半径） */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 每个控件最后要显示的地址：列表复用控件时，先前请求的结果不再显示 */
	private static final Map<ImageView, String> REQUESTS = new WeakHashMap<ImageView, String>();

	private int defRes;
	private boolean sleek;
	private int sleekSize;

	public FENLARIXImageLoader() {
	}

	public FENLARIXImageLoader(int defRes) {
		this.defRes = defRes;
	}

	/** 默认图、是否圆角、圆角半径（像素）；对之后的 displayImage 有效 */
	public void initSecond(int defRes, boolean sleek, int sleekSize) {
		this.defRes = defRes;
		this.sleek = sleek;
		this.sleekSize = sleekSize;
	}

	public void displayImage(String uri, ImageView view) {
		displayImage(uri, view, false);
	}

	/** now 为 true 时在当前线程加载（本地 drawable:// 图） */
	public void displayImage(final String uri, final ImageView view, boolean now) {
		final int def = defRes;
		final int radius = sleek ? sleekSize : 0;
		final String key = radius + "|" + uri;
		REQUESTS.put(view, key);
		Bitmap bmp = CACHE.get(key);
		if (bmp != null || uri == null || uri.length() == 0) {
			show(view, bmp, def);
			return;
		}
		final Context ctx = view.getContext();
		if (now) {
			show(view, load(ctx, uri, key, radius), def);
			return;
		}
		if (def != 0) {
			view.setImageResource(def);
		}
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(ctx, uri, key, radius);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(REQUESTS.get(view))) {
							show(view, loaded, def);
						}
					}
				});
			}
		});
	}

	private static void show(ImageView view, Bitmap bmp, int def) {
		if (bmp != null) {
			view.setImageBitmap(bmp);
		} else if (def != 0) {
			view.setImageResource(def);
		}
	}

	/** 取图并做圆角，失败为 null */
	private static Bitmap load(Context ctx, String uri, String key, int radius) {
		Bitmap bmp = null;
		try {
			if (uri.startsWith(DRAWABLE)) {
				bmp = BitmapFactory.decodeResource(ctx.getResources(), Integer.parseInt(uri.substring(DRAWABLE.length())));
			} else if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				try {
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						try {
							bmp = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
					}
				} finally {
					conn.disconnect();
				}
			}
		} catch (Exception e) {
			Log.w("FENLARIXImageLoader", uri, e);
		}
		if (bmp != null && radius > 0) {
			bmp = toSleek(bmp, radius);
		}
		if (bmp != null) {
			CACHE.put(key, bmp);
		}
		return bmp;
	}

	/** 圆角图：角外透明 */
	private static Bitmap toSleek(Bitmap src, int radius) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
		return out;
	}
}
