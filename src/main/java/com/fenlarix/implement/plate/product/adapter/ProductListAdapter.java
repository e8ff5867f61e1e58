/*
 * Shows product rows with an image, a name, an optional summary, a formatted price and a hot
 * badge. When the adapter is built without a page object, rows can also show a category header.
 * getView inflates a row once, caches its child views in a ViewHolder tag, and initViewData binds
 * the product at that position. notifyDataSetChanged filters the caller's list in place, dropping
 * products that are not shown or are disabled before the view redraws.
 */
package com.fenlarix.implement.plate.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/**
 * 商品分类列表
 *
 */
public class ProductListAdapter extends BaseAdapter {

	private Context ctx;
	private List<WcmCmsProduct> list;
	private LayoutInflater mInflater;
	private ListView listView;
	private FENLARIXImageLoader asyncImageLoader;
	/**
	 * Only compared with null: any non-null value keeps the category header hidden on every row.
	 */
	private Object page;
	public ProductListAdapter(Context context, List<WcmCmsProduct> list,
			ListView listView) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
		asyncImageLoader  = new FENLARIXImageLoader();
	}
	
	public ProductListAdapter(Context context, List<WcmCmsProduct> list,Object page) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
		this.listView = listView;
		this.page = page;
		asyncImageLoader  = new FENLARIXImageLoader();
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	@Override
	public Object getItem(int location) {
		return list == null ? null : list.get(location);
	}
	
	@Override
	public long getItemId(int location) {
		return location;
	}
	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.adapter_product_list, parent, false);
				viewHolder.img = (UIImageView) convertView
						.findViewById(R.id.img);
				viewHolder.title = (UITextView) convertView
						.findViewById(R.id.title);
				viewHolder.summary = (TextView) convertView
						.findViewById(R.id.summary);
				viewHolder.price = (TextView) convertView
						.findViewById(R.id.price);
				viewHolder.hot = (ImageView) convertView
						.findViewById(R.id.hot);
				viewHolder.type = (LinearLayout) convertView
						.findViewById(R.id.type);
				viewHolder.catIntro = (TextView) convertView
						.findViewById(R.id.catIntro);
				viewHolder.typeName = (TextView) convertView
						.findViewById(R.id.typeName);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			WcmCmsProduct m = list.get(location);
			this.initViewData(viewHolder, m);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return convertView;
	}

	public void initViewData(ViewHolder viewHolder, WcmCmsProduct product) {
		
		// Reset to GONE before the check so a recycled row from a hot product does not keep its
		// badge.
		viewHolder.hot.setVisibility(View.GONE);
		if(product.getIsHot() == 1){
			viewHolder.hot.setVisibility(View.VISIBLE);
		}
		// The header stays hidden unless no page was given and the product's title flag is 1.
		viewHolder.type.setVisibility(View.GONE);
		if(page == null){
			if(product.getIsShowTitle() == 1){
				viewHolder.typeName.setText(product.getTypeName());
				viewHolder.catIntro.setText(product.getTitle());
				viewHolder.type.setVisibility(View.VISIBLE);
			}else{
				viewHolder.type.setVisibility(View.GONE);
			}
		}
		viewHolder.title.setText(product.getName());
		// Cleared first so a recycled row keeps no earlier summary; it is filled only when the
		// intro is not empty.
		viewHolder.summary.setText("");
		if(!product.getIntro().equalsIgnoreCase("")){
			viewHolder.summary.setText("适用于"+product.getScope());
		}
		viewHolder.price.setText("￥"+JEREHCommStrTools.getFormatStr(JEREHCommNumTools.getPercentageStr(product.getPrice())));
		
		//设置图片
		viewHolder.img.setTag(JEREHCommImageTools
				.realWholeImageUrl(getSmallUrl(product.getImg())));
		asyncImageLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(product.getImg()), viewHolder.img);
	}

	@Override
	public void notifyDataSetChanged() {
		try {
			// Iterating backwards keeps the remaining indices valid while removing. If the list is
			// null, the exception is printed and super still notifies observers.
			for (int i=list.size()-1;i>=0;i--) {
				if(list.get(i).getIsShow() != 1 || list.get(i).getIsDisable() == 1){
					list.remove(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.notifyDataSetChanged();
	}

	public final class ViewHolder{
		public UIImageView img;
		public UITextView title;
		public TextView summary;
		public TextView price;
		public ImageView hot;
		public LinearLayout type;
		public TextView catIntro;
		private TextView typeName;
		
	}
	
	/**
	 * Puts "s" in front of the file name after the last slash, so "a/b/pic.jpg" becomes
	 * "a/b/spic.jpg". With no slash, end is -1 and the whole string gets the prefix. Null or empty
	 * input gives an empty string.
	 */
	public String getSmallUrl(String url){
		String imgurl="";
		if(url != null && !url.equalsIgnoreCase("")){
			
			int end=url.lastIndexOf("/");
			String path=url.substring(0, end+1);
			String fileName=url.substring(end+1);
			imgurl=path+"s"+fileName;
			}
		return imgurl;
		}
	
}
