package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform (one share target, e.g. "Wechat"): it knows its name, and a share
 * answers at once as done, sending nothing.
 */
public class Platform {
	/** The action code of a share in the listener's answers. */
	public static final int ACTION_SHARE = 9;

	private String name;

	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers on the caller's thread, while ShareSDK calls the listener later from its own thread.
	 */
	public void share(ShareParams params) {
		if (listener != null)
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	/** What is shared: title, text, url, imageUrl... by name. */
	public static class ShareParams {

		public ShareParams(HashMap<String, Object> params) {
		}
	}
}
