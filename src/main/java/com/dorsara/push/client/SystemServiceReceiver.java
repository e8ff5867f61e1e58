/*
 * Starts the push service on any broadcast it receives if auto-registration is on in the app
 * properties or the XMPP account is already registered. The notification icon is set before the
 * service starts.
 */
package com.dorsara.push.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsara.push.tools.PropertiesTools;
import com.dorsara.push.tools.XmppAccountManager;
import com.fenlarix.meiyi.main.R;

import java.util.Properties;

public class SystemServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent intent) {
		XmppAccountManager accountManager = new XmppAccountManager(ctx);
		Properties properties = PropertiesTools.loadProperties(ctx);
		// A missing autoRegister property counts as "1", so the service starts by default.
		String autoRegister = properties.getProperty("autoRegister", "1");
		if (autoRegister.equalsIgnoreCase("1")
				|| accountManager.isRegistered()) {
			ServiceManager serviceManager = new ServiceManager(ctx);
			serviceManager.setNotificationIcon(R.drawable.icon_notifacation);
			serviceManager.startService();
		}
	}
}
