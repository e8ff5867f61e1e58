/*
 * Holds the push account as one snapshot: server settings come from the raw properties, while the
 * user name, password, registered flag and notification switches come from the shared preferences.
 * Nothing here writes back, and setters only change this object. ServiceManager hands that object
 * to XmppAccountManager, and NotificationService builds a fresh one on each connect.
 */
package com.dorsara.push.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsara.push.client.PushConstants;

import java.util.Properties;

/**
 * The push account: the server settings from raw/androidpn, and the user name, password, register
 * flag and notification settings as stored in "client_preferences" (defaults as Notifier reads them).
 */
public class XmppAccount {
	private String apiKey;
	private String version;
	private String xmppHost;
	private int xmppPort;
	private String username;
	private String password;
	/**
	 * Read from the flag NotificationService stores after registering; while it is true, account
	 * creation is skipped.
	 */
	private boolean register;
	private boolean notificationEnabled;
	private boolean notificationToastEnabled;
	private boolean notificationSoundEnabled;
	private boolean notificationVibrateEnabled;

	/**
	 * Reads the raw resource again on each construction and takes every value once, so later
	 * changes to the preferences do not reach this object.
	 */
	public XmppAccount(Context ctx, SharedPreferences prefs) {
		Properties props = PropertiesTools.loadProperties(ctx);
		apiKey = props.getProperty("apiKey", "");
		version = props.getProperty("version", "");
		xmppHost = props.getProperty("xmppHost", PushConstants.XMPP_DEFAULT_HOST);
		// Falls back to XMPP_DEFAULT_PORT when xmppPort is missing; a non-numeric value throws
		// NumberFormatException out of the constructor.
		xmppPort = Integer.parseInt(props.getProperty("xmppPort", String.valueOf(PushConstants.XMPP_DEFAULT_PORT)));
		// An empty user name is what makes NotificationService.connect() stop before connecting.
		username = prefs.getString(PushConstants.XMPP_USERNAME, "");
		password = prefs.getString(PushConstants.XMPP_PASSWORD, "");
		register = prefs.getBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false);
		// When their keys were never stored, notifications and toasts default to off and sound and
		// vibration to on.
		notificationEnabled = prefs.getBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED, false);
		notificationToastEnabled = prefs.getBoolean(PushConstants.SETTINGS_TOAST_ENABLED, false);
		notificationSoundEnabled = prefs.getBoolean(PushConstants.SETTINGS_SOUND_ENABLED, true);
		notificationVibrateEnabled = prefs.getBoolean(PushConstants.SETTINGS_VIBRATE_ENABLED, true);
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getVersion() {
		return version;
	}

	public String getXmppHost() {
		return xmppHost;
	}

	public int getXmppPort() {
		return xmppPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isRegister() {
		return register;
	}

	public void setRegister(boolean register) {
		this.register = register;
	}

	public boolean isNotificationEnabled() {
		return notificationEnabled;
	}

	public void setNotificationEnabled(boolean notificationEnabled) {
		this.notificationEnabled = notificationEnabled;
	}

	public boolean isNotificationToastEnabled() {
		return notificationToastEnabled;
	}

	public void setNotificationToastEnabled(boolean notificationToastEnabled) {
		this.notificationToastEnabled = notificationToastEnabled;
	}

	public boolean isNotificationSoundEnabled() {
		return notificationSoundEnabled;
	}

	public void setNotificationSoundEnabled(boolean notificationSoundEnabled) {
		this.notificationSoundEnabled = notificationSoundEnabled;
	}

	public boolean isNotificationVibrateEnabled() {
		return notificationVibrateEnabled;
	}

	public void setNotificationVibrateEnabled(boolean notificationVibrateEnabled) {
		this.notificationVibrateEnabled = notificationVibrateEnabled;
	}
}
