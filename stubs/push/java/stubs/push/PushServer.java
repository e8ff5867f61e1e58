package stubs.push;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runs the push server for a test: prosody with stubs/push/prosody.cfg.lua, unless something already
 * listens on the androidpn host and port (a prosody started by an earlier run or the start command).
 * Waits at most 20 s for the port; stops only the prosody it started.
 */
public class PushServer extends ExternalResource {
	private Process prosody;

	@Override
	protected void before() throws Exception {
		PushSettings settings = new PushSettings();
		if (listening(settings)) {
			return;
		}
		new File("/tmp/push-prosody/data").mkdirs();
		prosody = new ProcessBuilder("prosody", "--config", "stubs/push/prosody.cfg.lua", "-F")
				.redirectErrorStream(true).redirectOutput(new File("/tmp/push-prosody/console.log")).start();
		long end = System.currentTimeMillis() + 20000;
		while (!listening(settings)) {
			if (!prosody.isAlive() || System.currentTimeMillis() > end) {
				after();
				throw new IllegalStateException("prosody did not start, see /tmp/push-prosody/");
			}
			Thread.sleep(200);
		}
	}

	@Override
	protected void after() {
		if (prosody != null) {
			prosody.destroy();
			try {
				prosody.waitFor();
			} catch (InterruptedException e) {
			}
			prosody = null;
		}
	}

	private static boolean listening(PushSettings settings) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(settings.host, settings.port), 1000);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
