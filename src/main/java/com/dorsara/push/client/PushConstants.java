/*
 * Holds the string keys and defaults shared by the push client: SharedPreferences entry names,
 * broadcast actions, Intent extra keys and the default XMPP endpoint. NotificationReceiver reads
 * the notification extras named here. Notifier reads the settings keys from the preferences file
 * named here.
 */
package com.dorsara.push.client;

public class PushConstants {

	// Shared preference keys.
	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	public static final String DEVICE_ID = "DEVICE_ID";
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	/**
	 * Notifier treats a missing value as false, so notifications stay off until a true value is
	 * stored.
	 */
	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
	/**
	 * Notifier treats missing sound and vibrate values as true.
	 */
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String XMPP_HOST = "XMPP_HOST";
	public static final String XMPP_USERNAME = "XMPP_USERNAME";
	public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
	public static final String XMPP_NAME = "XMPP_NAME";
	/**
	 * Stores a drawable resource id; Notifier uses 0 when it is absent.
	 */
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	public static final String VERSION = "VERSION";
	public static final String API_KEY = "API_KEY";
	public static final String XMPP_USERNAME_ISREGISTER = "XMPP_USERNAME_ISREGISTER";
	public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
	public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";

	// Notification intents and extras keys.
	public static final String ACTION_SHOW_NOTIFICATION = "com.dorsara.meiyi.hanxi.client.SHOW_NOTIFICATION";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.dorsara.meiyi.hanxi.client.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_CLEARED = "com.dorsara.meiyi.hanxi.client.NOTIFICATION_CLEARED";

	public static final int XMPP_DEFAULT_PORT = 5223;
	public static final String XMPP_DEFAULT_HOST = "127.0.0.1";

	public static final String XMPP_PORT = "XMPP_PORT";
	// 通知IQ 标识符
	public static final String ANDROIDPN_IQ_MARKING = "xxl:iq:notification";

	/**
	 * NotificationReceiver reads these extras from the show-notification broadcast;
	 * NOTIFICATION_URI carries the message JSON rather than a URI.
	 */
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

	public static final String NOTIFICATION_API_KEY = "NOTIFICATION_API_KEY";

	public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_URI = "NOTIFICATION_URI";
	public static final String NOTIFICATION_FROM = "NOTIFICATION_FROM";
	public static final String NOTIFICATION_CREATETIME = "NOTIFICATION_CREATETIME";
	public static final String MESSAGE_ID = "MESSAGE_ID";

	public static final String CUSTOMER_ID = "CUSTOMER_ID";

	public static final String PACKET_ID = "PACKET_ID";

}
