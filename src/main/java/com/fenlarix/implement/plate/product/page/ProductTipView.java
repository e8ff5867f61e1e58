/*
 * Drives a header image gallery for a product. It sizes the header view to a quarter of the screen
 * height, builds one indicator dot per image and highlights the dot for the selected item. The
 * selection listener records the current index in location. A Timer reads that index every five
 * seconds and posts a fling to the thread that started it: forward to the next image, or back
 * toward the start after the last. startAutoScroll and stopAutoScroll own the timer and must be
 * paired to avoid leaving one running.
 */
package com.fenlarix.implement.plate.product.page;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.WcmEshopGoodsImg;
import com.fenlarix.implement.plate.product.adapter.ProductTipAdapter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.ui.JEREHGallery;
import com.fenlarix.platform.ui.JEREHImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品图片播放
 * 
 */
public class ProductTipView {

	private Context ctx;
	private View view;
	private List<WcmEshopGoodsImg> topList;
	private JEREHGallery gallery;
	private FrameLayout galleryBottom;
	private LinearLayout pointGroup;
	private ProductTipAdapter imageAdapter;
	/**
	 * Index of the selected gallery item, written by upDataText and read by the timer task.
	 */
	private int location;
	private String imgurl;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Screen width in pixels, used to scale the automatic fling velocity.
	 */
	private int width;
	private JEREHImageView[] pointViews;
	private View topImg;
	public ProductTipView(Context ctx, List<WcmEshopGoodsImg> topList,View topImg) {
		this.topList = topList;
		this.ctx = ctx;
		this.topImg=topImg;
		int screenHeight = JEREHCommBasicTools
				.getScreenHeight((Activity) ctx);
		ViewGroup.LayoutParams layoutParams=topImg.getLayoutParams();
		// For example, a screen 1920 px tall gives a header 480 px tall.
		layoutParams.height=screenHeight/4;
		topImg.setLayoutParams(layoutParams);
		view = LayoutInflater.from(ctx).inflate(R.layout.tb_header_gallery_top, null);
		width=((Activity)ctx).getWindowManager().getDefaultDisplay().getWidth();
		initGallery();
	}

	/**
	 * 图片滑动
	 */
	public void initGallery() {
		gallery = (JEREHGallery) view.findViewById(R.id.gallery);
		galleryBottom = (FrameLayout) view.findViewById(R.id.galleryBottom);
		pointGroup = (LinearLayout) view.findViewById(R.id.viewGroup);
		galleryBottom.setVisibility(View.GONE);
		imageAdapter = new ProductTipAdapter(topList, ctx,this);
		gallery.setAdapter(imageAdapter);
		gallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves touch handling to the gallery itself.
				return false;
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				upDataText(position);
			}


			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				
			}
		});
	}

	public void upDataText(int i) {
		// Dots are updated only when initPoint has built them and i is a valid index. location is
		// updated either way.
		if(pointViews!=null&&pointViews.length>0&&pointViews.length>i){
			for (int j = 0; j < pointViews.length; j++) {
				pointViews[j].setBackgroundResource(R.drawable.page_point);
			}
			pointViews[i].setBackgroundResource(R.drawable.page_point_focused);
		}
		setLocation(i);
	}


	/**
	 * 初始化点
	 * @param size 点的数量
	 */
	public void initPoint(int size) {
		// Clears old dots so the count always matches the latest size.
		pointGroup.removeAllViews();
		if(size>0){
			pointViews=new JEREHImageView[size];
			for (int i = 0; i < size; i++) {
				JEREHImageView pointView = new JEREHImageView(ctx);
				ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				//里面参数分别 左上右下的margin值 单位是像素px
				mp.setMargins(5, 5, 5, 5);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mp);
				pointView.setLayoutParams(params);
				// The first dot starts focused, matching the gallery's initial selection.
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.page_point_focused);
				} else {
					pointView.setBackgroundResource(R.drawable.page_point);
				}
				pointViews[i]=pointView;
				pointGroup.addView(pointView);
			}
			// With images present the header's default background is removed; with none, a default
			// image is shown and the dot bar hidden.
			topImg.setBackgroundDrawable(null);
			galleryBottom.setVisibility(View.VISIBLE);
		}else{
			topImg.setBackgroundResource(R.drawable.default_img_middle);
			galleryBottom.setVisibility(View.GONE);
		}
	}

	

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public List<WcmEshopGoodsImg> gettopList() {
		return topList;
	}

	public void settopList(List<WcmEshopGoodsImg> topList) {
		this.topList = topList;
	}

	public JEREHGallery getGallery() {
		return gallery;
	}

	public void setGallery(JEREHGallery gallery) {
		this.gallery = gallery;
	}

	public ProductTipAdapter getImageAdapter() {
		return imageAdapter;
	}

	public void setImageAdapter(ProductTipAdapter imageAdapter) {
		this.imageAdapter = imageAdapter;
	}

	/**
	 * 开始轮播
	 */
	public void startAutoScroll(){
		// Cancels any earlier timer first so repeated calls never run two schedules at once.
		if(timer!=null){
			timerTask.cancel();
			timerTask=null;
			timer.cancel();
			timer=null;
		}
		// No timer starts for a null or empty image list.
		if(topList!=null&&!topList.isEmpty()){
			update();
		}
	}
	/**
	 * 图片轮播线程
	 */
	public void update() {  
		// The Handler binds to the calling thread's Looper, so startAutoScroll must run on a
		// thread that has one; the flings then run there instead of on the timer thread.
		final Handler handler = new Handler();
		Runnable flingNext = new Runnable() {  
            @Override
            public void run() { 
        		final MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2, 0, 0);
        		final MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 0, 0);
        		gallery.onAutoFling(e1, e2, -width*3, 0);//第三个参数是initialVelocityX初始X轴速度，当它大于0时，速度向右放,反之向左方。绝对值速度越大，滑动的效果越明显，
        		// The synthetic events are recycled after each fling to return them to the pool.
        		e1.recycle();
        		e2.recycle();
            }  
        };
        
        Runnable flingBack = new Runnable() {  
            @Override
            public void run() { 
        		final MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2, 0, 0);
        		final MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 0, 0);
        		// A larger velocity in the opposite direction sends the gallery back toward the
        		// first image.
        		gallery.onAutoFling(e1, e2, width*9, 0);//第三个参数是initialVelocityX初始X轴速度，当它大于0时，速度向右放,反之向左方。绝对值速度越大，滑动的效果越明显，
        		e1.recycle();
        		e2.recycle();
            }  
        };
		timer = new Timer();
		timerTask = new TimerTask() {  
			@Override  
			public void run() {  
				// Example: with 4 images, location 0 to 2 flings forward, and location 3 flings
				// back.
				if(getLocation()<topList.size()-1){
					handler.post(flingNext);
				}else{
					handler.post(flingBack);
				}
			}};
			// First fling after five seconds, then one every five seconds.
			timer.schedule(timerTask, 5000, 5000);
	}
	
	/**
	 * 停止轮播
	 */
	public void stopAutoScroll(){
		// Null-checked, so stopping twice or before any start does nothing.
		if(timerTask!=null){
			timerTask.cancel();
		}
		timerTask=null;
		if(timer!=null){
			timer.cancel();
		}
		timer=null;
	}
	
	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
