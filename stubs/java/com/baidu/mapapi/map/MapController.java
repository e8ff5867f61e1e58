package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK 2.x MapController: keeps the map centre that MapView's
 * projection measures from.
 */
public class MapController {
	GeoPoint center = new GeoPoint(0, 0);

	/**
	 * Only stores the centre, where the SDK's setCenter also moves the shown map.
	 */
	public void setCenter(GeoPoint center) {
		this.center = center;
	}
}
