/*
 * Shows the community message page. When the user leaves through jumpToActivity, it always returns
 * RESULT_OK to its caller and then clears the page's data.
 */
package com.fenlarix.implement.plate.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.implement.plate.club.page.ClubMessagePage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;

public class ClubMessageActivity extends JEREHBaseActivity {
	private ClubMessagePage messagePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messagePage = new ClubMessagePage(this);
		this.setContentView(messagePage.getView());
		Constants.clearObj();
	}

	@Override
	public void jumpToActivity() {
		Intent it = new Intent();
		// Sends an empty result Intent with RESULT_OK whether or not anything changed, so the
		// caller refreshes its unread count.
		setResult(Activity.RESULT_OK, it);
		
		messagePage.clearData();
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

}
