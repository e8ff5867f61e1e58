/*
 * Plays one voice recording at a time through the single MediaPlayer held in mPlayer. It reports
 * the end of playback, whether normal or failed, to the caller by reflection: the owner must
 * declare a public playCompletion(Integer), which receives 0. successPlay sounds a short
 * acknowledgement tone and releases it later on the main looper.
 */
package com.fenlarix.implement.plate.chat.col;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Handler;

/**
 * 语音播放：播放录音文件，播完调用调用者的 playCompletion(Integer)；操作成功的提示音
 */
public class RecordingPlay {

	public MediaPlayer mPlayer;

	/**
	 * 播放语音文件，同一时间只播一段；播完或播放失败都调用 owner.playCompletion(Integer)
	 */
	public void startPlaying(final Object owner, String path) {
		if (mPlayer != null) {
			// Releasing the previous player stops any clip still playing, so a new start always
			// cuts the old one off.
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playCompletion(owner);
				}
			});
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure in setDataSource, prepare or start still reports completion, so the caller
			// can reset its playing state.
			playCompletion(owner);
		}
	}

	private void playCompletion(Object owner) {
		try {
			// getMethod only finds public methods; if the owner has no such method, the exception
			// is printed and ignored.
			owner.getClass().getMethod("playCompletion", Integer.class).invoke(owner, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成功提示音（设备自带的提示音）
	 */
	public void successPlay(Context ctx, Object obj) {
		final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
		tone.startTone(ToneGenerator.TONE_PROP_ACK, 300);
		// Releases the generator after 500 ms, which is later than the 300 ms tone, so the tone
		// can finish first.
		new Handler(ctx.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				tone.release();
			}
		}, 500);
	}
}
