/*
 * Entry screen for the community. It builds ClubPage for the channel id passed as a string extra,
 * clears shared constants and cached topics and comments, and reacts to two request codes from
 * child activities. Only a RESULT_OK result triggers a refresh. Other codes go to the base class.
 */
package com.fenlarix.implement.plate.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.implement.plate.club.page.ClubPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * @Description:妈妈社区入口Activity
 */
public class ClubActivity extends JEREHBaseActivity {

	private ClubPage page;
	private int channel_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CheckEntity topicCheck = new CheckEntity();
		CheckEntity commentCheck = new CheckEntity();
		// getFormatInt parses the channel_id string extra, which may be missing.
		channel_id= JEREHCommNumTools.getFormatInt(getIntent().getStringExtra("channel_id"));
		page = new ClubPage(this,channel_id);
		this.setContentView(page.getView());
		Constants.clearObj();
		// Clears cached topics and comments through separate CheckEntity instances after the page
		// is built.
		topicCheck.delete(WcmCmsTopic.class);
		commentCheck.delete(WcmCmsTopicComment.class);
	}

	@Override
	public void jumpToActivity() {
		// The page's data is cleared before finishing, and the slide animation plays in place of
		// the default transition.
		page.clearData();
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1988:
			if (resultCode == Activity.RESULT_OK) {
				// ClubOwenActivity sets RESULT_OK after its own refresh under this code, so the
				// button refresh can pass up through it.
				page.flushPageBtn();
			}
			break;
		case 1989:
			if (resultCode == Activity.RESULT_OK) {
				// ClubMessageActivity always returns RESULT_OK when the user leaves it, which
				// reloads the unread message count.
				page.getUnReadClubMessage();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
