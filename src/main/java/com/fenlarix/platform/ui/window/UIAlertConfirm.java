/*
 * Confirm dialog with up to three buttons; each click closes the window and calls a named method
 * on a delegate by reflection. The setters fill in the title, message, button texts, method names
 * and login flag. showDialog builds the Dialog once, then on every call pushes the current texts
 * into it, hides views with empty text and shows it. callBack is shared with UIAlertDialogNew and
 * UIAlertNormal.
 */
package com.fenlarix.platform.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlarix.meiyi.main.R;

/**
 * 确认框：确定、取消和第三个按钮，各自按方法名反射调用委托对象的 方法(Integer)，
 * 参数为按钮序号：确定0，取消1，第三个2。方法名为空的按钮只关闭窗口
 */
public class UIAlertConfirm implements View.OnClickListener {

	private Context ctx;
	private Object obj;
	private Dialog dialog;
	private String title;
	private String message;
	private String confirmBtnText = "确定";
	private String cancelBtnText = "取消";
	/**
	 * Null by default, so the third button stays hidden until setThreeBtnText gives it text.
	 */
	private String threeBtnText;
	private String confirmMethodName;
	private String cancelMethodName;
	private String threeMethodName;
	private boolean login;

	public UIAlertConfirm(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 确定调用 onSimpleConfirmPopMenuCancelListener
	 */
	public UIAlertConfirm(Context ctx, Object obj, String message) {
		// The cancel method name is empty, so cancel only closes the window.
		this(ctx, obj, message, "onSimpleConfirmPopMenuCancelListener", "");
	}

	public UIAlertConfirm(Context ctx, Object obj, String message, String confirmMethodName, String cancelMethodName) {
		this.ctx = ctx;
		this.obj = obj;
		this.message = message;
		this.confirmMethodName = confirmMethodName;
		this.cancelMethodName = cancelMethodName;
	}

	public void showDialog() {
		// Built on the first show and reused, so the listeners are attached only once; changes
		// made through the setters appear on the next showDialog.
		if (dialog == null) {
			dialog = new Dialog(ctx, R.style.dialog);
			dialog.setContentView(R.layout.ui_simple_confirm_pop_new);
			dialog.findViewById(R.id.confirmBtn).setOnClickListener(this);
			dialog.findViewById(R.id.cancelBtn).setOnClickListener(this);
			dialog.findViewById(R.id.threeBtn).setOnClickListener(this);
		}
		setText(R.id.title, title);
		setText(R.id.message, message);
		setText(R.id.confirmBtn, confirmBtnText);
		setText(R.id.cancelBtn, cancelBtnText);
		setText(R.id.threeBtn, threeBtnText);
		// 登录提示必须选一个按钮，返回键和点外部不关闭
		dialog.setCancelable(!login);
		// Calling showDialog while the dialog is already up only refreshes its texts.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	// 文字为空的视图隐藏
	private void setText(int id, String text) {
		TextView view = (TextView) dialog.findViewById(id);
		view.setText(text);
		// Null or empty text sets the view to GONE, so it takes no space; for example, a null
		// title removes the title row.
		view.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Closed first, so the window goes away for every button, including one with no method.
		dialog.dismiss();
		if (v.getId() == R.id.confirmBtn) {
			callBack(obj, confirmMethodName, 0);
		} else if (v.getId() == R.id.cancelBtn) {
			callBack(obj, cancelMethodName, 1);
		} else {
			// Any other view id, which here can only be threeBtn, counts as the third button.
			callBack(obj, threeMethodName, 2);
		}
	}

	/**
	 * 反射调用 obj.method(Integer index)
	 */
	static void callBack(Object obj, String method, int index) {
		// A missing delegate or method name turns the click into a plain close.
		if (obj == null || method == null || method.equals("")) {
			return;
		}
		try {
			// getMethod finds only public methods, inherited ones included, that take an Integer,
			// and the int index is boxed. Any failure, including an exception thrown by the method
			// itself, is printed and dropped, so a click never throws.
			obj.getClass().getMethod(method, Integer.class).invoke(obj, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setConfirmBtnText(String confirmBtnText) {
		this.confirmBtnText = confirmBtnText;
	}

	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}

	public void setThreeBtnText(String threeBtnText) {
		this.threeBtnText = threeBtnText;
	}

	public void setConfirmMethodName(String confirmMethodName) {
		this.confirmMethodName = confirmMethodName;
	}

	public void setThreeMethodName(String threeMethodName) {
		this.threeMethodName = threeMethodName;
	}

	public void setDetegeObj(Object obj) {
		this.obj = obj;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}
}
