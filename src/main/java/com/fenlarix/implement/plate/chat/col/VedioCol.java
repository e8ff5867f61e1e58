package com.fenlarix.implement.plate.chat.col;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 视频：媒体库的缩略图，交给系统播放器播放
 */
public class VedioCol {

	/** 媒体库中视频的缩略图，没有时为null */
	public static Bitmap getVideoThumbnailBitmap(Context ctx, int videoId) {
		return MediaStore.Video.Thumbnails.getThumbnail(ctx.getContentResolver(), videoId,
				MediaStore.Video.Thumbnails.MINI_KIND, null);
	}

	/** 播放本地文件（isLocal）或网络地址 */
	public static void play(Context ctx, String path, boolean isLocal, Object owner) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A local path needs a file Uri from Uri.fromFile, while a remote address is parsed as
		// given.
		intent.setDataAndType(isLocal ? Uri.fromFile(new File(path)) : Uri.parse(path), "video/*");
		ctx.startActivity(intent);
	}
}
