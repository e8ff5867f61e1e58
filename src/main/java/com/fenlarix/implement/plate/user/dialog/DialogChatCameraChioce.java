/*
 * Bottom-anchored dialog that lets the user take a photo or pick one from the album. The camera
 * writes to a fixed temp file, whose path the activity gets again from getTempFile when it handles
 * request 198; an album pick returns under request 188. The cancel button and back or outside
 * cancels go to onCancel. If the owner has a public canelDailog(Integer), onCancel calls it with
 * 0.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlarix.meiyi.main.R;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 选择图片：拍照(请求198，写入getTempFile)或从相册选择(请求188)，结果回到打开它的Activity。
 * 取消时调用owner的canelDailog(Integer)（如有）。
 */
public class DialogChatCameraChioce extends Dialog {

	private Activity activity;

	private Object owner;

	private File tempFile;

	public DialogChatCameraChioce(Context ctx, Object owner) {
		super(ctx);
		// ctx must be an Activity, or this cast throws, because results come back through
		// startActivityForResult.
		this.activity = (Activity) ctx;
		this.owner = owner;
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_chat_camera_chioce, null);
		setContentView(view);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		view.findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss, unlike cancel, does not fire the cancel listener, so making a choice
				// never reaches canelDailog.
				dismiss();
				File file = getTempFile();
				// The old photo is deleted first, so if the camera writes nothing, no earlier
				// picture is left at that path.
				file.delete();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				activity.startActivityForResult(intent, 198);
			}
		});
		view.findViewById(R.id.ablumBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, 188);
			}
		});
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					// getMethod only finds public methods; when none is found,
					// NoSuchMethodException is ignored on purpose.
					Method method = DialogChatCameraChioce.this.owner.getClass().getMethod("canelDailog", Integer.class);
					method.invoke(DialogChatCameraChioce.this.owner, 0);
				} catch (NoSuchMethodException e) {
					// 打开者不关心取消
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showDialog() {
		show();
	}

	/** 拍照写入的临时文件 */
	public File getTempFile() {
		if (tempFile == null) {
			// Prefers the external cache and falls back to the internal cache when
			// getExternalCacheDir returns null.
			File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
			// The file is created once per dialog, so every capture from this dialog reuses the
			// same path.
			tempFile = new File(dir, "camera_temp.jpg");
		}
		return tempFile;
	}
}
