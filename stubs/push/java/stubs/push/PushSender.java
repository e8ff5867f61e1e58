package stubs.push;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plays the push server's admin part: logs in to the push server as ADMIN (registering it in-band
 * the first time) and sends one notification IQ (namespace xxl:iq:notification) to
 * <user>@<host>/push, the resource the app's push service logs in with.
 * Usage: PushSender <user, e.g. 25_abc> <title> <message> <uri: a member message as JSON>
 */
public class PushSender {
	static final String ADMIN = "push-admin";
	static final String ADMIN_PASSWORD = "push-admin";

	public static void main(String[] args) throws Exception {
		send(args[0], String.valueOf(System.currentTimeMillis()), args[1], args[2], args[3]);
		System.out.println("sent to " + args[0]);
	}

	/** Sends the IQ and waits for the client's reply; throws if the user is not online. */
	public static void send(String user, String id, String title, String message, String uri) throws Exception {
		PushSettings settings = new PushSettings();
		XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
				.setXmppDomain(settings.host)
				.setHostAddress(InetAddress.getByName(settings.host))
				.setPort(settings.port)
				.setSecurityMode(SecurityMode.disabled)
				.build());
		try {
			connection.connect();
			try {
				connection.login(ADMIN, ADMIN_PASSWORD);
			} catch (SmackException | XMPPException e) {
				connection.disconnect();
				connection.connect();
				AccountManager accountManager = AccountManager.getInstance(connection);
				accountManager.sensitiveOperationOverInsecureConnection(true);
				accountManager.createAccount(Localpart.from(ADMIN), ADMIN_PASSWORD);
				connection.login(ADMIN, ADMIN_PASSWORD);
			}
			Notification iq = new Notification();
			iq.setTo(JidCreate.fullFrom(user + "@" + settings.host + "/push"));
			iq.fields.put("id", id);
			iq.fields.put("apiKey", settings.apiKey);
			iq.fields.put("title", title);
			iq.fields.put("message", message);
			iq.fields.put("uri", uri);
			iq.fields.put("createTime", String.valueOf(System.currentTimeMillis()));
			connection.sendIqRequestAndWaitForResponse(iq);
		} finally {
			connection.disconnect();
		}
	}

	static class Notification extends IQ {
		final Map<String, String> fields = new LinkedHashMap<String, String>();

		Notification() {
			super("notification", "xxl:iq:notification");
			setType(Type.set);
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
}
