/*
 * Builds and posts the app's status-bar notifications from static state shared by all callers: a
 * lazily fetched NotificationManager, one notification id and one custom RemoteViews layout.
 * Callers pass in a prepared Notification and a target Intent. update rewrites the text from the
 * unread chat list, updateADS posts a given title, and removeAll clears everything. Because
 * notifyId and view are static, a chat update reuses whatever id the last call set, so a later
 * chat message replaces that status-bar entry rather than adding another.
 */
package com.dorsara.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotifyLisenter {
	/**
	 * Zero means no id has been assigned yet; update assigns one only then, while updateADS
	 * replaces it on every call.
	 */
	private static int notifyId;
	private static NotificationManager notificationManager;
	private static RemoteViews view;
	private static final Random random = new Random(System.currentTimeMillis());

	/**
	 * Fetches the system NotificationManager once; later calls keep the first instance.
	 */
	public static void init(Context cxt) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) cxt
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public static void addLisenter(Context cxt) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) cxt
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public static void addNotification(Context cxt, WcmCmsMemberMessage message,
			Notification notification) {
	}
	
	public static void update(Context cxt, Notification notification,
			Intent intent) {
		try {
			init(cxt);

			ChatControlService controlService = new ChatControlService();
			List<BbsChatInfo> item = controlService.getChatList(cxt);
			List<BbsChatInfo> newItem = new ArrayList<BbsChatInfo>();
			if (item != null && !item.isEmpty()) {
				String title = "示例店铺";
				String msg = "";
				// 只统计新消息
				int total = 0;
				// Only chats with a positive getNewMsgCount count; for example, counts 3, 0 and 2
				// give total 5 and two entries in newItem.
				for (int i = 0; i < item.size(); i++) {
					if (item.get(i).getNewMsgCount() > 0) {
						total += item.get(i).getNewMsgCount();
						newItem.add(item.get(i));
					}
				}

				// The id and layout are created only on the first update; later posts write new
				// text into the same view.
				if (notifyId == 0) {
					notifyId = random.nextInt();
					view = new RemoteViews(cxt.getPackageName(),
							R.layout.ui_notify_layout);
					// 自定义的视图赋给通知对象的 contentView
					notification.contentView = view;
				}

				if (!newItem.isEmpty()) {
					// With the example above, two contacts and 5 messages give the "2 contacts
					// sent 5 messages" text. A single contact with 4 messages shows its sender
					// name, or the fixed shop name when that name is empty, followed by the count
					// 4.
					if (newItem.size() > 1) {
						msg = newItem.size() + "个联系人发来" + total + "条消息";
					} else {
						// 会话列表不带名字时仍用店铺名
						if (JEREHCommStrTools.checkNotEmpty(newItem.get(0).getSendUserName())) {
							title = newItem.get(0).getSendUserName();
						}
						msg = title + "给你发来"
								+ newItem.get(0).getNewMsgCount() + "条消息";
					}
				}

				if (!msg.equalsIgnoreCase("")) {
					// A random request code makes each PendingIntent distinct; FLAG_UPDATE_CURRENT
					// puts this intent's extras into any PendingIntent that still matches.
					PendingIntent contentIntent = PendingIntent.getActivity(
							cxt, random.nextInt(), intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(cxt, "示例店铺", msg,
							contentIntent);

					notification.tickerText = msg.equalsIgnoreCase("") ? notification.tickerText
							: msg;

					view.setTextViewText(R.id.title, title);
					view.setTextViewText(R.id.message, msg);
					notificationManager.notify(notifyId, notification);
				} else {
					// Reached when the chat list is non-empty but no chat has new messages; a
					// generic one-message text is shown under the shop name.
					notification.tickerText = "给您发来了1条新消息";
					PendingIntent contentIntent = PendingIntent.getActivity(
							cxt, random.nextInt(), intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(cxt, "示例店铺",
							notification.tickerText, contentIntent);

					view.setTextViewText(R.id.title, "示例店铺");
					view.setTextViewText(R.id.message, "给您发来了1条新消息");
					notificationManager.notify(notifyId, notification);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 固定广告提醒
	 */
	public static void updateADS(Context cxt, Notification notification,
			String title, Intent intent) {
		try {
			init(cxt);
			// Each ad gets a fresh id and layout, so ads appear as separate entries; the new id is
			// also the one the next chat update reuses.
			notifyId = random.nextInt();
			view = new RemoteViews(cxt.getPackageName(),
					R.layout.ui_notify_layout);
			// 自定义的视图赋给通知对象的contentView
			notification.contentView = view;

			PendingIntent contentIntent = PendingIntent.getActivity(cxt,
					random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// The caller's tickerText is the body text here, so the caller must set it before this
			// call.
			notification.setLatestEventInfo(cxt, title, notification.tickerText,
					contentIntent);

			view.setTextViewText(R.id.title, title);
			view.setTextViewText(R.id.message, notification.tickerText);
			notificationManager.notify(notifyId, notification);
		} catch (Exception e) {
		}
	}

	public static void removeAll(Context cxt) {
		try {
			init(cxt);
			// Cancels every notification the app has posted, chat and ads alike.
			notificationManager.cancelAll();
		} catch (Exception e) {
		}
	}

}
