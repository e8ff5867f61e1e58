/*
 * Builds log tags as "push_" followed by the class's simple name, so NotificationService logs
 * under push_NotificationService.
 */
package com.dorsara.push.client;

/**
 * Log tags of the push client.
 */
public class LogUtil {

	public static String makeLogTag(Class<?> cls) {
		return "push_" + cls.getSimpleName();
	}
}
