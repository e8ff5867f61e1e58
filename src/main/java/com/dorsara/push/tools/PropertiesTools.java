/*
 * Loads the push settings from a raw resource for XmppAccount.
 */
package com.dorsara.push.tools;

import android.content.Context;
import android.util.Log;

import com.fenlarix.meiyi.main.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the push settings from raw/androidpn: apiKey, version, xmppHost, xmppPort, autoRegister.
 */
public class PropertiesTools {

	/**
	 * On any failure the error is logged and the empty or partly filled Properties is returned, so
	 * callers fall back to their own defaults.
	 */
	public static Properties loadProperties(Context ctx) {
		Properties props = new Properties();
		try {
			InputStream in = ctx.getResources().openRawResource(R.raw.androidpn);
			props.load(in);
			in.close();
		} catch (Exception e) {
			Log.e("PropertiesTools", "raw/androidpn not read", e);
		}
		return props;
	}
}
