/*
 * Shows the picture named by the "imagePath" extra. On confirm it writes a scaled-down JPEG copy
 * into the cache directory and returns that path under the same key. The bitmap is decoded once in
 * onCreate, already reduced so its longer side is at most MAX_SIDE, and save compresses that same
 * bitmap. Cancel goes through jumpToActivity, which returns RESULT_CANCELED with no extra.
 */
package com.fenlarix.interview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片编辑：预览imagePath的图片，确认后缩小为上传用的JPEG，并以imagePath返回新文件
 */
public class PicEditerActivity extends JEREHBaseActivity {

	/** 上传图片的最大边长 */
	private static final int MAX_SIDE = 800;

	private String imagePath;

	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tb_pic_editer_layout);
		imagePath = JEREHCommStrTools.getFormatStr(getIntent().getSerializableExtra("imagePath"));
		bitmap = decode(imagePath);
		((ImageView) findViewById(R.id.imageView)).setImageBitmap(bitmap);
		findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToActivity();
			}
		});
		findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("imagePath", save());
				setResult(Activity.RESULT_OK, it);
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}
		});
	}

	/** 按比例缩小读入，最大边不超过MAX_SIDE */
	private Bitmap decode(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass decodes only the bounds, so outWidth and outHeight are filled without
		// allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		// Doubles the sample size until the longer side fits. For a 3000 px side the size goes 1,
		// 2, 4, and 3000/4 = 750 is within 800, so the file is read at a quarter of each
		// dimension; only powers of two are tried.
		while (side / opts.inSampleSize > MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, opts);
	}

	/** 写入缓存目录，失败时返回原图路径 */
	private String save() {
		if (bitmap == null) {
			return imagePath;
		}
		// A fresh UUID for each save keeps earlier results from being overwritten.
		File file = new File(getCacheDir(), "pic_" + JEREHCommStrTools.createUUID(true) + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality 80; the bitmap is the already downsampled one from decode, not the
			// full-size file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return imagePath;
		}
	}

	@Override
	public void jumpToActivity() {
		// Cancel carries no data, so callers must check the result code before reading
		// "imagePath".
		setResult(Activity.RESULT_CANCELED);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
