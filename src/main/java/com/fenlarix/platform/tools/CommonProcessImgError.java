package com.fenlarix.platform.tools;

import android.util.Log;

import com.fenlarix.platform.constants.Constants;

/**
 * 内存不足（OOM）后的处理：释放缓存的对象并回收内存
 */
public class CommonProcessImgError {

	private Object owner;

	public CommonProcessImgError(Object owner) {
		this.owner = owner;
	}

	public void processing(String msg) {
		Log.w("CommonProcessImgError", owner.getClass().getSimpleName() + " OOM " + msg);
		Constants.clearObj();
		System.gc();
	}
}
