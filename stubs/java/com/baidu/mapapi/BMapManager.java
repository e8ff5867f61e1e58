package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK 2.x map manager (a native engine, not on Maven Central). It only
 * keeps the context; stop and destroy have no engine to release.
 */
public class BMapManager {
	private Context context;

	public BMapManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public void stop() {
	}

	public void destroy() {
		context = null;
	}
}
