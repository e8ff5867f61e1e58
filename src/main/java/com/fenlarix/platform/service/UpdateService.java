package com.fenlarix.platform.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.platform.file.FileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新：在线程中把 extra "App"（BbsMobileSoft）的安装包下载到 <外存>/tbbbsDload/<softName>.apk
 * （SystemStartCol.downloadSoft 找它的地方），下载完成后打开安装界面，然后停止。
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final BbsMobileSoft soft = intent == null ? null : (BbsMobileSoft) intent.getSerializableExtra("App");
		if (soft == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			public void run() {
				File apk = download(soft);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private File download(BbsMobileSoft soft) {
		HttpURLConnection conn = null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory() + "/tbbbsDload");
			dir.mkdirs();
			File file = new File(dir, soft.getSoftName() + ".apk");
			conn = (HttpURLConnection) new URL(JEREHCommImageTools.realWholeImageUrl(soft.getSoftDownloadAddress())).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			FileOutputStream out = new FileOutputStream(file);
			FileTools.copy(conn.getInputStream(), out);
			out.close();
			return file;
		} catch (Exception e) {
			Log.e("UpdateService", "download failed", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
