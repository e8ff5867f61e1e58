package stubs.push;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The push server's host, port and apiKey, from the app's own settings (src/main/res/raw/androidpn.properties).
 */
class PushSettings {
	final String host;
	final int port;
	final String apiKey;

	PushSettings() throws IOException {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream("src/main/res/raw/androidpn.properties")) {
			props.load(in);
		}
		host = props.getProperty("xmppHost");
		port = Integer.parseInt(props.getProperty("xmppPort"));
		apiKey = props.getProperty("apiKey");
	}
}
