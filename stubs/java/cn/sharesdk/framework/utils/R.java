package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for ShareSDK's utils.R: the cache folder for images to share, under the app's cache,
 * with a trailing separator.
 */
public class R {

	public static String getCachePath(Context context, String folder) {
		File dir = new File(context.getCacheDir(), folder == null ? "ShareSDK" : "ShareSDK/" + folder);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
