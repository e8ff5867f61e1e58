/*
 * Base for the share popup: public fields hold the content, the PopupWindow and an OPControlCenter
 * that sends operation requests, and a subclass fills them in. Each init…Share method looks up a
 * ShareSDK platform by name and passes its name to share. If anything throws, it calls
 * ShareSDKCatch.sdkCatch and repeats the same steps unguarded, so a second failure reaches the
 * caller. share builds a per-platform text and forwards it to onclickOPShareLisenter; only the
 * WechatMoments path first fetches or reuses a cached image file.
 */
package com.fenlarix.implement.plate.op.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.op.col.DynamicDataDealCenter.DynamicCatalog;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.sharesdk.onekeyshare.ShareSDKCatch;
import com.fenlarix.socket.object.DataControlResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseShareDialog {

	public Context ctx;
	public PopupWindow window;
	public View view;
	public int parentId;
	public String title;
	public String message;
	public String url;
	public String img;

	public boolean outSideClose;
	/**
	 * A value above 0 is applied by DialogShare.createView as the view's alpha.
	 */
	public int contentAlpha;

	public UIButton cancelBtn;
	public String catalogNo;
	public DataControlResult result;
	public int showTime;
	public UIAlertNormal alert;
	public boolean isSend = false;
	public OPControlCenter activity;

	public void initQQOAuthShare() {
		try {
			Platform plat = ShareSDK.getPlatform(ctx, "QQ");
			share(plat.getName(), "");
		} catch (Exception e) {
			ShareSDKCatch.sdkCatch(ctx);
			Platform plat = ShareSDK.getPlatform(ctx, "QQ");
			share(plat.getName(), "");
		}
	}

	public void initQQZoneOAuthShare() {
		try {
			Platform plat = ShareSDK.getPlatform(ctx, "QZone");
			share(plat.getName(), "");
		} catch (Exception e) {
			ShareSDKCatch.sdkCatch(ctx);
			Platform plat = ShareSDK.getPlatform(ctx, "QZone");
			share(plat.getName(), "");
		}
	}

	public void initSinaOAuthShare() {
		try {
			Platform plat = ShareSDK.getPlatform(ctx, "SinaWeibo");
			share(plat.getName(), "");
		} catch (Exception e) {
			ShareSDKCatch.sdkCatch(ctx);
			Platform plat = ShareSDK.getPlatform(ctx, "SinaWeibo");
			share(plat.getName(), "");
		}
	}

	public void initWeiXinOAuthShare() {
		try {
			Platform plat = ShareSDK.getPlatform(ctx, "Wechat");
			share(plat.getName(), "");
		} catch (Exception e) {
			ShareSDKCatch.sdkCatch(ctx);
			Platform plat = ShareSDK.getPlatform(ctx, "Wechat");
			share(plat.getName(), "");
		}
	}

	/**
	 * The image path is rebuilt in the retry, where the file may already have been cached by the
	 * first attempt.
	 */
	public void initPengYouQuanOAuthShare() {
		try {
			Platform plat = ShareSDK.getPlatform(ctx, "WechatMoments");
			share(plat.getName(), initImagePath(img));
		} catch (Exception e) {
			ShareSDKCatch.sdkCatch(ctx);
			Platform plat = ShareSDK.getPlatform(ctx, "WechatMoments");
			share(plat.getName(), initImagePath(img));
		}
	}

	public void initEmailShare() {
		try {
			Platform plat = ShareSDK.getPlatform(ctx, "Email");
			share(plat.getName(), "");
		} catch (Exception e) {
			ShareSDKCatch.sdkCatch(ctx);
			Platform plat = ShareSDK.getPlatform(ctx, "Email");
			share(plat.getName(), "");
		}
	}

	/**
	 * Records a COLLECT operation with a fresh UUID, bypassing ShareSDK; activity must already be
	 * set, since only share creates it on demand.
	 */
	public void initCollectShare(int newsId) {
		activity.onclickOPNormalLisenter(newsId,
				DynamicCatalog.COLLECT, catalogNo,
				0, "", "",
				JEREHCommStrTools.createUUID(true), "");
	}

	public void share(String platformName, String path) {
		// A dialog built without a controller gets one here, with itself passed as the second
		// argument.
		if (activity == null)
			activity = new OPControlCenter(ctx, this);
		// Wechat text is the user name plus a verb, or a fixed prefix when the name is null, then
		// the message and the url; name U, message M and url L give "U分享了M  详情查看:L", and no image
		// is sent. WechatMoments gets the title, a separator and the raw message without the url.
		// Every other platform gets the HTML-filtered message plus the url.
		if (platformName.equalsIgnoreCase("Wechat"))
			activity.onclickOPShareLisenter(platformName, parentId,
					DynamicCatalog.SHARE, catalogNo, title,
					(UserContants.getUserInfo().getUsern() == null ? "小示例  "
							: UserContants.getUserInfo().getUsern() + "分享了")
							+ message + "  详情查看:" + url, url, "", null);
		else if (platformName.equalsIgnoreCase("WechatMoments"))
			activity.onclickOPShareLisenter(platformName, parentId,
					DynamicCatalog.SHARE, catalogNo, title, title
							+ "-------" + message, url, img, path);
		else
			activity.onclickOPShareLisenter(platformName, parentId,
					DynamicCatalog.SHARE, catalogNo, title, title
							+ "-------"
							+ JEREHCommStrTools.getFormatStrFilterHTML(message)
							+ "  详情查看:" + url, url, img, path);
	}

	/**
	 * Caches the image under the ShareSDK cache directory, with the file name taken from the URL.
	 * A second share of the same image therefore skips the download. Returns "" when the image
	 * cannot be fetched (then no file is written) or anything throws.
	 */
	private String initImagePath(String iconImage) {
		// Stays "" unless a cached or newly written file exists.
		String path = "";
		try {
			String cachePath = R.getCachePath(ctx, null);
			File file = new File(cachePath
					+ changeUrlToName(JEREHCommImageTools.realWholeImageUrl(iconImage)));
			Bitmap bitmap = null;
			if (!file.exists()) {
				URL httpUrl = new URL(
						JEREHCommImageTools.realWholeImageUrl(iconImage));
				bitmap = this.getBitmapFromInputStream(bitmap, httpUrl);
				if (bitmap == null)
					return path;
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				// Always re-encoded as full-quality JPEG, whatever format the server sent.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
			path = file.getAbsolutePath();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return path;
	}

	public String changeUrlToName(String url) {
		url = JEREHCommImageTools.realWholeImageUrl(url);
		url = url.replaceAll(":", "_");
		url = url.replaceAll("//", "_");
		url = url.replaceAll("/", "_");
		url = url.replaceAll("=", "_");
		url = url.replaceAll(",", "_");
		url = url.replaceAll("&", "_");
		return url;
	}

	/**
	 * Synchronized, so downloads through one dialog run one at a time. The body fills an array
	 * sized from Content-Length. With no length (-1), nothing is decoded and the passed-in bitmap,
	 * null from initImagePath, is returned. Any exception or OutOfMemoryError also gives null, and
	 * the stream and connection are closed in every case.
	 */
	protected synchronized Bitmap getBitmapFromInputStream(Bitmap bitmap,
			URL httpUrl) {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		try {
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setRequestMethod("GET");
			// Only the connect step is bounded, at 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			inputStream = conn.getInputStream();
			int dataSize = conn.getContentLength();
			if (dataSize != -1) {
				byte[] imagedata = new byte[dataSize];
				// 建立临时缓冲区
				byte[] temp = new byte[512];
				// 已经读取的字节数
				int readSize = 0;
				while (true) {
					// 每次读取到字节数
					int len = inputStream.read(temp);
					// read returns -1 at the end of the stream, which ends the loop.
					if (len <= 0) {
						break;
					} else {
						// 将读取的数据追加到imagedata去
						System.arraycopy(temp, 0, imagedata, readSize, len);
						readSize += len;
					}
				}
				bitmap = BitmapFactory
						.decodeByteArray(imagedata, 0, imagedata.length);
			}
		} catch (IOException e) {
			bitmap = null;
		} catch (Exception e) {
			bitmap = null;
		} catch (OutOfMemoryError e) {
			bitmap = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null)
				conn.disconnect();
		}
		return bitmap;
	}

	public boolean isShow() {
		// dismiss sets window to null, so this method and show need a new window first, which
		// DialogShare.showDialog creates.
		return window.isShowing();
	}

	public void show() {
		window.showAtLocation(view, Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		try {
			// Any exception, including one from a null window, is swallowed. Clearing the field
			// makes the next showDialog build a new PopupWindow.
			window.dismiss();
			if (window != null)
				window = null;
		} catch (Exception e) {

		}
	}
}
