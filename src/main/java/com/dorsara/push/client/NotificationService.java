/*
 * Keeps an XMPP connection open on a worker thread and rebroadcasts each pushed notification
 * inside the app. connect() reads the stored account and connects. If the stored flag is false, it
 * registers the account in-band. It then installs the IQ provider and the request handler, and
 * only after that logs in, so the first pushed IQ is already handled. The provider turns each
 * notification IQ into a NotificationIQ, and the handler acknowledges it and passes its fields to
 * showNotification.
 */
package com.dorsara.push.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.dorsara.push.tools.XmppAccount;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler.Mode;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.packet.XmlEnvironment;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.xml.XmlPullParser;
import org.jivesoftware.smack.xml.XmlPullParserException;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * The push service: on a thread of its own it connects to the XMPP server stored from raw/androidpn,
 * registers the stored account in-band while it is not registered, logs in as <name>@<host>/RESOURCE
 * and turns each notification IQ into the ACTION_SHOW_NOTIFICATION broadcast.
 */
public class NotificationService extends Service {
	private static final String LOGTAG = LogUtil.makeLogTag(NotificationService.class);
	// the push server sends its IQs to this resource of the user's JID
	public static final String RESOURCE = "push";
	/**
	 * Element name of the notification IQ; the provider and the request handler both match on it
	 * together with the same namespace, so the two registrations must agree.
	 */
	public static final String ELEMENT = "notification";

	private XMPPTCPConnection connection;
	/**
	 * Never cleared, so later start commands to this instance start no second connect(), even
	 * after one has failed.
	 */
	private Thread thread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (thread == null) {
			thread = new Thread() {
				public void run() {
					connect();
				}
			};
			thread.start();
		}
		// The intent is not read here, so a sticky restart with a null intent takes the same path.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Null when connect() has not yet created a connection; copied to a final local so the
		// thread can capture it.
		final XMPPTCPConnection conn = connection;
		if (conn != null) {
			// Disconnecting does network I/O, which Android forbids on the main thread that runs
			// onDestroy.
			new Thread() {
				public void run() {
					conn.disconnect();
				}
			}.start();
		}
		super.onDestroy();
	}

	private void connect() {
		SharedPreferences prefs = getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		XmppAccount account = new XmppAccount(this, prefs);
		// Without a stored user name there is nothing to log in with, so the thread ends without
		// connecting.
		if (account.getUsername().length() == 0) {
			Log.w(LOGTAG, "no push account stored");
			return;
		}
		try {
			// The host from raw/androidpn serves both as XMPP domain and, resolved here, as the
			// address to dial; SecurityMode.disabled means no TLS is negotiated on this stream.
			XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
					.setXmppDomain(account.getXmppHost())
					.setHostAddress(InetAddress.getByName(account.getXmppHost()))
					.setPort(account.getXmppPort())
					.setSecurityMode(SecurityMode.disabled)
					.build();
			connection = new XMPPTCPConnection(config);
			connection.connect();
			if (!account.isRegister()) {
				AccountManager accountManager = AccountManager.getInstance(connection);
				// Smack's AccountManager refuses account creation over a stream without TLS unless
				// this is set.
				accountManager.sensitiveOperationOverInsecureConnection(true);
				try {
					// Any other error reaches the outer catch before the flag below is written, so
					// the next run tries registering again.
					accountManager.createAccount(Localpart.from(account.getUsername()), account.getPassword());
				} catch (XMPPErrorException e) {
					// conflict: the name is registered already
					if (e.getStanzaError().getCondition() != StanzaError.Condition.conflict) {
						throw e;
					}
				}
				prefs.edit().putBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, true).commit();
			}
			// Registered process-wide, and before login, so IQs arriving right after login are
			// already parsed as NotificationIQ.
			ProviderManager.addIQProvider(ELEMENT, PushConstants.ANDROIDPN_IQ_MARKING, new NotificationIQProvider());
			// Only IQs of type set with this element and namespace match; Mode.async runs each one
			// apart from the connection's reader thread.
			connection.registerIQRequestHandler(new AbstractIqRequestHandler(ELEMENT,
					PushConstants.ANDROIDPN_IQ_MARKING, IQ.Type.set, Mode.async) {
				public IQ handleIQRequest(IQ iq) {
					showNotification(((NotificationIQ) iq).fields);
					return IQ.createResultIQ(iq);
				}
			});
			connection.login(account.getUsername(), account.getPassword(), Resourcepart.from(RESOURCE));
			Log.i(LOGTAG, "logged in as " + connection.getUser());
		} catch (Exception e) {
			// Any failure in resolving, connecting, registering or logging in ends here; the
			// service stays up without a connection until it is destroyed and started again.
			Log.e(LOGTAG, "push connection failed", e);
		}
	}

	/**
	 * Absent child elements give null extras: for a notification holding only <title>Hi</title>,
	 * NOTIFICATION_TITLE is "Hi" and the other five extras are null; setPackage keeps the
	 * broadcast to this app's receivers.
	 */
	private void showNotification(Map<String, String> fields) {
		Intent intent = new Intent(PushConstants.ACTION_SHOW_NOTIFICATION);
		intent.setPackage(getPackageName());
		intent.putExtra(PushConstants.NOTIFICATION_ID, fields.get("id"));
		intent.putExtra(PushConstants.NOTIFICATION_API_KEY, fields.get("apiKey"));
		intent.putExtra(PushConstants.NOTIFICATION_TITLE, fields.get("title"));
		intent.putExtra(PushConstants.NOTIFICATION_MESSAGE, fields.get("message"));
		intent.putExtra(PushConstants.NOTIFICATION_URI, fields.get("uri"));
		intent.putExtra(PushConstants.NOTIFICATION_CREATETIME, fields.get("createTime"));
		sendBroadcast(intent);
	}

	/**
	 * <notification xmlns="xxl:iq:notification"><id/><apiKey/><title/><message/><uri/><createTime/></notification>
	 */
	static class NotificationIQ extends IQ {
		/**
		 * Child element name mapped to its text; a repeated child keeps its last value, and
		 * element order is not kept.
		 */
		final Map<String, String> fields = new HashMap<String, String>();

		NotificationIQ() {
			super(ELEMENT, PushConstants.ANDROIDPN_IQ_MARKING);
		}

		@Override
		protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
			xml.rightAngleBracket();
			for (Map.Entry<String, String> field : fields.entrySet()) {
				xml.element(field.getKey(), field.getValue());
			}
			return xml;
		}
	}

	static class NotificationIQProvider extends IQProvider<NotificationIQ> {
		@Override
		public NotificationIQ parse(XmlPullParser parser, int initialDepth, XmlEnvironment env) throws XmlPullParserException, IOException {
			NotificationIQ iq = new NotificationIQ();
			while (true) {
				XmlPullParser.Event event = parser.next();
				if (event == XmlPullParser.Event.START_ELEMENT) {
					// nextText() leaves the parser on the child's end tag, one level deeper than
					// initialDepth, so only the closing notification tag returns; for example,
					// <id>7</id> stores id=7.
					iq.fields.put(parser.getName(), parser.nextText());
				} else if (event == XmlPullParser.Event.END_ELEMENT && parser.getDepth() == initialDepth) {
					return iq;
				}
			}
		}
	}
}
