package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK 2.x ItemizedOverlay: marked points. The SDK's renderer
 * calls onTap(index) when an item is tapped; this stand-in draws nothing and detects no taps.
 */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	/**
	 * The item is dropped, while the SDK's overlay keeps it for drawing and for onTap's index.
	 */
	public void addItem(T item) {
	}

	protected boolean onTap(int index) {
		return false;
	}
}
