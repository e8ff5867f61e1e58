package com.dorsara.push.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorsara.push.tools.XmppAccount;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.platform.activity.JEREHBaseListActivity;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.push.PushSender;
import stubs.push.PushServer;

/**
 * The push job on the real push server (prosody): the service started by ServiceManager registers and
 * logs in the account, and a notification sent by the push server's sender becomes the SHOW_NOTIFICATION
 * broadcast. The member message it carries is stored as unread in the user's chat, a notification tells
 * of it, and its tap opens that chat, which shows the message.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
	@ClassRule
	public static PushServer pushServer = new PushServer();

	@Test
	@SuppressWarnings("unchecked")
	public void pushIsBroadcastAndBecomesUnreadChatMessageAndNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JEREHDBCopyTools.coverDatabase(app);
		ViWcmCommonMember member = new ViWcmCommonMember();
		member.id = 42;
		member.usern = "mama" + System.currentTimeMillis();
		JEREHDBService.saveOrUpdate(app, member);
		UserContants.setUserInfo(null);

		SharedPreferences prefs = app.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME, 0);
		XmppAccount account = new XmppAccount(app, prefs);
		account.setUsername("25_" + member.usern);
		account.setPassword("XMPP_PASSWORD_PLACEHOLDER");
		account.setNotificationEnabled(true);
		new ServiceManager(app, account).startService();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		for (long end = System.currentTimeMillis() + 20000; !prefs.getBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false); Thread.sleep(100)) {
			assertTrue("no in-band registration", System.currentTimeMillis() < end);
		}
		// the sender gets the client's reply only once the user is logged in as <user>@<host>/push
		String uri = "{\"textMessage\":\"你好\",\"messageTypeId\":1,\"addUserId\":25}";
		for (long end = System.currentTimeMillis() + 20000;; Thread.sleep(200)) {
			try {
				PushSender.send(account.getUsername(), "8", "新消息", "你好", uri);
				break;
			} catch (Exception e) {
				assertTrue("not logged in: " + e, System.currentTimeMillis() < end);
			}
		}
		Intent push = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (PushConstants.ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
				push = intent;
			}
		}
		assertEquals("8", push.getStringExtra(PushConstants.NOTIFICATION_ID));
		assertEquals("meiyi-push", push.getStringExtra(PushConstants.NOTIFICATION_API_KEY));
		assertEquals("新消息", push.getStringExtra(PushConstants.NOTIFICATION_TITLE));
		assertEquals("你好", push.getStringExtra(PushConstants.NOTIFICATION_MESSAGE));
		assertEquals(uri, push.getStringExtra(PushConstants.NOTIFICATION_URI));
		assertTrue(push.getStringExtra(PushConstants.NOTIFICATION_CREATETIME).length() > 0);
		// a push whose payload is no message is neither stored nor told
		app.sendBroadcast(new Intent(push).putExtra(PushConstants.NOTIFICATION_URI, "你好"));
		shadowOf(Looper.getMainLooper()).idle();
		service.destroy();

		List<WcmCmsMemberMessage> stored = JEREHDBService.list(app, WcmCmsMemberMessage.class);
		assertEquals(1, stored.size());
		assertEquals("42", stored.get(0).chatId);
		assertEquals(0, stored.get(0).status);
		assertEquals("你好", stored.get(0).textMessage);

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("示例店铺给你发来1条消息", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		shown.get(0).contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("42", ((BbsChatInfo) tap.getSerializableExtra("chat")).getChatId());

		// the chat room opened by the tap shows the message, which is then read
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, tap).setup().get();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(JEREHBaseListActivity.class.getName() + "$")) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("你好", room.viewControl.list.get(0).textMessage);
		assertEquals(1, JEREHDBService.load(app, WcmCmsMemberMessage.class, stored.get(0).id).status);
	}
}
