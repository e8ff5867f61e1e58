/*
 * Hosts the baby wall list page, clears shared constants and cached topics on creation, and
 * refreshes whichever of the page's two views is active when any child activity returns.
 */
package com.fenlarix.implement.plate.club.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.implement.plate.club.page.BabyWallListPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;

/**
 * 
* @item 说明: 宝贝墙的主页面
 */
public class BabyWallActivity extends JEREHBaseActivity {

	private BabyWallListPage page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.page = new BabyWallListPage(this);
		this.setContentView(page.getView());
		Constants.clearObj();
		// Removes locally cached WcmCmsTopic rows, so the wall loads fresh topics.
		new CheckEntity().delete(WcmCmsTopic.class);
	}
	
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code. page.tag chooses which view is refreshed: 0
		// refreshes oneView, and anything else refreshes twoView.
		if (page.tag == 0) {
			page.oneView.flushPage();
		} else {
			page.twoView.flushPage();
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
