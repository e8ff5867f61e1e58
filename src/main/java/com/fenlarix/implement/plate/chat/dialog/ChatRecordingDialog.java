/*
 * Shows a recording dialog and records the microphone to a new AMR-NB file while it is open.
 * showDialog starts recording and stopRecording ends it; the caller then reads fileName and
 * timeLength. recorder is null whenever no recording is running, which is how stopRecording tells
 * a failed start from a real recording.
 */
package com.fenlarix.implement.plate.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;

import java.io.File;

/**
 * 录音框：showDialog开始录音（AMR文件，在聊天目录的recordingdir下），stopRecording结束；
 * 之后fileName为录音文件，timeLength为秒数（不足1秒或录音失败为0）
 */
public class ChatRecordingDialog extends Dialog {

	public String fileName;

	public int timeLength;

	private MediaRecorder recorder;

	private long startTime;

	public ChatRecordingDialog(Context ctx, Object owner) {
		super(ctx, R.style.dialog);
		setContentView(R.layout.ui_alert_recording);
		setCanceledOnTouchOutside(false);
	}

	public void showDialog() {
		show();
		File dir = new File(Constants.FileLocation.CHAT_SAVE_PATH, "recordingdir");
		dir.mkdirs();
		// A millisecond timestamp as the file name gives each recording its own file.
		fileName = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(fileName);
			recorder.prepare();
			recorder.start();
			// The start time is taken only after start succeeds, so the measured length covers
			// actual recording.
			startTime = SystemClock.elapsedRealtime();
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed start, fileName is still set, but stopRecording will return with
			// timeLength 0.
			recorder.release();
			recorder = null;
		}
	}

	public void stopRecording() {
		timeLength = 0;
		// Also covers a second stopRecording call, because the first call nulls the recorder.
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
			// Integer division truncates, e.g. 1,999 ms gives 1 and 900 ms gives 0.
			timeLength = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		} catch (RuntimeException e) {
			// 没有录到声音
		}
		recorder.release();
		recorder = null;
	}
}
