/*
 * Base for map screens. Subclasses bind mapView, and the one map manager is stored in
 * LocationService so that map screens and the location service share it.
 */
package com.fenlarix.platform.activity;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.fenlarix.platform.service.LocationService;

/**
 * 
 * @ClassName: JEREHBaseMapActivity
 * @Description: 地图活动的基类：mapView 由子类绑定，地图管理器与定位服务共用
 */
public abstract class JEREHBaseMapActivity extends JEREHBaseActivity {

	public MapView mapView;

	// The map manager is made on first use and kept by LocationService, so commonExit can stop it.
	public BMapManager getbMapManager() {
		// Created with the application context rather than the activity, so it can outlive this
		// screen.
		if (LocationService.getbMapManager() == null) {
			LocationService.setbMapManager(new BMapManager(getApplicationContext()));
		}
		return LocationService.getbMapManager();
	}
}
