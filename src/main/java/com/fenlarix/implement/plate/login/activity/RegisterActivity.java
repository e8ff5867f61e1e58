/*
 * Registration screen built on the same form hooks as login. onCreate fills the job and
 * machine-type spinners from base code lists and pre-fills the location when one is known.
 * checkFormData copies the form into user and validates it. executeSubmitFormData then registers
 * user and stores the resulting member. Back and return both go to LoginActivity. A successful
 * registration ends through the success alert's dismiss callback with RESULT_OK.
 */
package com.fenlarix.implement.plate.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsCommBaseCodeDetail;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.service.BaseDataControlService;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIAreaGroup;
import com.fenlarix.platform.ui.UICheckBox;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.List;

/**
 * 注册
 * 
 * 
 */
public class RegisterActivity extends JEREHBaseFormActivity {
	/**
	 * Created on first submit and reused for later attempts.
	 */
	private UserLoginorRegisterService userService ;
	/**
	 * Replaced with a fresh object by initFormObject and then filled from the form by
	 * checkFormData.
	 */
	private  ViWcmCommonMember user ;

	private UIAreaGroup areaGroup;
	private UISpinner job;
	private UISpinner machineType1;
	private UISpinner machineType2;
	private UISpinner machineType3;
	private UIEditText machine1;
	private UIEditText machine2;
	private UIEditText machine3;
	private LinearLayout ownMchine;
	private UICheckBox isWant;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tb_register_page);
		ownMchine = (LinearLayout)findViewById(R.id.ownMchine);
		areaGroup = (UIAreaGroup) findViewById(R.id.location);
		job = (UISpinner)findViewById(R.id.jobId);
		machineType1 =(UISpinner)findViewById(R.id.machineType1);
		machineType2 =(UISpinner)findViewById(R.id.machineType2);
		machineType3 =(UISpinner)findViewById(R.id.machineType3);
		machine1 = (UIEditText)findViewById(R.id.machine1);
		machine2 = (UIEditText)findViewById(R.id.machine2);
		machine3 = (UIEditText)findViewById(R.id.machine3);
		isWant = (UICheckBox)findViewById(R.id.isWant);
		
		// Each spinner is initialised from a base code list fetched by code.
		List<BbsCommBaseCodeDetail> list = BaseDataControlService.getBaseDataList(this, "CD10001");
		job.init(new UIControlUtils.UIDataControlUtils().getUIProperyList(list));
		
		list = BaseDataControlService.getBaseDataList(this, "CD90001");
		// All three machine-type spinners are built from the same fetched list, each through its
		// own property list.
		machineType1.init(new UIControlUtils.UIDataControlUtils().getUIProperyList(list));
		machineType2.init(new UIControlUtils.UIDataControlUtils().getUIProperyList(list));
		machineType3.init(new UIControlUtils.UIDataControlUtils().getUIProperyList(list));
		
		alert = new UIAlertNormal(this);		
		initFormObject();
		
		// Sets the area only when a location string is present, shortened by SubString to its
		// first 20 characters.
		if(!JEREHCommStrTools.getFormatStr(LocationService.getBaiduLocation(this)).equalsIgnoreCase(""))
			areaGroup.setText(JEREHCommStrTools.SubString(LocationService.getBaiduLocation(this), 0, 20, false));
	}

	public void onLoginBtnClickLisenter(Integer tg){
		Intent intent = new Intent(this, LoginActivity.class);
		// Opens login and closes this screen at once; it differs from returnButtonOnclickLisenter
		// only in the slide direction.
		startActivityForResult(intent, 2013);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	/**
	 * Always returns true after replacing user, so earlier form values are dropped.
	 */
	public boolean initFormObject() {
		user = new ViWcmCommonMember();
		return true;
	}

	
	public void returnButtonOnclickLisenter(Integer tg){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 2013);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	public boolean checkFormData() {
		getFormObjectValue(user, true);
		// Starts false and becomes true only when every check passes; each failed check shows its
		// own alert.
		boolean result = false;
		if(user.getUsern()==null||user.getUsern().equals("")){
			alert.updateView(getString(R.string.register_username)+getString(R.string.register_noempty), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}else if(!JEREHCommStrTools.checkPhoneOrMobie(user.getUsern(), 1)){
			alert.updateView("手机号格式有误", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}else if(user.getPassword()==null||user.getPassword().equals("")||user.getPassword().length()<6||user.getPassword().length()>16){
			alert.updateView(getString(R.string.register_psd)+getString(R.string.register_noempty), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}else{
			result = true;
		}
		return result;
	}
	
	
	public void onBackPressed() {
		// Back behaves like the return button and goes to the login screen instead of simply
		// closing.
		returnButtonOnclickLisenter(0);
	}
	
	public void executeSubmitFormData() {
		if(userService==null){
			userService = new UserLoginorRegisterService();
		}
		result = userService.userRegister(this, user);
		if (result != null) {
			if (result.getResultCode().equalsIgnoreCase(
					Constants.CodeFactroy.CODE_SUCCESS)) {
				// Clears stored members so only the new one remains, just as at login.
				JEREHDBService.deleteAll(this, ViWcmCommonMember.class);

				ViWcmCommonMember selfObject = null;
				List<ViWcmCommonMember> selfList = (List<ViWcmCommonMember>) JEREHCommStrTools.getListByJson(result
						.getResultObject(), ViWcmCommonMember.class);
				if (selfList != null && selfList.size() > 0) {
					selfObject = selfList.get(0);
				}

				if (selfObject != null) {
					JEREHDBService.saveOrUpdate(this, selfObject);
					UserContants.setUserInfo(selfObject);
					selfObject.setTemp(false);
				} else {
					// When the response holds no member list, the form's own user object is stored
					// as the current member.
					UserContants.setUserInfo(user);
					JEREHDBService.saveOrUpdate(this, user);
				}
			}
		}
	}

	public void submitFormDataCallBack() {
		if (result != null&&result.getResultCode().equalsIgnoreCase(
							Constants.CodeFactroy.CODE_SUCCESS)
				) {
			SystemStartCol.checkPushService(this);
			// The alert gets this activity as its delegate object, so the success path continues
			// in onUIAlertNormalDimiss rather than finishing here.
			alert.setDetegeObject(this);
			alert.updateView(getString(R.string.register_succ), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}else{
			// A failure leaves the screen open and shows the server message for the normal alert
			// time.
			alert.updateView(result.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}
	
	/**
	 * Releases the alert, returns RESULT_OK and closes with a fade.
	 */
	public void onUIAlertNormalDimiss(Integer tg) {
		alert = null;
		Intent it = new Intent();
		setResult(Activity.RESULT_OK, it);
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
	
	
	public void loginListener(Integer tag) {
		ActivityAnimationUtils
				.commonTransition(this, LoginActivity.class, 5);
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case 2013:{
				// Closes this screen when the login started with request 2013 reports RESULT_OK.
				if(Activity.RESULT_OK == resultCode) finish();
			}
		}
	}
	@Override
	public void jumpToActivity() {
		 // This exit closes the screen without touching the push service.
		 finish();
		 overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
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
