/*
 * Feeds an image gallery with one item per topic resource, loading each small image into a
 * recycled item view. Arrow views are passed only through the five-argument constructor, and they
 * are shown only when there is more than one image. Clicking an arrow calls onFlingListener. That
 * method builds a synthetic down/up motion pair and hands it to the gallery's auto-fling with a
 * velocity of two and a half screen widths. The Context must be an Activity whenever an arrow is
 * clicked, because the screen width is read through its window manager.
 */
package com.fenlarix.implement.plate.club.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.JEREHGallery;

import java.util.List;

public class BabyWallGalleryAdapter extends BaseAdapter {

	private Context ctx;
	private List<WcmCmsTopicResource> list;

	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();
	private int index;
	private JEREHGallery gallery = null;
	private ImageView left,	right;

	public BabyWallGalleryAdapter(Context ctx,List<WcmCmsTopicResource> resourceList, JEREHGallery gallery) {
		this.ctx = ctx;
		this.list = resourceList;
		this.gallery = gallery;
	}

	public BabyWallGalleryAdapter(Context ctx,List<WcmCmsTopicResource> resourceList,JEREHGallery gallery,  ImageView left,  ImageView right) {
		this.ctx = ctx;
		this.list = resourceList;
		this.left = left;
		this.right = right;
		this.gallery = gallery;
	}


	@Override
	public int getCount() {
		// An empty list still reports one item, so the gallery keeps a single slot. getView
		// inflates that slot but binds nothing because of its empty-list guard.
		return list.size() > 0 ? list.size() : 1;

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_image,
					parent, false);
			holder = new ViewHolder();
			holder.imageView=(ImageView)convertView.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(list!=null&&!list.isEmpty()){
			// Arrows appear only when there is more than one image to page to. The three-argument
			// constructor gives no arrows, so there are none to show or wire.
			if(left!=null&&list.size()>1){
				left.setVisibility(View.VISIBLE);
				right.setVisibility(View.VISIBLE);
			}else if(left!=null){
				left.setVisibility(View.GONE);
				right.setVisibility(View.GONE);
			}
			// The image loads only when the formatted small-image path is non-empty. Otherwise the
			// image view is left as it was.
			if(!JEREHCommStrTools.getFormatStr(list.get(position).getImgSmall()).equalsIgnoreCase("")){
				imageLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(list.get(position).getImgSmall()), holder.imageView);
			}
			// The arrow listeners are set again on every getView call. Each call replaces the
			// previous ones, so each arrow holds one listener.
			if(left!=null)
				inintData(holder, position,list.size());
		}
	
	
		return convertView;
	}
	public final class ViewHolder{
		public ImageView imageView;
	}
	public void inintData(ViewHolder viewHolder,int position,int count) {
		// Left pages back and right pages forward, matching the velocity sign chosen in
		// onFlingListener.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFlingListener(false);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onFlingListener(true);
			}
		});
	}
	// 模拟一次滑动手势，使画廊翻到上一张或下一张
	public void onFlingListener(boolean isNext){
		if(isNext){
			// The down event is at x 2 and the up event at x 1. Only the velocity sign differs
			// between the two branches. For example, on a 1080-pixel-wide display, next passes
			// -2700 and previous passes 2700.
			MotionEvent e1=MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2, 0, 0);
			MotionEvent e2=MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 0, 0);
		    gallery.onAutoFling(e1,e2,-((Activity)ctx).getWindowManager().getDefaultDisplay().getWidth()*2.5f, 0);	
		    // Events from MotionEvent.obtain are pooled, so both are recycled once the gallery
		    // call returns.
		    e1.recycle();
		    e2.recycle();
		}
		else{
			MotionEvent e1=MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 2, 0, 0);
			MotionEvent e2=MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 0, 0);
		    gallery.onAutoFling(e1,e2,((Activity)ctx).getWindowManager().getDefaultDisplay().getWidth()*2.5f, 0);	
		    e1.recycle();
		    e2.recycle();
		}
	}
}
