package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (one share target, e.g. "Wechat"): it knows its name only.
 */
public class Platform {
	private String name;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
