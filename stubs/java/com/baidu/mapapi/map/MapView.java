package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK 2.x MapView (a native map renderer, not on Maven Central): an
 * empty view that holds its overlays and centre. Its projection is a flat one, PIXEL_E6
 * microdegrees a pixel around the centre, which sits in the middle of the view.
 */
public class MapView extends View {
	static final int PIXEL_E6 = 100;
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private MapController controller = new MapController();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void refresh() {
		invalidate();
	}

	public Projection getProjection() {
		return new Projection() {
			// Linear and ignores zoom, unlike the SDK's projection: 1000 microdegrees north and
			// east of the centre is 10 px right of and 10 px above the middle.
			public Point toPixels(GeoPoint point, Point out) {
				if (out == null) {
					out = new Point();
				}
				out.x = getWidth() / 2 + (point.getLongitudeE6() - controller.center.getLongitudeE6()) / PIXEL_E6;
				out.y = getHeight() / 2 - (point.getLatitudeE6() - controller.center.getLatitudeE6()) / PIXEL_E6;
				return out;
			}
		};
	}
}
