/*
 * Hosts the energy page selected by an integer flag from the launching intent, and refreshes its
 * state when the user comes back to it. On restart it reloads the page's second view at once.
 * Then, on a background thread, it fetches the current member's record, saves it and replaces the
 * cached user info. Registration requests go to RegisterActivity for a result.
 */
package com.fenlarix.implement.plate.energy.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.energy.page.EnergyNormalPage;
import com.fenlarix.implement.plate.login.activity.RegisterActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.socket.object.DataControlResult;

public class EnergyActivity extends JEREHBaseFormActivity {

	private EnergyNormalPage energyPage;

	private ClubControlService clubControlService;

	private int flag;

	private DataControlResult memberResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clubControlService = new ClubControlService(this);
		// Unlike the other energy screens, flag is read as a String extra, as the single-property
		// commonTransition puts it.
		flag = JEREHCommNumTools.getFormatInt(getIntent().getStringExtra("flag"));
		energyPage = new EnergyNormalPage(this,flag);
		setContentView(energyPage.getView());
		JEREHBaseActivity.CheckEntity c = new JEREHBaseActivity.CheckEntity();
		c.delete(ViWcmCmsGift.class);
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 打开注册页面
	@Override
	public void confirmRegister(Integer isAuto) {
		Intent intent = new Intent(this, RegisterActivity.class);
		// Request code 2013 is what identifies this launch in any returned result.
		startActivityForResult(intent, 2013);
	}

	@Override
	protected void onRestart() {
		energyPage.getTwoView().flushPage();
		// The network call runs off the main thread and writes memberResult there. A parse or save
		// failure is dropped silently and leaves the stored user info as it was.
		new Thread(new Runnable() {
			@Override
			public void run() {
				memberResult = clubControlService.getCommonInfoDetail(EnergyActivity.this, UserContants.getUserInfo(EnergyActivity.this).getId(),
						"wcm_common_member");
				if (memberResult != null && memberResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
					try {
						// The result object is turned into a string and parsed as JSON into a
						// member, which is saved before it becomes the in-memory user.
						ViWcmCommonMember member = JSONObject.parseObject(JEREHCommStrTools.getFormatStr(memberResult.getResultObject()),
								ViWcmCommonMember.class);
						clubControlService.saveEntity(EnergyActivity.this, member);
						UserContants.setUserInfo(member);
					} catch (Exception e) {
					}
				}
			}
		}).start();
		super.onRestart();
	}
}
