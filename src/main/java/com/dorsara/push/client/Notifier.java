/*
 * Turns push events into status-bar notifications. Each public method first checks the stored
 * enable flag. It then fills a new Notification with icon, lights, sound, vibration, auto-cancel
 * and timestamp, builds an Intent for the target screen and hands both to NotifyLisenter. Chat
 * messages go through NotifyLisenter.update, which rewrites the text from the unread chat list.
 * Ad, DD and news pushes all go through updateADS, which shows the given title and message.
 * Settings come from the private preferences file named by PushConstants.SHARED_PREFERENCE_NAME.
 */
package com.dorsara.push.client;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorsara.push.NotifyLisenter;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.ad.activity.AdsListActivity;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;

import java.util.Random;

public class Notifier {
	private static final String LOGTAG = LogUtil.makeLogTag(Notifier.class);
	private static final Random random = new Random(System.currentTimeMillis());

	private Context context;
	private SharedPreferences sharedPrefs;

	/**
	 * Opens the preferences once; every setting getter below reads through this instance.
	 */
	public Notifier(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences(
				PushConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Notifies the user about a new Push message.
	 */
	public void notify(String notificationId, String apiKey, String title,
			String message, String uri, int messageTag) {
		// The enable flag defaults to false, so nothing is shown until it has been stored as true.
		if (isNotificationEnabled()) {
			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			if (isNotificationSoundEnabled()) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if (isNotificationVibrateEnabled()) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;

			}
			// Sound and vibration are added here whatever the two preferences above returned, so
			// the final defaults always include both.
			notification.defaults |= Notification.DEFAULT_SOUND;// 增加声音
			notification.defaults |= Notification.DEFAULT_VIBRATE;// 增加震动
			
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击就消失
			notification.when = System.currentTimeMillis(); // 创建Notification的时间
			// NotifyLisenter.update overwrites this ticker text with its own summary before it
			// posts.
			notification.tickerText = message;

			try {
				Intent intent = new Intent(context, ChatRoomActivity.class);
				// The extra names the chat room to open: the current user's id as chat id, the
				// fixed shop name as sender name, and sender id 25.
				BbsChatInfo info = new BbsChatInfo();
				info.setChatId(String.valueOf(UserContants.getUserInfo(context)
						.getId()));
				info.setSendUserName("示例店铺");
				info.setSendUserId(25L);
				intent.putExtra("chat", info);

				if (intent != null) {
					NotifyLisenter.update(context, notification, intent);
				}
			} catch (Exception e) {
			}
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}
	
	public void notifyADS(String notificationId, String apiKey, String title,
			String message, String uri) {
		if (isNotificationEnabled()) {
			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			// Same defaults as notify, but without reading the sound and vibration preferences.
			notification.defaults |= Notification.DEFAULT_SOUND;// 增加声音
			notification.defaults |= Notification.DEFAULT_VIBRATE;// 增加震动
			
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击就消失
			notification.when = System.currentTimeMillis(); // 创建Notification的时间
			// updateADS shows this ticker text as the body under the given title.
			notification.tickerText = message;

			try {
				Intent intent = new Intent(context, AdsListActivity.class);
				if (intent != null) {
					NotifyLisenter.updateADS(context, notification,title, intent);
				}
			} catch (Exception e) {
			}
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}
	
	public void notifyDD(String notificationId, String apiKey, String title,
			String message, String uri, int type) {
		if (isNotificationEnabled()) {
			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_SOUND;// 增加声音
			notification.defaults |= Notification.DEFAULT_VIBRATE;// 增加震动
			
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击就消失
			notification.when = System.currentTimeMillis(); // 创建Notification的时间
			notification.tickerText = message;

			try {
				Intent intent = new Intent(context, AdsListActivity.class);
				// Only a default branch exists, so every type opens the ad list through updateADS.
				switch (type) {
				default:
					if (intent != null) {
						NotifyLisenter.updateADS(context, notification,title, intent);
					}
					break;
				}
			} catch (Exception e) {
			}
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}
	
	public void notifyNews(String notificationId, String apiKey, String title,
			String message, String uri) {
		if (isNotificationEnabled()) {
			Notification notification = new Notification();
			notification.icon = getNotificationIcon();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_SOUND;// 增加声音
			notification.defaults |= Notification.DEFAULT_VIBRATE;// 增加震动
			
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击就消失
			notification.when = System.currentTimeMillis(); // 创建Notification的时间
			notification.tickerText = message;

			try {
				// News pushes open the same ad list screen as ads.
				Intent intent = new Intent(context, AdsListActivity.class);
				if (intent != null) {
					NotifyLisenter.updateADS(context, notification,title, intent);
				}
			} catch (Exception e) {
			}
		} else {
			Log.w(LOGTAG, "Notificaitons disabled.");
		}
	}

	private int getNotificationIcon() {
		// Returns 0 when no icon id has been stored.
		return sharedPrefs.getInt(PushConstants.NOTIFICATION_ICON, 0);
	}

	private boolean isNotificationEnabled() {
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED,
				false);
	}

	private boolean isNotificationSoundEnabled() {
		// Sound and vibration count as enabled when never stored.
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_SOUND_ENABLED, true);
	}

	private boolean isNotificationVibrateEnabled() {
		return sharedPrefs
				.getBoolean(PushConstants.SETTINGS_VIBRATE_ENABLED, true);
	}

	private boolean isNotificationToastEnabled() {
		return sharedPrefs.getBoolean(PushConstants.SETTINGS_TOAST_ENABLED, false);
	}
}
