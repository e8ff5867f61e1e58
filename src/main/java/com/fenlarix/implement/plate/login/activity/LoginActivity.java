/*
 * Login screen built on the JEREHBaseFormActivity form hooks. checkFormData copies the form into
 * user and requires a non-empty account and password. executeSubmitFormData then sends user to the
 * login service and stores the returned member. Both share the inherited result field with
 * submitFormDataCallBack. On success the local member table is replaced with the logged-in member,
 * and the activity finishes with RESULT_OK.
 */
package com.fenlarix.implement.plate.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.user.col.UserAccountCol;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.List;

/**
 * 登陆
 * 
 * 
 */
public class LoginActivity extends JEREHBaseFormActivity {
	private UserLoginorRegisterService userService ;
	private  ViWcmCommonMember user ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		submitHintMsg = "正在登录";
		setContentView(R.layout.tb_login_page);
		user = new ViWcmCommonMember();
		alert = new UIAlertNormal(this);		
		//同步填充数据
		if(new UserAccountCol(this).accountIsExsit() && !UserContants.getUserInfo(this).isTemp()){
			super.setFormObjectValue(UserContants.getUserInfo(this));
		}
	}

	public void onRegisterBtnClickLisenter(Integer tg){
		Intent intent = new Intent(this, RegisterActivity.class);
		// The activity finishes right after starting registration, so it does not stay open to
		// receive request 2013.
		startActivityForResult(intent, 2013);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	public void onInfoForgetClickLisenter(Integer tg){
		
	}

	public boolean checkFormData() {
		// Fills user from the form fields; both checks below read these copied values.
		getFormObjectValue(user, true);
		boolean result = true;
		// The account is checked before the password, so at most one alert is shown per attempt.
		if(user.getUsern()==null||user.getUsern().equals("")){
			alert.updateView("请输入账号", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			result=  false;
		}else if(user.getPassword()==null||user.getPassword().equals("")){
			alert.updateView("请输入密码", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			result=  false;
		}
		return result;
	}
	
	public void executeSubmitFormData() {
		if(userService==null){
			userService = new UserLoginorRegisterService();
		}
		result = userService.userLogin(this, user);
		if (result != null ) {
			if (result.getResultCode().equalsIgnoreCase(
					Constants.CodeFactroy.CODE_SUCCESS)) {
				// Clears every stored member before saving, so exactly one member row is kept
				// after a successful login.
				JEREHDBService.deleteAll(this, ViWcmCommonMember.class);

				ViWcmCommonMember selfObject = null;
				// The response is first read as a JSON list and only its first element is used.
				List<ViWcmCommonMember> selfList = (List<ViWcmCommonMember>) JEREHCommStrTools.getListByJson(result
								.getResultObject(), ViWcmCommonMember.class);
				if (selfList != null && !selfList.isEmpty()) {
					selfObject = selfList.get(0);
					
				}

				if (selfObject != null) {
					JEREHDBService.saveOrUpdate(this, selfObject);
					UserContants.setUserInfo(selfObject);
					selfObject.setTemp(false);
				} else {
					// When the list yields nothing, the same payload is parsed as a single member
					// object.
					ViWcmCommonMember object = JSONArray
							.parseObject(JEREHCommStrTools.getFormatStr(result.getResultObject()),
									ViWcmCommonMember.class);
					
					UserContants.setUserInfo(object);
					
					JEREHDBService.saveOrUpdate(this, object);
				}
			}
		}
	}

	public void submitFormDataCallBack() {
		// Success dismisses and releases the alert, checks the push service and returns RESULT_OK
		// to the caller.
		if (result != null&&result.getResultCode().equalsIgnoreCase(
								Constants.CodeFactroy.CODE_SUCCESS)) {
			alert.dismiss();
			alert =null;
			SystemStartCol.checkPushService(this);
			
			Intent it = new Intent();
			setResult(Activity.RESULT_OK, it);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}else{
			// A failure shows the server's message for the longer alert time and leaves the form
			// open for another try.
			alert.updateView(result.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
			alert.showDialog();
		}
		
	}
	
	public void OAuthClickListener(Integer tag) {
		 switch (tag) {
		case 1:
			break;
		case 2:
			break;
		default:
			break;
		}
	}
	@Override
	public void jumpToActivity() {
		// Unlike the success path, this exit starts the push service instead of only checking it.
		SystemStartCol.startPushService(this);
		 finish();
		 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case 2013:{
				// Closes this screen too when a child started with request 2013 reports RESULT_OK.
				if(Activity.RESULT_OK == resultCode) finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
