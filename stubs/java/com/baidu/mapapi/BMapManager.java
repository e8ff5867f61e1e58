package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK 2.x map manager (a native engine, not on Maven Central). Stop and
 * destroy have no engine to release.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
