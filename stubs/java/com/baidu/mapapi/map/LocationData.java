package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK 2.x LocationData: the point (degrees) a location overlay shows.
 */
public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
}
