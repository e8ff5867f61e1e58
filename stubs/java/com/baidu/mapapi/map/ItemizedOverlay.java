package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK 2.x ItemizedOverlay: a list of marked points. The SDK's renderer
 * calls onTap(index) when an item is tapped; this stand-in draws nothing and detects no taps.
 */
public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
	private Drawable defaultMarker;
	private List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(T item) {
		items.add(item);
	}

	protected boolean onTap(int index) {
		return false;
	}
}
