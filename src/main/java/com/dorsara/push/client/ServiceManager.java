/*
 * Writes an account into the preferences NotificationService reads, then starts or stops that
 * service through the Context; without an account it reuses the one already stored.
 */
package com.dorsara.push.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorsara.push.tools.XmppAccount;
import com.dorsara.push.tools.XmppAccountManager;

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
		// the account's keys as XmppAccountManager writes them, then its own registered flag
		boolean registered = account.isRegister();
		new XmppAccountManager(context).reInitXmppAccount(account);
		sharedPrefs.edit().putBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, registered).commit();
		// commit() has finished writing by now, so the service's connect() reads the new values.
		context.startService(new Intent(context, NotificationService.class));
	}

	public void stopService() {
		// Stopping runs onDestroy, which disconnects on a separate thread.
		context.stopService(new Intent(context, NotificationService.class));
	}
}
