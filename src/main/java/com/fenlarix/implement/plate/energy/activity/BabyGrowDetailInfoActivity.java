/*
 * Shows a growth detail-info page chosen by two integers from the launching intent, flag and
 * month, and closes with a slide-right animation.
 */
package com.fenlarix.implement.plate.energy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.implement.plate.energy.page.BaByGrowlineDetailInfoPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.tools.JEREHCommNumTools;

public class BabyGrowDetailInfoActivity extends JEREHBaseFormActivity {

	private BabyGrowLine growLine;

	private BaByGrowlineDetailInfoPage linePage;
	
	private int flag;
	
	private int month;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read as Serializable and converted by getFormatInt; the month arrives
		// under the key mon.
		this.flag = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("flag"));
		this.month = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("mon"));
		linePage = new BaByGrowlineDetailInfoPage(this, flag,month);
		setContentView(linePage.getView());
	}

	@Override
	public void jumpToActivity() {
		// Calling overridePendingTransition right after finish sets the animation used for this
		// exit.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
