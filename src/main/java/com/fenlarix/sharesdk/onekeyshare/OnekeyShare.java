package com.fenlarix.sharesdk.onekeyshare;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.fenlarix.meiyi.main.R;

import java.util.HashMap;

/**
 * 一键分享：收集分享内容，交给ShareSDK的平台分享，结果以通知栏提示。
 * 本应用只做指定平台的静默分享(setSilent、setPlatform)，没有编辑页。
 */
public class OnekeyShare implements PlatformActionListener {

	private static final int NOTIFY_ID = 1988;

	private HashMap<String, Object> reqMap = new HashMap<String, Object>();

	private String platform;

	private boolean silent;

	private int notifyIcon;

	private String notifyTitle;

	private Context ctx;

	public void setNotification(int icon, String title) {
		notifyIcon = icon;
		notifyTitle = title;
	}

	public void setAddress(String address) {
		reqMap.put("address", address);
	}

	public void setTitle(String title) {
		reqMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		reqMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		reqMap.put("text", text);
	}

	public void setImagePath(String imagePath) {
		reqMap.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		reqMap.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		reqMap.put("url", url);
	}

	public void setFilePath(String filePath) {
		reqMap.put("filePath", filePath);
	}

	public void setComment(String comment) {
		reqMap.put("comment", comment);
	}

	public void setSite(String site) {
		reqMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		reqMap.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		reqMap.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		reqMap.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		reqMap.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		reqMap.put("longitude", longitude);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/** 编辑页以对话框显示：本应用只做静默分享，不打开编辑页 */
	public void setDialogMode() {
	}

	public void show(Context ctx) {
		this.ctx = ctx;
		if (platform == null || !silent) {
			// 没有平台选择页和编辑页
			return;
		}
		Platform plat = ShareSDK.getPlatform(ctx, platform);
		plat.setPlatformActionListener(this);
		plat.share(new Platform.ShareParams(reqMap));
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		showNotification(R.string.share_completed);
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		showNotification(R.string.share_failed);
	}

	@Override
	public void onCancel(Platform plat, int action) {
		showNotification(R.string.share_canceled);
	}

	/** 平台可能在其他线程回调，通知在主线程发出 */
	private void showNotification(final int textRes) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.createNotificationChannel(new NotificationChannel("share", notifyTitle, NotificationManager.IMPORTANCE_LOW));
				nm.notify(NOTIFY_ID, new Notification.Builder(ctx, "share").setSmallIcon(notifyIcon)
						.setContentTitle(notifyTitle).setContentText(ctx.getString(textRes)).setAutoCancel(true).build());
			}
		});
	}
}
