/*
 * Shows the user's own community page. When a child activity returns RESULT_OK under request code
 * 1988, it refreshes its buttons and reports RESULT_OK upward, so the calling screen refreshes as
 * well.
 */
package com.fenlarix.implement.plate.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.implement.plate.club.page.ClubOwenPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;

public class ClubOwenActivity extends JEREHBaseActivity {
	private ClubOwenPage page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = new ClubOwenPage(this);
		this.setContentView(page.getView());
		Constants.clearObj();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1988:
			if (resultCode == Activity.RESULT_OK) {
				page.flushPageBtn();
				Intent it = new Intent();
				// The result is set only in this branch. If the user leaves without that event,
				// the caller gets the default cancelled result.
				setResult(Activity.RESULT_OK, it);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void jumpToActivity() {
		// The page's data is cleared before finishing, the same as in the other club activities.
		page.clearData();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
