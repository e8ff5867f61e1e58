/*
 * Base for activities that submit a form. onSubmitFormDataListener first checks the network, then
 * checkFormData, then calls newThreadToSubmit. That shows a loading dialog, runs
 * executeSubmitFormData on a worker thread and posts submitFormDataCallBack to the thread that
 * started it. With no network, a dialog offers to switch mobile data on or open wireless settings.
 * Subclasses fill in the empty hooks and jumpToActivity.
 */
package com.fenlarix.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.FrameLayout;

import com.fenlarix.common.view.FooterView;
import com.fenlarix.common.view.NetErrorReceiver;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.GetterFormUtils;
import com.fenlarix.platform.activity.utils.SetterFormUtils;
import com.fenlarix.platform.checknet.CheckNetworkStatus;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

/**
 * 
 * @ClassName: JEREHBaseFormActivity
 * @Description:
 *               当前类的定义：区别于父类定义把画面布局页面页具有请求提交的act模版定义为基础form
 */
public abstract class JEREHBaseFormActivity extends JEREHBaseActivity {

	protected FooterView footer;

	protected String formSubmitTipTitle;// 提交信息窗体标题

	protected String formSubmitTipContent;// 提交窗体次级内容

	protected CheckNetworkStatus netCheck;

	protected UIAlertConfirm netConfirm;

	/**
	 * Not set in this class; it is there for the submit hooks of subclasses.
	 */
	protected DataControlResult result;

	protected String submitHintMsg = "正在提交请求";

	protected FrameLayout netErrorParentView;

	protected UIAlertNormal alert = null;

