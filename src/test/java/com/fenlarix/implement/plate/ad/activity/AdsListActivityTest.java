/*
 * Starts AdsListActivity directly on a freshly installed database seeded with seven ads. The list
 * shows the newest five, with the newest last. A pull-to-refresh gesture prepends the two older
 * ads. Tapping a row marks that ad read in the database and opens its URL in ChatWebViewActivity.
 * Pages load on a background thread nested in BasePage and post back to the main looper;
 * waitForPage joins that thread and then idles the looper.
 */
package com.fenlarix.implement.plate.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.ui.PullToRefreshListView;

import java.sql.Timestamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads list started on its own (manifest entry point) on the ads the local table holds: the newest
 * page, newest last; a pull adds the older page; a tapped row is stored as read and opens its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsListActivityTest {

	@Test
	public void listsPagesAndOpensStoredAds() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// coverDatabase installs the bundled database so the BbsAds table exists before rows are
		// saved.
		JEREHDBCopyTools.coverDatabase(ctx);
		// Ids 1..7 get increasing send times. The day is made by appending i to a fixed prefix,
		// which stays a valid timestamp only while i is a single digit.
		for (int i = 1; i <= 7; i++) {
			BbsAds ads = new BbsAds();
			ads.id = i;
			ads.title = "广告" + i;
			ads.summary = "摘要" + i;
			ads.url = "http://www.shop.example/ads/" + i + ".htm";
			ads.sendDate = Timestamp.valueOf("2024-06-0" + i + " 10:00:00");
			assertTrue(JEREHDBService.saveOrUpdate(ctx, ads));
		}

		AdsListActivity act = Robolectric.buildActivity(AdsListActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) act.findViewById(R.id.listview);
		ListView listView = pull.getRefreshableView();
		waitForPage();
		// The first page holds five of the seven ads.
		assertEquals(5, listView.getAdapter().getCount());
		// the newest five (3..7), the newest last
		View row = listView.getAdapter().getView(4, null, listView);
		assertEquals("广告7", ((TextView) row.findViewById(R.id.singleTitle)).getText().toString());
		assertEquals("摘要7", ((TextView) row.findViewById(R.id.singleSummary)).getText().toString());
		assertEquals(JEREHCommDateTools.convertDateToText(Timestamp.valueOf("2024-06-07 10:00:00")),
				((TextView) row.findViewById(R.id.singleTime)).getText().toString());
		// An ad with no image hides the image view instead of leaving it empty.
		assertEquals(View.GONE, row.findViewById(R.id.singleImg).getVisibility());
		assertEquals("广告3", ((BbsAds) listView.getAdapter().getItem(0)).title);

		// a pull loads the older page above
		assertTrue(pull.isBeingDraggedToTrue(1));
		long now = SystemClock.uptimeMillis();
		// A bare ACTION_UP at 0,0 completes the pull and starts the load of the older page.
		pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		waitForPage();
		// The two older ads join the list, and the oldest now sits at position 0.
		assertEquals(7, listView.getAdapter().getCount());
		assertEquals("广告1", ((BbsAds) listView.getAdapter().getItem(0)).title);

		// Position 6 is ad 7, which is still unread before the tap.
		assertFalse(JEREHDBService.load(ctx, BbsAds.class, 7).isRead);
		// Clicking the row's panel stores the read flag at once, before any screen is opened.
		listView.getAdapter().getView(6, null, listView).findViewById(R.id.singleMessagePanel).performClick();
		assertTrue(JEREHDBService.load(ctx, BbsAds.class, 7).isRead);
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(ChatWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.shop.example/ads/7.htm", web.getSerializableExtra("messageURL"));
	}

	/** The page loads on a thread of BasePage's, then posts its callback to the main looper. */
	private static void waitForPage() throws InterruptedException {
		// Only threads already running are joined, each for up to 10 s; a thread started after
		// this snapshot is not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(BasePage.class.getName() + "$")) {
				thread.join(10000);
			}
		}
		// idle() runs the callback the finished thread posted, which fills the adapter.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
