/*
 * Settings page that onSettingBtnClickLisenter drives from the integer param of the layout
 * buttons. Feedback (3) goes through BasePage's submit flow. checkFormData validates the text and
 * builds a BbsOpinionFeedback from the current member's contact fields. executeSubmitFormData
 * sends it, and submitFormDataCallBack shows the outcome, clearing the text only on success.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsOpinionFeedback;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.user.activity.AboutUSActivity;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;

/**
 * 设置：1检查更新 2关于我们 3意见反馈 4清除缓存 5退出登录（布局按钮的param）
 */
public class UserCenterSettingPage extends BasePage {
	private JEREHBaseActivity act;
	private EditText feedbackText;
	private BbsOpinionFeedback feedback;

	public UserCenterSettingPage(Activity act) {
		this.act = (JEREHBaseActivity) act;
		this.ctx = act;
		submitHintMsg = "正在提交反馈";
		submitConfirmMsg = "确认提交反馈吗？";
		view = LayoutInflater.from(act).inflate(R.layout.user_center_base_setting_layout, null);
		feedbackText = (EditText) view.findViewById(R.id.remark);
	}

	public void onSettingBtnClickLisenter(Integer tg) {
		// An unknown value does nothing; a null Integer would throw on unboxing.
		switch (tg) {
		case 1:
			// 有新版本时弹出下载窗口，确定后由activity的onSimpleConfirmPopMenuCancelListener开始下载
			SystemStartCol.checkVersionByDB(act, true);
			break;
		case 2:
			ActivityAnimationUtils.commonTransition(act, AboutUSActivity.class, 5);
			break;
		case 3:
			// The same tag is passed to the base submit flow, which then calls checkFormData,
			// executeSubmitFormData and the callback.
			onSubmitFormDataListener(tg);
			break;
		case 4:
			// Clears the data first, then shows the toast.
			SystemStartCol.clearData(act);
			ActivityAnimationUtils.commomToast(act, "缓存已清除");
			break;
		case 5:
			act.commonExitConfirm();
			break;
		}
	}

	@Override
	public boolean checkFormData() {
		// The text is trimmed, so whitespace-only input counts as empty and is rejected.
		String text = feedbackText.getText().toString().trim();
		if (text.equals("")) {
			ActivityAnimationUtils.commomToast(act, "请填写反馈内容");
			return false;
		}
		// Requires a logged-in user; a null member would throw at the next line.
		ViWcmCommonMember user = UserContants.getUserInfo(act);
		// A new feedback object is built on every check, so the send always uses the latest
		// validated text.
		feedback = new BbsOpinionFeedback();
		feedback.setUsername(user.getUsern());
		feedback.setPhone(user.getPhone());
		feedback.setEmail(user.getEmail());
		feedback.setQq(user.getQq());
		feedback.setTextMessage(text);
		return true;
	}

	@Override
	public void executeSubmitFormData() {
		result = new UserCenterControlService().insertFeedBack(act, feedback);
	}

	@Override
	public void submitFormDataCallBack() {
		// Assumes result and its code are non-null.
		boolean success = result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS);
		if (success) {
			// On failure the text is kept, so the user can submit it again.
			feedbackText.setText("");
		}
		alert.updateView(result.getResultMessage(), success ? R.drawable.alert_success_tip : R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
		alert.showDialog();
	}

	public View getView() {
		return view;
	}
}
