/*
 * Binds goods images to a header gallery, one image per position, and keeps the gallery's
 * indicator points in step with the list. getView builds or reuses a row through its ViewHolder
 * tag, and initViewData shows placeholder drawables before asking the loader for the big image.
 * notifyDataSetChanged first lets the base adapter notify observers. Then it has headGallery
 * rebuild its points for the current size and refresh the text at its stored location. setTopList
 * swaps the list without notifying, so notifyDataSetChanged must follow for the gallery to pick up
 * the new list.
 */
package com.fenlarix.implement.plate.product.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenlarix.common.entity.WcmEshopGoodsImg;
import com.fenlarix.implement.plate.product.page.ProductTipView;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.ui.UIImageView;

import java.util.List;

public class ProductTipAdapter extends BaseAdapter {
	private List<WcmEshopGoodsImg> topList;
	private Context ctx;
	private LayoutInflater mInflater;
	int mGalleryItemBackground;
	private ProductTipView headGallery;
	private FENLARIXImageLoader imgLoader;

	public ProductTipAdapter(List<WcmEshopGoodsImg> topList, Context context, ProductTipView headGallery) {
		this.topList = topList;
		this.ctx = context;
		this.headGallery = headGallery;
		this.mInflater = LayoutInflater.from(ctx);
		imgLoader = new FENLARIXImageLoader();
		// 引用自己定义的属性配置
		TypedArray a = context.obtainStyledAttributes(R.styleable.Gallerys);
		mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();
	}

	public int getCount() {
		// A null or empty list gives no rows, and getItem then returns null.
		return topList == null || topList.isEmpty() ? 0 : topList.size();
	}

	public Object getItem(int position) {
		return topList == null || topList.isEmpty() ? null : topList.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.tb_header_activity_gallery_content, null);
			viewHolder.hotActivity = (UIImageView) convertView.findViewById(R.id.hotActivity);
			viewHolder.hotActivity.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			initViewData(viewHolder, topList.get(position), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(ViewHolder viewHolder, WcmEshopGoodsImg goodsImg, int position) {
		// Placeholders are set on every bind so a recycled view shows them instead of the previous
		// image until the loader replaces it. With no big image path, the placeholder stays.
		viewHolder.hotActivity.setImageDrawable(ctx.getResources().getDrawable(R.drawable.default_img_big));
		viewHolder.hotActivity.setBackgroundResource(R.drawable.default_img_middle);
		if (goodsImg.getBig() != null && !goodsImg.getBig().equals("")) {
			imgLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(goodsImg.getBig()), 
					viewHolder.hotActivity);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Points are rebuilt for the list size, or 0 when the list is null.
		headGallery.initPoint(topList == null ? 0 : topList.size());
		// The text is refreshed only when the stored location still indexes into the list:
		// location 4 with 3 images is skipped.
		if (topList != null && !topList.isEmpty() && topList.size() > headGallery.getLocation()) {
			headGallery.upDataText(headGallery.getLocation());
		}
	}

	public final class ViewHolder {
		public UIImageView hotActivity;
	}

	public List<WcmEshopGoodsImg> getTopList() {
		return topList;
	}

	public void setTopList(List<WcmEshopGoodsImg> topList) {
		this.topList = topList;
	}

	

}
