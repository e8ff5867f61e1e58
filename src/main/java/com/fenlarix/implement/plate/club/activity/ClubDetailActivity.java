/*
 * Community detail screen. It places a ClubDetailPage for the topic and club id from the intent
 * inside the shared content ScrollView, under a fixed title with the right button hidden. The page
 * refreshes through onInfoEditBtnClickLisenter, and shared constants are cleared when the screen
 * opens and again when it closes.
 */
package com.fenlarix.implement.plate.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.implement.plate.club.page.ClubDetailPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * @Description 说明：妈妈社区二级页
 */
public class ClubDetailActivity extends JEREHBaseActivity {
	
	private ClubDetailPage detailPage; //妈妈社区二级页主体
	private WcmCmsTopic zatan;
	private int clubId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_content_view);
		// zatan is null when the intent has no such extra, and it is passed on to the page as is.
		zatan = (WcmCmsTopic) getIntent().getSerializableExtra("zatan");
		// club_id is read as a Serializable and turned into an int by getFormatInt.
		clubId = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("club_id"));
		((TextView) findViewById(R.id.topTitle)).setText("母婴社区");
		findViewById(R.id.rightBtn).setVisibility(View.GONE);
		detailPage = new ClubDetailPage(this,zatan,clubId);
		((ScrollView)findViewById(R.id.contentView)).addView(detailPage.getView());
		Constants.clearObj();
	}
	
	/**
	 * The flag argument is ignored, and every call refreshes the whole page.
	 */
	public void onInfoEditBtnClickLisenter(Integer flag) {
		detailPage.flushPage();
	}

	@Override
	public void jumpToActivity() {
		Constants.clearObj();
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
}
