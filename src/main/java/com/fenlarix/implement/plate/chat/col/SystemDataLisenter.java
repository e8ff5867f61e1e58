/*
 * Routes pushed chat messages, and every message is saved locally. A message is also appended to
 * the open chat page only when a page is registered here and that page shows the same
 * conversation; otherwise the global new-message flag is raised. A single static slot holds the
 * open page: pages register when they open and are removed by their own activity when they close.
 */
package com.fenlarix.implement.plate.chat.col;

import android.app.Activity;
import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.platform.db.JEREHDBService;

/**
 * 推送消息的分发：存入本地；打开着这个会话的聊天页面时显示（并标为已读），否则留作未读（有新消息）
 */
public class SystemDataLisenter {

	/** 打开着的聊天页面 */
	private static ChatViewControlCenter chatControl;

	/** 聊天页面打开时注册 */
	public static void registerMessageLisenter(ChatViewControlCenter control) {
		chatControl = control;
	}

	/** 聊天页面关闭时注销 */
	public static void destroyMessageLisenter(Activity act) {
		// Clears only when the closing activity owns the registered page, so a page registered
		// later is not dropped when an older page closes.
		if (chatControl != null && chatControl.activity == act) {
			chatControl = null;
		}
	}

	/** 收到推送的聊天消息 */
	public static void flushChatWithMessage(Context ctx, final WcmCmsMemberMessage msg) {
		// Reads the static field once, so a concurrent destroy cannot null it between the check
		// and the posted runnable.
		final ChatViewControlCenter control = chatControl;
		// 列表按更新时间排序
		if (msg.getUpdateDate() == null) {
			msg.setUpdateDate(msg.getAddDate());
		}
		if (control != null && control.activity.chat.getChatId().equals(msg.getChatId())) {
			// 语音要听过、图文要点开才算已读
			if (msg.getMessageTypeId() != 2 && msg.getMessageTypeId() != 7) {
				// All other types keep the status they arrived with.
				msg.setStatus(1);
			}
			JEREHDBService.saveOrUpdate(ctx, msg);
			// The page's list and refresh are changed on the UI thread, because this method may be
			// called from a push thread.
			control.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					control.list.add(msg);
					control.messagFlush();
				}
			});
		} else {
			JEREHDBService.saveOrUpdate(ctx, msg);
			UserContants.HAVE_NEW_MSG = true;
		}
	}
}
