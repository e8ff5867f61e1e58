/*
 * Handles the push broadcast that carries a chat message. The message JSON travels in the
 * NOTIFICATION_URI extra and is parsed into a WcmCmsMemberMessage. It is then tagged with the
 * current user's id, stored through SystemDataLisenter and announced through Notifier. saveFile
 * and getChatCachePath together write byte content into a chat cache directory, which is created
 * on demand.
 */
package com.dorsara.push.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommDateTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public final class NotificationReceiver extends BroadcastReceiver {
	private static final String LOGTAG = LogUtil
			.makeLogTag(NotificationReceiver.class);
	private Context ctx;

	public void onReceive(Context context, Intent intent) {
		this.ctx = context;
		String action = intent.getAction();

		// Broadcasts with any other action are ignored.
		if (PushConstants.ACTION_SHOW_NOTIFICATION.equals(action)) {
			String notificationId = intent
					.getStringExtra(PushConstants.NOTIFICATION_ID);
			String notificationApiKey = intent
					.getStringExtra(PushConstants.NOTIFICATION_API_KEY);

			String notificationTitle = intent
					.getStringExtra(PushConstants.NOTIFICATION_TITLE);
			String notificationMessage = intent
					.getStringExtra(PushConstants.NOTIFICATION_MESSAGE);
			String notificationUri = intent
					.getStringExtra(PushConstants.NOTIFICATION_URI);
			String createTime = intent
					.getStringExtra(PushConstants.NOTIFICATION_CREATETIME);

			// If the JSON fails to parse, the result is null and nothing is stored or shown.
			WcmCmsMemberMessage realMessage = readJson2Entity(notificationUri);
			if (realMessage != null) {
				realMessage.setChatId(String.valueOf(UserContants.getUserInfo(
						ctx).getId()));
				realMessage.setStatus(0);// 未读
				SystemDataLisenter.flushChatWithMessage(context, realMessage);
				Notifier notifier = new Notifier(context);
				notifier.notify(notificationId, notificationApiKey,
						notificationTitle, notificationMessage,
						notificationUri, 3);
			}
		}
	}

	/**
	 * 保存文件到聊天缓存目录
	 */
	public String saveFile(byte[] temp, String path) {
		String savepath = "";
		try {
			if (path != null && !path.equalsIgnoreCase("")) {
				// Only the last path segment is kept, so "a/b/c.jpg" is saved as c.jpg in the
				// cache directory.
				path = path.substring(path.lastIndexOf("/") + 1);
				if (temp != null && temp.length > 0) {
					savepath = getChatCachePath() + "/" + path;
					File file = new File(savepath);
					// 将内容输入进去
					FileOutputStream fops = new FileOutputStream(file);
					fops.write(temp);
					fops.close();
				}
			}
		} catch (Exception e) {
		}
		// Returns an empty string when path is null or empty, or when temp is null or empty.
		return savepath;
	}

	private String getChatCachePath() {
		String path = "";
		// Uses external storage when it is mounted, otherwise the internal location, and creates
		// the base folder if it is absent; mkdir creates only that last level.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// 外存
			path = Constants.FileLocation.ESD;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		} else {
			// 内存
			path = Constants.FileLocation.CHAT_SAVE_PATH;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
		}
		// Both branches then share the "/tbbbs/chat" subfolder, which mkdirs creates along with
		// any missing parents.
		path = path + "/tbbbs/chat";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	public WcmCmsMemberMessage readJson2Entity(String jsonValue) {
		Log.i("pushdebug", " json value: " + jsonValue);
		WcmCmsMemberMessage itemMessage = new WcmCmsMemberMessage();
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			// Jackson maps the JSON fields onto the entity; any parse, mapping or IO error returns
			// null instead.
			itemMessage = objectMapper.readValue(jsonValue,
					WcmCmsMemberMessage.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		} catch (JsonMappingException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// The add date is always overwritten with the current time, whatever the JSON held.
		itemMessage.setAddDate(JEREHCommDateTools.getCurrentTimestampDate());
		return itemMessage;
	}

}
