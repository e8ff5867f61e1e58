package com.fenlarix.platform.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.baidu.mapapi.BMapManager;

import java.util.List;
import java.util.Locale;

/**
 * 定位服务：位置取自 Android 的 LocationManager，地址、城市、区县取自 Geocoder。
 * The getters give what was last located: 0 and null before the first fix.
 */
public class LocationService extends Service implements LocationListener {
	private static BMapManager bMapManager;
	private static double latitude;
	private static double longitude;
	private static String location;
	private static String city;
	private static String district;

	private LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// the last provider's known fix stands until a new one arrives: one address lookup, not one a provider
			Location known = null;
			for (String provider : locationManager.getProviders(true)) {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					known = last;
				}
				locationManager.requestLocationUpdates(provider, 60000, 100, this);
			}
			if (known != null) {
				onLocationChanged(known);
			}
		} catch (SecurityException e) {
			Log.w("LocationService", "no location permission", e);
		}
	}

	@Override
	public void onDestroy() {
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	// The address lookup may go to the network, so it runs on a thread of its own.
	public void onLocationChanged(final Location loc) {
		latitude = loc.getLatitude();
		longitude = loc.getLongitude();
		final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.CHINA);
		new Thread() {
			public void run() {
				try {
					List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						Address address = list.get(0);
						location = address.getAddressLine(0);
						city = address.getLocality();
						district = address.getSubLocality();
					}
				} catch (Exception e) {
					Log.w("LocationService", "no address for the location", e);
				}
			}
		}.start();
	}

	public static double getBaiduLatitude(Context ctx) {
		return latitude;
	}

	public static double getBaiduLongitude(Context ctx) {
		return longitude;
	}

	public static String getBaiduLocation(Context ctx) {
		return location;
	}

	public static String getBaiduLocationCity(Context ctx) {
		return city;
	}

	public static String getBaiduLocationDistrict(Context ctx) {
		return district;
	}

	public static BMapManager getbMapManager() {
		return bMapManager;
	}

	public static void setbMapManager(BMapManager manager) {
		bMapManager = manager;
	}
}
