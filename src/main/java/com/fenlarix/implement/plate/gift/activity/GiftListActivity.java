/*
 * Hosts a GiftListPage as its whole content, creating it in onCreate, and closes with a zoom
 * transition when jumpToActivity is invoked.
 */
package com.fenlarix.implement.plate.gift.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.gift.page.GiftListPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseListActivity;

/**
 *@comment 兑换中心-兑换
 */
public class GiftListActivity extends JEREHBaseListActivity{

	private GiftListPage giftListPage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		giftListPage = new GiftListPage(this);
		setContentView(giftListPage.getView());
	}

	@Override
	public void jumpToActivity() {
		this.finish();
		// Calling this right after finish makes the zoom animations replace the default exit
		// transition.
		this.overridePendingTransition(R.anim.zoom_big, R.anim.zoom_exits);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
