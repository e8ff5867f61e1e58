/*
 * Builds the home page header: a gallery of promotional pictures with a row of dots beneath it,
 * plus an optional timed auto-scroll. The constructor sizes the header image, inflates the layout
 * and, through initGallery, connects the gallery to a HomeTipAdapter over the same list. Selecting
 * an item updates the dots and stores the position in location, and clicking an item opens a club,
 * product or web page screen according to the record's link type. startAutoScroll starts a Timer
 * whose task reads location every five seconds and posts a synthetic fling, either forward or back
 * toward the start; stopAutoScroll cancels it.
 */
package com.fenlarix.home.page.gallery;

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

import com.fenlarix.common.entity.WcmCmsPicRound;
import com.fenlarix.home.page.home.col.HomeCol;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.club.activity.ClubDetailActivity;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.ui.JEREHGallery;
import com.fenlarix.platform.ui.JEREHImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页标题图片
 */
public class HomeTipView {
	private View topImg;
	private LinearLayout pointGroup;
	private FrameLayout galleryBottom;
	private View view;
	private List<WcmCmsPicRound> topList;
	private Context ctx;
	private JEREHGallery gallery;
	private HomeTipAdapter imageAdapter;
	private int location;
	private int width;
	private JEREHImageView[] pointViews;
	private Timer timer;
	private TimerTask timerTask;
	public HomeTipView(Context ctx, List<WcmCmsPicRound> topList,View topImg){
		this.topList = topList;
		this.ctx = ctx;
		
		//重新测量广告高度
		this.topImg =topImg;
		//获取维度屏幕高度
		int height =JEREHCommBasicTools.getScreenHeight((Activity)ctx);
		// Sets the header image to one fifth of the screen height, so 1920 px gives 384 px.
		ViewGroup.LayoutParams ms =topImg.getLayoutParams();
		ms.height =(height)/5;
		topImg.setLayoutParams(ms);
		
		
		this.view = LayoutInflater.from(ctx).inflate(R.layout.tb_header_gallery_top, null);
		// Display width in pixels, used later as the unit for the auto-scroll fling velocities.
		this.width = ((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getWidth();
		initGallery();
	}
	
	/**
	 * 初始化图片滚动
	 */
	public void initGallery() {
		// gallery
		gallery = (JEREHGallery) view.findViewById(R.id.gallery);
		// gallery get bottom
		galleryBottom = (FrameLayout) view.findViewById(R.id.galleryBottom);
		// init center pointViews
		pointGroup = (LinearLayout) view.findViewById(R.id.viewGroup);
		// gallery hide
		galleryBottom.setVisibility(View.GONE);
		// Makes one dot per record. A null list counts as zero, which switches the header to its
		// fallback image.
		if (topList != null) {
			initPoint(topList.size());
		} else {
			initPoint(0);
		}
		// gallery adapter
		imageAdapter = new HomeTipAdapter(topList, ctx,
				HomeTipView.this);
		gallery.setAdapter(imageAdapter);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					if (topList != null && !topList.isEmpty()) {
						WcmCmsPicRound wcpr = topList.get(position);
						// Routes by link type. Club and goods links open their detail screens only
						// when dataId is positive; any other link opens the web view, titled 活动,
						// only when otherLink is non-empty.
						if(wcpr.getLink()==HomeCol.service.LINK_CLUB){
							if(wcpr.getDataId()>0){
								ActivityAnimationUtils.commonTransition((Activity)ctx, ClubDetailActivity.class, 5, false, new HysProperty("club_id", wcpr.getDataId()));
							}
						}else if(wcpr.getLink()==HomeCol.service.LINK_GOODS){
							if(wcpr.getDataId()>0){
								ActivityAnimationUtils.commonTransition((Activity)ctx, ProductDetailActivity.class, 5, false, new HysProperty("goodsid", wcpr.getDataId()));
							}
						}else{
							if(wcpr.getOtherLink()!=null&&!wcpr.getOtherLink().equalsIgnoreCase("")){
								ActivityAnimationUtils.commonTransition((Activity)ctx, ChatWebViewActivity.class, 5, false, new HysProperty("messageURL", wcpr.getOtherLink()),new HysProperty("messageTitle", "活动"));
							}
						}
					}
				} catch (Exception e) {
					// Navigation failures are swallowed, so a bad record does not crash the click.
					e.getStackTrace();
				}
			}
		});
		gallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the gallery's own scroll and fling
				// handling.
				return false;
			}
		});


		gallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (topList != null && !topList.isEmpty()) {
							// Keeps the dots and the location field in step with the gallery's
							// selection; the auto-scroll task decides its direction from location.
							upDataText(position);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		imageAdapter.notifyDataSetChanged();
	}

	

	/**
	 * 更新闪动点
	 */
	public void upDataText(int position) {

		// The dots follow the full list size while the adapter shows at most four items. A
		// position past the dot array leaves the dots unchanged, but location is still stored.
		if (pointViews != null && pointViews.length > 0 && pointViews.length > position) {
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[i].setBackgroundResource(R.drawable.page_point);
			}
			pointViews[position]
					.setBackgroundResource(R.drawable.page_point_focused);
		}
		this.setLocation(position);
	}

	/**
	 * 创建点
	 */
	public void initPoint(int num) {
		// Clears the old dots so repeated calls do not stack them.
		this.pointGroup.removeAllViews();
		if (num > 0) {
			pointViews = new JEREHImageView[num];
			for (int i = 0; i < num; i++) {
				JEREHImageView imageview = new JEREHImageView(ctx);
				android.view.ViewGroup.MarginLayoutParams mp = new android.view.ViewGroup.MarginLayoutParams(
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				mp.setMargins(5, 5, 5, 5);
				android.widget.LinearLayout.LayoutParams myParam = new android.widget.LinearLayout.LayoutParams(
						mp);
				imageview.setLayoutParams(myParam);
				// The first dot starts focused to match the gallery's starting position of 0.
				if (i == 0) {
					imageview
							.setBackgroundResource(R.drawable.page_point_focused);
				} else {
					imageview.setBackgroundResource(R.drawable.page_point);
				}
				pointViews[i] = imageview;
				pointGroup.addView(imageview);
			}
			// With records present, the fallback background is cleared and the dot bar is shown;
			// with none, the default top image is shown and the bar is hidden.
			this.topImg.setBackgroundDrawable(null);
			galleryBottom.setVisibility(View.VISIBLE);
		} else {
			this.topImg.setBackgroundResource(R.drawable.home_index_top);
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

	public JEREHGallery getGallery() {
		return gallery;
	}

	public void setGallery(JEREHGallery gallery) {
		this.gallery = gallery;
	}


	public HomeTipAdapter getImageAdapter() {
		return imageAdapter;
	}

	public void setImageAdapter(HomeTipAdapter imageAdapter) {
		this.imageAdapter = imageAdapter;
	}

	
    public void startAutoScroll(){
    	// Cancels any running task and timer first, so two starts never leave two timers firing.
    	if(timer!=null){
    		timerTask.cancel();
    		timerTask = null;
    		timer.cancel();
    		timer = null;
    	}
    	if (topList != null && !topList.isEmpty()) {
    		update();
    	}
    }
	public void update() {
		// The Handler binds to the calling thread's Looper, so update must run on a thread that
		// has one, normally the UI thread; the flings then run there instead of on the Timer
		// thread.
		final Handler handler = new Handler();
		final Runnable nextCallBack = new Runnable() {
			@Override
			public void run() {
				// Builds a minimal down/up event pair for the gallery's fling call; both events
				// are recycled once it returns.
				MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, 2, 0, 0);
				MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, 1, 0, 0);
				gallery.onAutoFling(e1, e2, -width * 3, 0);
				e1.recycle();
				e2.recycle();
			}
		};
		final Runnable backCallBack = new Runnable() {
			@Override
			public void run() {
				MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2,
						0, 0);
				MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, 1, 0, 0);
				gallery.onAutoFling(e1, e2, width * 9, 0);
				e1.recycle();
				e2.recycle();
			}
		};
		
		timer = new Timer();
		   timerTask = new TimerTask() {
			@Override
			public void run() {
				int location = getLocation();
				// location is written by the item-selected listener. Before the last page that
				// the adapter shows, the fling is -3 widths (1080 px gives -3240) to step on. At
				// the last page, the fling is +9 widths (9720) to sweep back toward the first.
				if (location < imageAdapter.getCount() - 1) {
					handler.post(nextCallBack);
				} else {
					handler.post(backCallBack);
				}
			}
		};
		// Fires first after 5 s and then every 5 s, until stopAutoScroll or another
		// startAutoScroll cancels it.
		timer.schedule(timerTask, 5000, 5000);
	}
    /**停止自动轮播*/
    public void stopAutoScroll(){
    	// The null checks let this run safely when nothing was started or it was already stopped.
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

	public List<WcmCmsPicRound> getTopList() {
		return topList;
	}

	public void setTopList(List<WcmCmsPicRound> topList) {
		this.topList = topList;
	}

	
}
