/*
 * Slides a left-side menu by stepping its left margin on a background thread and applying each
 * step on the UI thread. The constructor captures the menu's layout params and width, so it needs
 * a menu that has already been laid out. If the width is 0, the first step already meets the end
 * test and the loop stops.
 */
package com.fenlarix.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 左侧菜单滑动：execute(正数)以该步长移入到左边距0，execute(负数)移出到左边距为负的菜单宽度。
 * 滑动期间按钮不可点
 */
public class LeftMenuScrollTask extends AsyncTask<Integer, Integer, Void> {

	private View move;
	private LinearLayout menu;
	private ViewGroup.MarginLayoutParams params;
	private int width;

	public LeftMenuScrollTask(Context ctx, View move, LinearLayout menu) {
		this.move = move;
		this.menu = menu;
		this.params = (ViewGroup.MarginLayoutParams) menu.getLayoutParams();
		this.width = menu.getWidth();
	}

	@Override
	protected void onPreExecute() {
		move.setEnabled(false);
	}

	@Override
	protected Void doInBackground(Integer... speed) {
		int left = params.leftMargin;
		do {
			// The value is clamped to [-width, 0]. With width 300, margin -300 and step 50, the
			// margin goes -250, -200 … 0 in six steps. With a step of 70 it goes from -20 to 0
			// instead of 50.
			left = Math.max(-width, Math.min(0, left + speed[0]));
			publishProgress(left);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		} while (left != 0 && left != -width);
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... left) {
		params.leftMargin = left[0];
		menu.setLayoutParams(params);
	}

	@Override
	protected void onPostExecute(Void v) {
		move.setEnabled(true);
	}
}
