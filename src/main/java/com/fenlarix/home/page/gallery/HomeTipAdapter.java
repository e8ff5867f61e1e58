/*
 * Supplies the home header gallery with one image cell for each of the first four entries of a
 * list of picture records. Each cell is inflated once, keeps its image view in a ViewHolder stored
 * as the view tag, gets a height of a quarter of the screen, and then has the record's image
 * loaded from a whole URL. The context must be an Activity, because the screen height is read
 * through it.
 */
package com.fenlarix.home.page.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlarix.common.entity.WcmCmsPicRound;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.ui.UIImageView;

import java.util.List;

public class HomeTipAdapter extends BaseAdapter {
	private FENLARIXImageLoader imageLoader = new FENLARIXImageLoader();
	private Context ctx;
	private List<WcmCmsPicRound> topList;
	int mGalleryItemBackground;
	private LayoutInflater mInflater;
	private HomeTipView headGallery;

	public HomeTipAdapter(List<WcmCmsPicRound> topList,
			Context ctx, HomeTipView viewGallery) {
		this.topList = topList;
		this.ctx = ctx;
		
		this.headGallery = viewGallery;
		mInflater = LayoutInflater.from(ctx);

		TypedArray a = this.ctx
				.obtainStyledAttributes(R.styleable.Gallerys);
		// Reads the first attribute of the Gallerys styleable as a resource id, defaulting to 0,
		// and recycles the pooled TypedArray right after.
		mGalleryItemBackground = a.getResourceId(0, 0);
		a.recycle();
	}

	@Override
	public int getCount() {
		int len = 0;
		if (topList != null && !topList.isEmpty()) {
			// Caps the count at four. A list of 6 gives 4, a list of 2 gives 2, and a null or
			// empty list gives 0, so later entries are never shown.
			len = topList.size() < 4 ? topList.size() : 4;
		}

		return len;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (topList != null && !topList.isEmpty()) {
			obj = topList.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled cell already carries its holder, so inflation and findViewById are skipped
		// for it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.tb_header_activity_gallery_content, null);
			holder.hotActivity = (UIImageView) convertView.findViewById(R.id.hotActivity);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		//获取维度屏幕高度
		int height =JEREHCommBasicTools.getScreenHeight((Activity)ctx);
		ViewGroup.LayoutParams ms =holder.hotActivity.getLayoutParams();
		// With a screen height of 1920 px, the image cell gets 1920 / 4 = 480 px.
		ms.height =(height)/4;



		try {
			// Any failure while binding is printed, and the cell is still returned.
			initViewData(holder, topList.get(position), position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void initViewData(ViewHolder holder, WcmCmsPicRound h, int position) {

		// Turns the stored image path into a whole URL before giving it to the loader together
		// with the target view.
		imageLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(h.getImg()), holder.hotActivity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#notifyDataSetChanged()
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public List<WcmCmsPicRound> getTopList() {
		return topList;
	}

	public void setTopList(List<WcmCmsPicRound> topList) {
		this.topList = topList;
	}

	/**
	 * 内部类
	 */
	public final class ViewHolder {
		public UIImageView hotActivity;
	}
}
