package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK 2.x Projection: turns a map point into view pixels.
 */
public interface Projection {
	Point toPixels(GeoPoint point, Point out);
}
