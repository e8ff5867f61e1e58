/*
 * Keeps the push client's settings in one private SharedPreferences file: the device ID, the XMPP
 * host, port, username and password, a registered flag and four notification switches. The Context
 * constructor fills the prefs and telephony fields. The no-argument constructor leaves them null,
 * so the setters must run before any other method is called. xmppConfigInit stores a device ID,
 * and makes up a lasting one when the phone reports none. initXmppAccount copies a freshly built
 * XmppAccount into the prefs. reInitXmppAccount writes a supplied account and clears the
 * registered flag, which isRegistered then reads.
 */
package com.dorsara.push.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.dorsara.push.client.PushConstants;

import java.util.Random;

public class XmppAccountManager {

	private Context context;
	private SharedPreferences sharedPrefs; 
	private TelephonyManager telephonyManager;
	
	/**
	 * Leaves context, sharedPrefs and telephonyManager null, so every other method needs the
	 * matching setters called first.
	 */
	public XmppAccountManager() {
		
	}

	public XmppAccountManager(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public boolean isRegistered() {
		
		// Returns false until something has written the flag.
		return sharedPrefs.getBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false);
	}

	public void xmppConfigInit() {

		SharedPreferences.Editor editor = sharedPrefs.edit();

		// device ID fix-up for emulator
		String deviceID = telephonyManager.getDeviceId();
		// The raw telephony ID is stored first, even when it is null, and is overwritten below if
		// it turns out unusable.
		editor.putString(PushConstants.DEVICE_ID, deviceID);
		editor.commit();

		// When running in emulator override device ID
		if (deviceID == null || deviceID.trim().length() == 0	|| deviceID.matches("0+")) {
			// Reusing the stored emulator ID keeps the device identity the same on every later
			// call instead of making a new one each time.
			if (sharedPrefs.contains(PushConstants.EMULATOR_DEVICE_ID)) {
				deviceID = sharedPrefs.getString(PushConstants.EMULATOR_DEVICE_ID, "");
			} else {
				// Builds "EMU" plus a random long seeded with the current time; the long may be
				// negative, so an ID like "EMU-4512…" is possible.
				deviceID = (new StringBuilder("EMU")).append(new Random(System.currentTimeMillis()).nextLong()).toString();
				editor.putString(PushConstants.EMULATOR_DEVICE_ID, deviceID);
				editor.commit();
			}
			// Replaces the unusable ID stored above with the emulator ID, whether it was just
			// created or reused.
			editor.putString(PushConstants.DEVICE_ID, deviceID);
			editor.commit();
		}
	}

	public void initXmppAccount() {
		
		// The account reads its starting values from the same prefs, so this mostly rewrites
		// whatever XmppAccount derives from them.
		XmppAccount account = new XmppAccount(context, sharedPrefs);
		
		SharedPreferences.Editor editor = sharedPrefs.edit();
		
		editor.putString(PushConstants.API_KEY, account.getApiKey());
		editor.putString(PushConstants.VERSION, account.getVersion());
		editor.putString(PushConstants.XMPP_HOST, account.getXmppHost());
		editor.putInt(PushConstants.XMPP_PORT, account.getXmppPort());
		editor.putString(PushConstants.XMPP_USERNAME, account.getUsername());
		editor.putString(PushConstants.XMPP_PASSWORD, account.getPassword());
		
		// All four notification switches are forced on here, while reInitXmppAccount takes them
		// from the account.
		editor.putBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED, true);
		editor.putBoolean(PushConstants.SETTINGS_TOAST_ENABLED, true);
		editor.putBoolean(PushConstants.SETTINGS_SOUND_ENABLED, true);
		editor.putBoolean(PushConstants.SETTINGS_VIBRATE_ENABLED, true);
		
		editor.commit();
		
	}
	
	public void reInitXmppAccount(XmppAccount account) {
		
		SharedPreferences.Editor editor = sharedPrefs.edit();
		
		// Clearing the flag makes isRegistered return false until registration sets it again under
		// the new credentials.
		editor.putBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false);
		editor.putString(PushConstants.API_KEY, account.getApiKey());
		editor.putString(PushConstants.VERSION, account.getVersion());
		editor.putString(PushConstants.XMPP_HOST, account.getXmppHost());
		editor.putInt(PushConstants.XMPP_PORT, account.getXmppPort());
		editor.putString(PushConstants.XMPP_USERNAME, account.getUsername());
		editor.putString(PushConstants.XMPP_PASSWORD, account.getPassword());
		
		editor.putBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED, account.isNotificationEnabled());
		editor.putBoolean(PushConstants.SETTINGS_TOAST_ENABLED, account.isNotificationToastEnabled());
		editor.putBoolean(PushConstants.SETTINGS_SOUND_ENABLED, account.isNotificationSoundEnabled());
		editor.putBoolean(PushConstants.SETTINGS_VIBRATE_ENABLED, account.isNotificationVibrateEnabled());
		
		editor.commit();
		
	}
	
	public void xmppInfoBing(String xmppName,String xmppValue){
		
		// Writes one arbitrary string key and commits it at once; keys are not checked against the
		// ones above.
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(xmppName, xmppValue);
		editor.commit();
		
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setSharedPrefs(SharedPreferences sharedPrefs) {
		this.sharedPrefs = sharedPrefs;
	}

	public void setTelephonyManager(TelephonyManager telephonyManager) {
		this.telephonyManager = telephonyManager;
	}

	public SharedPreferences getSharedPreferences() {
		return this.sharedPrefs;
	}

	public TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}
	
}
