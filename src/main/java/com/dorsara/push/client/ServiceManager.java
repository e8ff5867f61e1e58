package com.dorsara.push.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorsara.push.tools.XmppAccount;

/**
 * Starts and stops the push service (NotificationService). startService first stores the account
 * in "client_preferences", where the service reads it: the one given, or the one already stored.
 */
public class ServiceManager {
	private Context context;
	private SharedPreferences sharedPrefs;
	private XmppAccount account;

	public ServiceManager(Context context) {
		this(context, null);
	}

	public ServiceManager(Context context, XmppAccount account) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		this.account = account != null ? account : new XmppAccount(context, sharedPrefs);
	}

	public void setNotificationIcon(int iconId) {
		sharedPrefs.edit().putInt(PushConstants.NOTIFICATION_ICON, iconId).commit();
	}

	public void startService() {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(PushConstants.API_KEY, account.getApiKey());
		editor.putString(PushConstants.VERSION, account.getVersion());
		editor.putString(PushConstants.XMPP_HOST, account.getXmppHost());
		editor.putInt(PushConstants.XMPP_PORT, account.getXmppPort());
		editor.putString(PushConstants.XMPP_USERNAME, account.getUsername());
		editor.putString(PushConstants.XMPP_PASSWORD, account.getPassword());
		editor.putBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, account.isRegister());
		editor.putBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED, account.isNotificationEnabled());
		editor.putBoolean(PushConstants.SETTINGS_TOAST_ENABLED, account.isNotificationToastEnabled());
		editor.putBoolean(PushConstants.SETTINGS_SOUND_ENABLED, account.isNotificationSoundEnabled());
		editor.putBoolean(PushConstants.SETTINGS_VIBRATE_ENABLED, account.isNotificationVibrateEnabled());
		editor.commit();
		context.startService(new Intent(context, NotificationService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, NotificationService.class));
	}
}
