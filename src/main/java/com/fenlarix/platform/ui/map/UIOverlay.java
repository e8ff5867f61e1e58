/*
 * Marker overlay that passes a tap on the marker at position index to the page's
 * onOverlayClickListener, boxed as an Integer, and reports the tap as handled. The page must not
 * be null, because every tap calls it.
 */
package com.fenlarix.platform.ui.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.fenlarix.home.page.base.BaseMapPage;

/**
 * 地图标注层：点击第 index 个标注时交给页面的 onOverlayClickListener
 */
public class UIOverlay extends ItemizedOverlay<OverlayItem> {
	private BaseMapPage page;

	public UIOverlay(Drawable marker, Context ctx, BaseMapPage page, MapView mapView) {
		super(marker, mapView);
		this.page = page;
	}

	@Override
	protected boolean onTap(int index) {
		page.onOverlayClickListener(Integer.valueOf(index));
		return true;
	}
}
