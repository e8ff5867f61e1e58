/*
 * My-location overlay that passes a tap on the location marker to the page's
 * onLocationOverlayClickListener with the argument 0 and reports the tap as handled.
 */
package com.fenlarix.platform.ui.map;

import android.content.Context;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.fenlarix.home.page.base.BaseMapPage;

/**
 * 定位图标层：点击时交给页面的 onLocationOverlayClickListener
 */
public class UILocationOverlay extends MyLocationOverlay {
	private BaseMapPage page;

	public UILocationOverlay(Context ctx, BaseMapPage page, MapView mapView) {
		super(mapView);
		this.page = page;
	}

	@Override
	protected boolean dispatchTap() {
		page.onLocationOverlayClickListener(Integer.valueOf(0));
		return true;
	}
}
