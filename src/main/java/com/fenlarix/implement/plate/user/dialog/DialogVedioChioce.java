/*
 * Dialog that lets the user record a new video (request 199) or pick an existing one (request
 * 200). Results return to the opening activity's onActivityResult. Both choices dismiss the dialog
 * before starting the intent, and the cancel button cancels it.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlarix.meiyi.main.R;

/**
 * 选择视频：录像(请求199)或选视频(请求200)，结果回到打开它的Activity。
 */
public class DialogVedioChioce extends Dialog {

	private Activity activity;

	public DialogVedioChioce(Context ctx, Object owner) {
		super(ctx);
		// ctx must be an Activity, or this cast throws.
		this.activity = (Activity) ctx;
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_camera_chioce, null);
		setContentView(view);
		view.findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// No EXTRA_OUTPUT is given, so the camera app picks where to save the video and
				// returns its Uri in the result intent.
				activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 199);
			}
		});
		view.findViewById(R.id.ablumBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
						200);
			}
		});
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

	/** 从底部弹出 */
	public void showDialogWithBottom() {
		// Width and bottom gravity are applied here instead of in the constructor; a plain show()
		// keeps the default window placement.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		show();
	}
}
