/*
 * Animates a voice-message icon while audio plays by cycling through the image resource ids given
 * to init, one frame every 150 ms. A Timer thread posts empty messages to a Handler created on the
 * thread that calls play. The Handler advances the frame index and sets the image. stop halts the
 * cycling and shows a resting image. init must run before play, because the Handler reads imgArray
 * on every tick.
 */
package com.fenlarix.implement.plate.chat.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.ui.UIImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音播放时循环切换图片的动画控件
 */
public class UIVoiceImageView extends UIImageView {

    private boolean left;
    private boolean isStop;
    private int[] imgArray;
    private int position;
    public Timer mTimer;
    public TimerTask mTimerTask;
    private int stopImg;

    public UIVoiceImageView(Context context) {
        super(context);
    }

    public UIVoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * left only chooses the default resting drawable when stopImg is not positive.
     */
    public void init(boolean left, int stopImg, int... imgArray) {
        this.left = left;
        this.imgArray = imgArray;
        this.stopImg = stopImg;
    }

    public void play() {
        this.setVisibility(View.VISIBLE);
        isStop = false;
        updateTime();
    }

    public void stop() {
        isStop = true;
        if (mTimer != null) {
            mTimerTask.cancel();
            mTimerTask = null;
            mTimer = null;
        }
        // A stopImg of 0 or less means no resting image was given, so the default drawable for the
        // message side is used.
        if (stopImg > 0) {
            this.setImageResource(stopImg);
        } else {
            this.setImageResource(left ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
        }
    }

    public void updateTime() {
        mTimer = new Timer();
        @SuppressLint("HandlerLeak") final Handler handleProgress = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Ticks already queued when stop runs are dropped here instead of overwriting the
                // resting image.
                if (isStop)
                    return;
                // The index wraps around. With three frames it goes 0→1→2→0. position is not reset
                // between plays, so a replay continues from the last frame shown.
                if (position < imgArray.length - 1) {
                    position++;
                } else {
                    position = 0;
                }
                UIVoiceImageView.this.setImageResource(imgArray[position]);
            }
        };
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                handleProgress.sendEmptyMessage(0);
            }
        };
        mTimer.schedule(mTimerTask, 0, 150);
    }
}
