package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK 2.x OverlayItem: a marked point of an ItemizedOverlay.
 */
public class OverlayItem {
	private GeoPoint point;

	/**
	 * Title and snippet are not kept, while the SDK's OverlayItem stores them with the point.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setMarker(Drawable marker) {
	}
}
