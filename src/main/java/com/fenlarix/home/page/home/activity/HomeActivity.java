/*
 * Hosts the home screen: it builds a HomePage, shows its view, runs the startup version checks and
 * calls delete on CheckEntity for WcmCmsPicRound. When a started activity returns RESULT_OK, it
 * opens ChatWebViewActivity with the returned "result" text as the message URL. It reloads the
 * home data on restart and stops ShareSDK on destroy. The update popup's cancel callback starts
 * UpdateService with a stored BbsMobileSoft record.
 */
package com.fenlarix.home.page.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.WcmCmsPicRound;
import com.fenlarix.home.page.HomePage;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.UpdateService;
import com.fenlarix.platform.tools.JEREHCommStrTools;

public class HomeActivity extends JEREHBaseActivity {

	private HomePage homePage;
	private BbsMobileSoft bbsSoft;

	/**
	 * java初始化信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		JEREHBaseActivity.CheckEntity c = new JEREHBaseActivity.CheckEntity();

		// 初始化主界面
		homePage = new HomePage(this);
		this.setContentView(homePage.getView());

		// 系统控制区域
		SystemStartCol.checkVersion(HomeActivity.this);
		SystemStartCol.checkVersionByDB(HomeActivity.this, true);
		c.delete(WcmCmsPicRound.class);
	}

	@Override
	public void jumpToActivity() {
		// Overrides the base jump so it opens the device home screen (ACTION_MAIN with
		// CATEGORY_HOME) instead of opening another page of the app.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped before the base teardown runs.
		SystemStartCol.stopShareSDK(this);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// requestCode is not checked, so any activity that returns RESULT_OK lands here; its
			// intent must carry a "result" string extra.
			String scanResult = data.getExtras().getString("result");
			ActivityAnimationUtils.commonTransition(this,
					ChatWebViewActivity.class, 5, false, new HysProperty(
							"messageURL", scanResult), new HysProperty(
							"messageTitle", "产品溯源"));
		}
	}

	@Override
	protected void onRestart() {
		// The true flag asks for a local reload as well as a network one, so returning to this
		// screen refreshes the home lists.
		homePage.startSearchNewsData(true);

		super.onRestart();
	}

	/**
	 * 处理软件升级操作
	 */
	public void onSimpleConfirmPopMenuCancelListener(Integer tg) {
		// Loads the one BbsMobileSoft row whose sid is 25. The table name is built from the
		// class's simple name. The local variable hides the bbsSoft field, which is never
		// assigned.
		BbsMobileSoft bbsSoft = JEREHDBService.singleLoadBySQL(this, BbsMobileSoft.class, "SELECT * FROM " + JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName()) + " WHERE sid=25");
		if (bbsSoft != null) {
			Intent updateIntent = new Intent(this, UpdateService.class);
			// The record is handed to UpdateService under the extra key "App". If no row exists,
			// no service is started.
			updateIntent.putExtra("App", bbsSoft);
			startService(updateIntent);
		}
	}
}
