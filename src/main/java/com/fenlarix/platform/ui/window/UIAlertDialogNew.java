/*
 * Builds the dialog and its buttons in the constructor. The first buttons.length of the five fixed
 * button views get the given labels and a listener, and the rest are hidden. A click closes the
 * dialog and passes the button position to obj.method through UIAlertConfirm.callBack, so a null
 * obj or method only closes it.
 */
package com.fenlarix.platform.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.meiyi.main.R;

/**
 * 提示文字加至多五个竖排按钮；点任一按钮关闭窗口并反射调用 obj.method(Integer 按钮序号)
 */
public class UIAlertDialogNew {

	private static final int[] BUTTONS = { R.id.firstBtn, R.id.secondBtn, R.id.thirdBtn, R.id.fourthBtn, R.id.fiveBtn };

	private Dialog dialog;

	public UIAlertDialogNew(Context ctx) {
		// With an empty label array, every button view is hidden.
		this(ctx, null, new String[0], null);
	}

	public UIAlertDialogNew(Context ctx, final Object obj, String[] buttons, final String method) {
		dialog = new Dialog(ctx, R.style.dialog);
		dialog.setContentView(R.layout.ui_simple_popwindow_more);
		// Labels past the fifth are ignored; for example, three labels show firstBtn to thirdBtn
		// with indexes 0, 1 and 2.
		for (int i = 0; i < BUTTONS.length; i++) {
			TextView btn = (TextView) dialog.findViewById(BUTTONS[i]);
			if (i < buttons.length) {
				// Copied to a final local so each listener keeps its own position.
				final int index = i;
				btn.setText(buttons[i]);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						UIAlertConfirm.callBack(obj, method, index);
					}
				});
			} else {
				btn.setVisibility(View.GONE);
			}
		}
	}

	public void setMessage(String message) {
		((TextView) dialog.findViewById(R.id.message)).setText(message);
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
