/*
 * Feeds a looping image gallery from a list of bitmaps and lets two side panels scroll it by a
 * synthesized fling. Each constructor binds one of the two gallery kinds and reads the item
 * background resource from the Gallerys styled attributes. onFlingListener measures the second
 * gallery when type is 2 and the first one otherwise, so type must match the constructor that was
 * used. getView wraps any position onto the bitmap list. On each call it also sets the left and
 * right panel listeners, which call onFlingListener with false and true.
 */
package com.fenlarix.implement.plate.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.ui.UIFlowGallery;
import com.fenlarix.platform.ui.UIFlowGalleryTwo;
import com.fenlarix.platform.ui.UILinearLayout;

import java.util.ArrayList;

public class GalleryBusIndexAdapter extends BaseAdapter {

	private int type;
	private Context ctx;
	private UIFlowGallery mGallery;
	private UIFlowGalleryTwo newGallery;
	private ArrayList<BitmapDrawable> mBitmaps;
	/**
	 * Resource id read from the first Gallerys attribute, or 0 when that attribute is not set.
	 */
	int mGalleryItemBackground;

	private UILinearLayout leftPanel, rightPanel;

	public GalleryBusIndexAdapter(Context ctx,
			ArrayList<BitmapDrawable> mBitmaps, UIFlowGallery mGallery,
			UILinearLayout leftPanel, UILinearLayout rightPanel, int type) {
		this.ctx = ctx;
		this.mBitmaps = mBitmaps;
		this.mGallery = mGallery;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.type = type;
		TypedArray a = ctx.obtainStyledAttributes(R.styleable.Gallerys);
		mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();

	}

	public GalleryBusIndexAdapter(Context ctx,
			ArrayList<BitmapDrawable> mBitmaps, UIFlowGalleryTwo newGallery,
			UILinearLayout leftPanel, UILinearLayout rightPanel, int type) {
		this.ctx = ctx;
		this.mBitmaps = mBitmaps;
		this.newGallery = newGallery;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.type = type;
		TypedArray a = ctx.obtainStyledAttributes(R.styleable.Gallerys);
		mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();
	}

	/**
	 * A fixed count of 1000 lets the gallery scroll far in both directions. getView wraps
	 * positions over the bitmaps by modulo. An empty bitmap list gives no rows.
	 */
	public int getCount() {
		return mBitmaps.isEmpty() ? 0 : 1000;
	}

	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every position, so rows come only through
		// getView.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(ctx, R.layout.item_image, null);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image's layout params are changed in place. For type 2 the image is made half the
		// screen height and a sixth of the screen width: 960 high and 180 wide on a 1080 by 1920
		// screen. The cast means ctx must be an Activity.
		ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
		if (type == 2) {
			params.height = JEREHCommBasicTools.getScreenHeight((Activity) ctx)* 1 / 2;
			params.width = JEREHCommBasicTools.getScreenWidth((Activity) ctx)/ 6;
			viewHolder.img.setLayoutParams(params);
		}
		// With 3 bitmaps, position 7 shows bitmap 1.
		viewHolder.img.setImageDrawable(mBitmaps.get(position % mBitmaps.size()));
		// 拉伸图片填满边框
		viewHolder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		// Called on every row bind. Each call replaces the panels' previous listeners, so each
		// panel keeps one listener.
		inintData();
		return convertView;
	}

	public void inintData() {
		this.leftPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFlingListener(false);
			}
		});
		this.rightPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFlingListener(true);
			}
		});
	}

	/**
	 * 模拟一次滑动，使画廊向左或向右滚动
	 * 
	 * @param isAddLeft
	 *            为 true 时向左滚动
	 */
	@SuppressWarnings("deprecation")
	public void onFlingListener(boolean isAddLeft) {
		View child = LinearLayout.inflate(ctx, R.layout.item_image, null)
				.findViewById(R.id.imageView);
		final int childWidth;
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		child.measure(widthMeasureSpec, heightMeasureSpec);
		childWidth = child.getMeasuredWidth();
		int width;
		// The fling velocity is 2.5 times half the measured gallery width. A gallery 720 pixels
		// wide gives a width of 360 and a velocity of 900, negated when isAddLeft is true. Before
		// layout the measured width is 0, so the velocity is 0.
		if (type == 2) {
			width = newGallery.getMeasuredWidth() / 2;
		} else {
			width = mGallery.getMeasuredWidth() / 2;

		}

		if (isAddLeft) {
			// Both branches build the same pair of events, with x going from 2 to 1; only the sign
			// of the velocity passed to onAutoFling differs.
			MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2.0F,
					0.0F, 0);
			MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1.0F,
					0.0F, 0);

			// mGallery is null after the second constructor, so the fling then goes to newGallery.
			if (mGallery != null) {
				mGallery.onAutoFling(downEvent, upEvent, -width * 2.5f, 0.0f);
			} else {
				newGallery.onAutoFling(downEvent, upEvent, -width * 2.5f, 0.0f);
			}
			// Events from MotionEvent.obtain come from a shared pool and are returned to it here,
			// so they must not be used after this point.
			downEvent.recycle();
			upEvent.recycle();
		} else {
			MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2.0F,
					0.0F, 0);
			MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
					SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1.0F,
					0.0F, 0);

			if (mGallery != null) {
				mGallery.onAutoFling(downEvent, upEvent, width * 2.5f, 0.0f);
			} else {
				newGallery.onAutoFling(downEvent, upEvent, width * 2.5f, 0.0f);

			}
			downEvent.recycle();
			upEvent.recycle();
		}
	}

	public final class ViewHolder {

		public ImageView img;

	}
}
