/*
 * Serves a fixed list of prepared views to a ViewPager, one page per view, and uses each view
 * itself as the page's key object.
 */
package com.fenlarix.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的固定页面
 */
public class HomePagerAdapter extends PagerAdapter {

	private List<View> views;

	public HomePagerAdapter(Context ctx, List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list means no pages.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove it before the pager adds it
		// again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
