package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Baidu map SDK 2.x MyLocationOverlay: the marker of one location. The SDK's
 * renderer calls dispatchTap() when it is tapped; this stand-in draws nothing and detects no taps.
 */
public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(MapView mapView) {
	}

	/**
	 * The data is dropped, where the SDK's overlay keeps it to place the marker.
	 */
	public void setData(LocationData data) {
	}

	public void setMarker(Drawable marker) {
	}

	protected boolean dispatchTap() {
		return false;
	}
}
