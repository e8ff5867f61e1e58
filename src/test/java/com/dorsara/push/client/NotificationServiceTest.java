package com.dorsara.push.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorsara.push.tools.XmppAccount;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.push.PushServer;
import stubs.push.PushSender;

/**
 * The push job on the real push server (prosody): the service started by ServiceManager registers
 * and logs in the account, and a notification sent by the push server's sender becomes the
 * SHOW_NOTIFICATION broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	@ClassRule
	public static PushServer pushServer = new PushServer();

	@Test
	public void registersLogsInAndBroadcastsEachPush() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME, 0);
		String user = "25_t" + System.currentTimeMillis();
		XmppAccount account = new XmppAccount(app, prefs);
		account.setUsername(user);
		account.setPassword("XMPP_PASSWORD_PLACEHOLDER");
		new ServiceManager(app, account).startService();

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
		for (long end = System.currentTimeMillis() + 20000; !prefs.getBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false); Thread.sleep(100)) {
			assertTrue("no in-band registration", System.currentTimeMillis() < end);
		}

		// the sender gets the client's reply only once the user is logged in as <user>@<host>/push
		String uri = "{\"textMessage\":\"你好\",\"messageTypeId\":1}";
		for (long end = System.currentTimeMillis() + 20000;; Thread.sleep(200)) {
			try {
				PushSender.send(user, "7", "新消息", "你好", uri);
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
		assertEquals("7", push.getStringExtra(PushConstants.NOTIFICATION_ID));
		assertEquals("meiyi-push", push.getStringExtra(PushConstants.NOTIFICATION_API_KEY));
		assertEquals("新消息", push.getStringExtra(PushConstants.NOTIFICATION_TITLE));
		assertEquals("你好", push.getStringExtra(PushConstants.NOTIFICATION_MESSAGE));
		assertEquals(uri, push.getStringExtra(PushConstants.NOTIFICATION_URI));
		assertTrue(push.getStringExtra(PushConstants.NOTIFICATION_CREATETIME).length() > 0);
		service.destroy();
	}
}
