/*
 * Serializable latitude and longitude pair, stored as doubles in lat and lon.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 位置实体
 *
 */

public class BbsGPSLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 纬度
	 */
	public double lat;

	/**
	 * 经度
	 */
	public double lon;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Unlike the float pair in BbsMemberCarStickers, these keep double precision.
	 */
	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}
}
