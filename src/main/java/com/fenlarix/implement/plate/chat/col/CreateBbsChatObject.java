/*
 * Builds outgoing chat message entities for one conversation without sending or saving them. Each
 * public factory first calls getBbsChatMessage to fill the shared header fields: conversation id,
 * receiver, current user as sender, timestamps, type, status 1 and flag 0. It then adds its own
 * payload. Text and location messages use the text field, and file messages record path, name,
 * size and duration. The video factory reuses the file factory, then moves the local path into the
 * name and points the address at a JPEG thumbnail in the cache directory.
 */
package com.fenlarix.implement.plate.chat.col;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.platform.tools.JEREHCommDateTools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 生成聊天消息：发送人为当前用户，接收人为会话的对方，已读，发送中
 */
public class CreateBbsChatObject {

	/** 文字消息 */
	public WcmCmsMemberMessage getBbsChatMessageByMessage(Context ctx, int type, BbsChatInfo chat, String text) {
		WcmCmsMemberMessage msg = getBbsChatMessage(ctx, type, chat);
		msg.setTextMessage(text);
		return msg;
	}

	/** 文件消息（语音、图片）：fileAddress为本地文件 */
	public WcmCmsMemberMessage getBbsChatMessageByFile(Context ctx, int type, int timeLength, BbsChatInfo chat,
			String path) {
		WcmCmsMemberMessage msg = getBbsChatMessage(ctx, type, chat);
		File file = new File(path);
		msg.setFileAddress(path);
		msg.setFileName(file.getName());
		// File.length() returns 0 for a path that does not exist, so a missing file gives size 0
		// instead of an error.
		msg.setFileSize(file.length());
		msg.setFileTimeLength(timeLength);
		return msg;
	}

	/** 视频消息：fileName为本地视频，fileAddress为媒体库缩略图（存入缓存目录） */
	public WcmCmsMemberMessage getBbsChatMessageByVideo(Context ctx, int fileId, int type, int timeLength,
			BbsChatInfo chat, String path) {
		WcmCmsMemberMessage msg = getBbsChatMessageByFile(ctx, type, timeLength, chat, path);
		// Overrides what the file factory set: the name becomes the full local path instead of the
		// bare file name, and the address stays null until a thumbnail is written.
		msg.setFileName(path);
		msg.setFileAddress(null);
		Bitmap bmp = VedioCol.getVideoThumbnailBitmap(ctx, fileId);
		if (bmp != null) {
			// The thumbnail name is keyed by the media store id, e.g. id 42 gives vedio_42.jpg, so
			// sending the same video again overwrites the earlier thumbnail.
			File thumb = new File(ctx.getCacheDir(), "vedio_" + fileId + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(thumb);
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
				msg.setFileAddress(thumb.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	/** 位置消息：文字为“纬度,经度” */
	public WcmCmsMemberMessage getBbsChatMessageByLocation(Context ctx, BbsChatInfo chat, BbsGPSLocation location) {
		WcmCmsMemberMessage msg = getBbsChatMessage(ctx, 5, chat);
		// Type is fixed at 5 here; e.g. lat 36.1 and lon 120.4 give the text "36.1,120.4".
		msg.setTextMessage(location.getLat() + "," + location.getLon());
		return msg;
	}

	private WcmCmsMemberMessage getBbsChatMessage(Context ctx, int type, BbsChatInfo chat) {
		WcmCmsMemberMessage msg = new WcmCmsMemberMessage();
		msg.setChatId(chat.getChatId());
		// The receiver id from getSendUserId is cast to int, so only ids within int range keep
		// their value.
		msg.setMemberId((int) chat.getSendUserId());
		// Requires a stored current user; a null from getUserInfo would throw here.
		msg.setAddUserId(UserContants.getUserInfo(ctx).getId());
		msg.setAddDate(JEREHCommDateTools.getCurrentTimestampDate());
		// The update date starts equal to the add date, so a new message sorts by its creation
		// time.
		msg.setUpdateDate(msg.getAddDate());
		msg.setMessageTypeId(type);
		msg.setStatus(1);
		msg.setFlag(0);
		return msg;
	}
}