	protected NetErrorReceiver netErrorReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Created after super.onCreate. If creation fails, showLoad's use of alert fails
			// inside its own try and only prints the error.
			alert = new UIAlertNormal(this);
		} catch (Exception e) {

		}
	}

	public void showLoad() {
		try {
			// submitHintMsg is read each time, so a subclass can change the text before
			// submitting.
			alert.updateViewByLoading(submitHintMsg);
			alert.showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// 返回
		super.onBackPressed();
	}

	// 初始化列表对象
	public boolean initLayoutData() {
		return true;
	}

	// 初始化列表对象
	public boolean initFormObject() {
		return true;
	}

	// 绑定列表数据
	public void setFormObjectValue(Object obj) {
		try {
			SetterFormUtils setter = new SetterFormUtils(obj, this);
			setter.execSetter(findViewById(R.id.theForm));
		} catch (Exception e) {
		}
	}

	public boolean getFormObjectValue(Object obj, boolean needValidator) {
		boolean bol = false;
		try {
			GetterFormUtils getFormUtils = new GetterFormUtils(obj, this);
			int num = getFormUtils.execGetter(findViewById(R.id.theForm),
					needValidator);
			if (num == 1) {
				bol = true;
			} else {
				bol = false;
			}
		} catch (Exception e) {
		}
		return bol;
	}

	// 验证方法
	public void onCheckFormDataVal() {

	}

	// 表单返回主界面
	public void returnToHomeListener() {

	}

	// 继承子类
	public void executeSubmitFormData() {

	}

	// 执行子类方法
	public void submitFormDataCallBack() {

	}

	// 序列化验证方法 格式 使用格式化对象校验公共方法执行 id:1:formObjectName1.setReferenceName
	// formObjectName1.setItemLength 后续扩展传参，方便多个对象公共使用
	public boolean checkFormData() {
		return true;
	}

	// 保存草稿
	public void saveFormDataAsDraft(Integer index) {
		// 推荐模版 标题，授展基础内容View 例如 json保存，附件保存
	}

	// 执行保存草稿回调方法
	public void saveFormDataAsDraftCallBack(Integer index) {
	}

	// 直接退出内容
	public void confirmJumpToActivity(Integer index) {
	}

	// 直接跳转到主菜单页 回调
	public void confirmJumpToActivityCallBack(Integer index) {
		jumpToActivity();
	}

	public void newThreadToSubmit() {
		try {
			showLoad();
			// Bound to the caller's looper, so submitting must start from the main thread for the
			// callback to reach the UI.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {
				@Override
				public void run() {
					try {
						submitFormDataCallBack();// 最后有交互的进行刷新
					} catch (Exception e) {
						// The loading dialog is dismissed here only when the callback throws.
						// Otherwise dismissing it is up to submitFormDataCallBack.
						if (alert != null)
							alert.dismiss();
					}
				}
			};
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						// An exception is printed and the callback is still posted, so the
						// callback runs after every submit attempt.
						executeSubmitFormData();// 需要调用&&实现
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {
		}
	}

	public void onSubmitFormDataListener(Integer index) {
		try {
			JEREHNetInfoUtils mNetInfoUtils = new JEREHNetInfoUtils();
			// Network is checked before validation. Data that fails checkFormData goes to
			// onCheckFormDataVal and no thread is started.
			if (mNetInfoUtils.checkNetInfoStatus(this)) {
				if (checkFormData()) {
					newThreadToSubmit();
				} else {
					onCheckFormDataVal();
				}
			} else {
				// Built once and reused by showNetSetting. The confirm button calls onNetAutoOpen
				// and the third button calls onNetSetting.
				if (netConfirm == null) {
					netConfirm = new UIAlertConfirm(this, this,
							"网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。", "onNetAutoOpen", "");
					netConfirm.setConfirmBtnText("自动开启");
					netConfirm.setThreeBtnText("设置网络");
					netConfirm.setCancelBtnText("取消");
					netConfirm.setThreeMethodName("onNetSetting");
				}
				netConfirm.showDialog();
			}
		} catch (Exception ex) {
			Log.i("Systemout", ex.toString());
			ex.printStackTrace();
		}
	}

	public void onNetAutoOpen(Integer index) {
		// The helper is created on first use and kept for later calls.
		if (netCheck == null)
			netCheck = new CheckNetworkStatus(this);
		netCheck.setMobileNet(true);
	}

	public void onNetSetting(Integer index) {
		Intent wifiSettingsIntent = new Intent(
				Settings.ACTION_WIRELESS_SETTINGS);
		startActivity(wifiSettingsIntent);
	}

	public void submitThreadStart(Integer index) {
		newThreadToSubmit();
	}

	public void commHiddenKeyboard() {
		// Making theForm focusable in touch mode and requesting focus moves focus off any input
		// field inside it.
		findViewById(R.id.theForm).setFocusable(true);
		findViewById(R.id.theForm).setFocusableInTouchMode(true);
		findViewById(R.id.theForm).requestFocus();
	}

	// 验证执行参数：0提交，1直接返回
	public void callBackConfirm(Integer index) {
		// 0 starts the submit thread and 1 returns. Any other value does nothing.
		switch (index) {
		case 0:
			newThreadToSubmit();
			break;
		case 1:
			jumpToActivity();
			break;
		}
	}

	public void callBackCancel(Integer index) {
		// Only 1 returns; every other value does nothing.
		switch (index) {
		case 1:
			jumpToActivity();
			break;
		}
	}

	// 显示网络设置窗口
	public void showNetSetting() {
		if (netConfirm == null) {
			netConfirm = new UIAlertConfirm(this, this,
					"网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。", "onNetAutoOpen", "");
			netConfirm.setConfirmBtnText("自动开启");
			netConfirm.setThreeBtnText("设置网络");
			netConfirm.setCancelBtnText("取消");
			netConfirm.setThreeMethodName("onNetSetting");
		}
		netConfirm.showDialog();
	}

	@Override
	public void returnButtonOnclickLisenter(Integer key) {
		// super calls jumpToActivity, which is empty in this class unless overridden, then
		// returnToHomeListener runs.
		super.returnButtonOnclickLisenter(key);
		returnToHomeListener();
	}

	public void onInfoEditBtnClickLisenter(Integer id) {
		// The edit button goes through the same network check and validation as a normal submit.
		onSubmitFormDataListener(id);
	}

	// 返回
	public void jumpToActivity() {
	}

}
