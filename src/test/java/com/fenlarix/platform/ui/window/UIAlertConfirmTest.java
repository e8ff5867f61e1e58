/*
 * Checks that UIAlertConfirm buttons call the methods named for them on a delegate, passing 0 for
 * confirm, 1 for cancel and 2 for the third button, and that a UIAlertNormal notice closes after
 * its given time and reports that to its delegate.
 */
package com.fenlarix.platform.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlarix.meiyi.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIAlertConfirmTest {

	public static class Delegate {
		/**
		 * Records each call as the method's short name plus its Integer argument, so one string
		 * shows both order and values.
		 */
		List<String> calls = new ArrayList<String>();

		public void onOk(Integer i) { calls.add("ok" + i); }
		public void onCancel(Integer i) { calls.add("cancel" + i); }
		public void onThree(Integer i) { calls.add("three" + i); }
		public void onSimpleConfirmPopMenuCancelListener(Integer i) { calls.add("simple" + i); }
		public void onUIAlertNormalDimiss(Integer i) { calls.add("dismiss" + i); }
	}

	private Activity act;
	private Delegate d;

	@Before
	public void setUp() {
		// setup() takes the Activity through create, start and resume so dialogs can be shown on
		// it.
		act = Robolectric.buildActivity(Activity.class).setup().get();
		d = new Delegate();
	}

	private Dialog click(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		return dialog;
	}

	@Test
	public void buttonsCallNamedMethods() {
		UIAlertConfirm confirm = new UIAlertConfirm(act, d, "msg", "onOk", "onCancel");
		confirm.setThreeMethodName("onThree");
		confirm.showDialog();
		// 没有第三个按钮的文字时不显示
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.threeBtn).getVisibility());
		// Clicking confirm also closes the dialog.
		assertFalse(click(R.id.confirmBtn).isShowing());
		confirm.showDialog();
		click(R.id.cancelBtn);
		confirm.setThreeBtnText("注册");
		confirm.showDialog();
		click(R.id.threeBtn);
		assertEquals("[ok0, cancel1, three2]", d.calls.toString());

		// 取消方法名为空：只关闭
		new UIAlertConfirm(act, d, "msg", "onOk", "").showDialog();
		click(R.id.cancelBtn);
		// The one-message constructor's confirm calls onSimpleConfirmPopMenuCancelListener with 0,
		// the simple0 entry.
		new UIAlertConfirm(act, d, "您已填写内容，确认退出?").showDialog();
		click(R.id.confirmBtn);
		assertEquals("[ok0, cancel1, three2, simple0]", d.calls.toString());
	}

	@Test
	public void noticeClosesAfterItsTimeAndTellsDelegate() {
		UIAlertNormal alert = new UIAlertNormal(act);
		alert.setDetegeObject(d);
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
		// A loading notice is still shown after 5000 ms of main-looper time.
		ShadowLooper.idleMainLooper(5000, java.util.concurrent.TimeUnit.MILLISECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(true, dialog.isShowing());
		alert.updateView("成功", R.drawable.icon, 1000);
		alert.showDialog();
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		// The Dialog taken before the second showDialog is the one closed here, so both shows
		// reuse it; after 1000 ms it is gone and onUIAlertNormalDimiss got 0.
		assertFalse(dialog.isShowing());
		assertEquals("[dismiss0]", d.calls.toString());
	}
}
