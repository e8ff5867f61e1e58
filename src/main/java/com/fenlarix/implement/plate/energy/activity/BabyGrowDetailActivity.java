/*
 * Shows the detail page for one growth-line entry passed in the launching intent under growLine,
 * then calls CheckEntity.delete for WcmCommonBabyProject. Going back finishes the screen with a
 * slide-right animation.
 */
package com.fenlarix.implement.plate.energy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.implement.plate.energy.page.BaByGrowlineDetailPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;

public class BabyGrowDetailActivity extends JEREHBaseFormActivity {

	private BabyGrowLine growLine;

	private BaByGrowlineDetailPage linePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be a serialized BabyGrowLine; if it is missing the result is null, and
		// that null is handed to the page as it is.
		this.growLine = (BabyGrowLine) getIntent().getSerializableExtra("growLine");
		linePage = new BaByGrowlineDetailPage(this, growLine);
		setContentView(linePage.getView());
		JEREHBaseActivity.CheckEntity c = new JEREHBaseActivity.CheckEntity();
		c.delete(WcmCommonBabyProject.class);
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
}
