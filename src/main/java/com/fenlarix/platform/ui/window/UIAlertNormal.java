/*
 * Reusable notice dialog with two modes that share one view. updateViewByLoading shows a progress
 * circle with no timeout, and updateView shows an icon and text and arms an auto-close after ms
 * milliseconds. One Handler runnable does the timing and is cancelled whenever the mode changes or
 * the dialog closes. Every close, whether by the timer, dismiss() or the user, calls
 * onUIAlertNormalDimiss with 0 on the delegate when one is set.
 */
package com.fenlarix.platform.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.meiyi.main.R;

/**
 * 提示框：加载中（进度圈，不自动关闭），或图标加文字的提示（ms毫秒后自动关闭）。
 * 设了委托对象时，关闭后调用其 onUIAlertNormalDimiss(Integer)
 */
public class UIAlertNormal {

	private Dialog dialog;
	private Object obj;
	private int showTime;
	/**
	 * Bound to the thread that builds this object, which therefore needs a Looper, normally the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	private Runnable autoDismiss = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	public UIAlertNormal(Context ctx) {
		dialog = new Dialog(ctx, R.style.dialog);
		dialog.setContentView(R.layout.ui_alert_nomarl);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Cancels any pending timer so it cannot fire after a close by other means.
				handler.removeCallbacks(autoDismiss);
				UIAlertConfirm.callBack(obj, "onUIAlertNormalDimiss", 0);
			}
		});
	}

	public UIAlertNormal(Context ctx, String msg, int drawable, int ms) {
		this(ctx);
		updateView(msg, drawable, ms);
	}

	/**
	 * 提示：图标、文字，ms毫秒后自动关闭
	 */
	public void updateView(String msg, int drawable, int ms) {
		((TextView) dialog.findViewById(R.id.message)).setText(msg);
		((ImageView) dialog.findViewById(R.id.icon)).setImageResource(drawable);
		dialog.findViewById(R.id.icon).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.pg).setVisibility(View.GONE);
		showTime = ms;
		// Clears any earlier timer so only the newest ms counts.
		handler.removeCallbacks(autoDismiss);
		// While the dialog is hidden, showDialog starts the timer instead. For example,
		// updateView(msg, icon, 2000) on a showing dialog restarts a 2-second countdown, and ms 0
		// keeps the dialog up until dismiss.
		if (dialog.isShowing() && showTime > 0) {
			handler.postDelayed(autoDismiss, showTime);
		}
	}

	/**
	 * 加载中：进度圈和文字，直到dismiss
	 */
	public void updateViewByLoading(String msg) {
		((TextView) dialog.findViewById(R.id.message)).setText(msg);
		dialog.findViewById(R.id.icon).setVisibility(View.GONE);
		dialog.findViewById(R.id.pg).setVisibility(View.VISIBLE);
		// showTime 0 keeps showDialog from arming the timer.
		showTime = 0;
		handler.removeCallbacks(autoDismiss);
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
			// The timer starts only when the dialog actually appears, not on a repeated call while
			// it is already shown.
			if (showTime > 0) {
				handler.postDelayed(autoDismiss, showTime);
			}
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setDetegeObject(Object obj) {
		this.obj = obj;
	}
}
