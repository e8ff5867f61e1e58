/*
 * Drives the gift list screen through one long scenario. It signs in the first member the backend
 * returns, then checks the category summary texts, paging and pull-to-refresh, the sliding left
 * menu and a gift exchange that spends energy. The helpers list, names and shows read the
 * displayed list and its header back out of the view tree. waitFor, taken from the energy tests,
 * runs the main looper until background loads have posted their results. Every step after the 其他
 * click relies on the screen still showing that category.
 */
package com.fenlarix.implement.plate.gift.activity;

import static com.fenlarix.implement.plate.energy.activity.EnergyActivityTest.scrollToEnd;
import static com.fenlarix.implement.plate.energy.activity.EnergyActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.ui.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift list, started as the manifest entry point it is, against the backend stand-in (stubs/backend):
 * categories 作品 (1 gift), 家居 (2) and 其他 (21, two pages of 20).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Started once for the class, because every list load and the exchange go to this backend
		// over HTTP.
		backend.Backend.start();
	}

	@Test
	public void categoriesPageRefreshSlideAndExchange() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		JEREHDBCopyTools.coverDatabase(ctx);
		// The member comes from the backend rather than being built locally, so the score checked
		// after the exchange is the one the backend holds; get(0) needs the reply array to hold at
		// least one member.
		Object rows = new GiftControlService(ctx).getOwnInfo(ctx, 1, 10, 1).getResultObject();
		ViWcmCommonMember member = JSON.parseArray(rows.toString(), ViWcmCommonMember.class).get(0);
		// Saving the member locally and making it current lets the screen and the exchange act as
		// this member; the later load by id 1 expects this member to have id 1.
		JEREHDBService.saveOrUpdate(ctx, member);
		UserContants.setUserInfo(member);
		// Kept from before the exchange so that both the local row and the backend row can be
		// checked for a drop of exactly 50.
		final int score = member.getNowScore();

		GiftListActivity act = Robolectric.buildActivity(GiftListActivity.class).setup().get();
		TextView summary = (TextView) act.findViewById(R.id.summary);
		assertEquals(act.getString(R.string.gift_work_type_info), summary.getText().toString());
		// The first category is on show from the start, so its single gift appears without any
		// click.
		waitFor(() -> names(list(act)).contains("手绘相框"));

		// 家居, tapped twice: the second tap keeps it as it is
		act.findViewById(R.id.modelBtn).performClick();
		// The repeated click must leave the summary and the list on 家居 rather than switching to
		// anything else.
		act.findViewById(R.id.modelBtn).performClick();
		assertEquals(act.getString(R.string.gift_model_type_info), summary.getText().toString());
		waitFor(() -> names(list(act)).contains("卡通水杯") && names(list(act)).contains("婴儿浴巾"));

		// 其他: 20 a page, the rest when the list comes to rest at its end
		act.findViewById(R.id.otherBtn).performClick();
		assertEquals(act.getString(R.string.gift_other_type_info), summary.getText().toString());
		// The 21st gift is still missing at this point, which shows that the first request stopped
		// at a page of 20.
		waitFor(() -> names(list(act)).contains("贴纸20") && !names(list(act)).contains("早教点读笔"));
		ListView other = list(act);
		scrollToEnd(other);
		waitFor(() -> names(list(act)).contains("早教点读笔"));

		// a pull down refreshes from page 1 and completes
		PullToRefreshListView pull = (PullToRefreshListView) other.getParent();
		// Putting the pull view straight into the dragging state makes the ACTION_UP that follows
		// count as the end of a pull, so a refresh starts without any simulated drag movement.
		pull.isBeingDraggedToTrue(1);
		MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0);
		pull.onTouchEvent(up);
		final String refreshing = act.getString(R.string.pull_to_refresh_refreshing_label);
		// The refreshing label must be visible right after the release and gone once the refresh
		// completes; 贴纸20 still being listed shows that page 1 was loaded again.
		assertTrue(shows(pull, refreshing));
		waitFor(() -> !shows(pull, refreshing));
		assertTrue(names(list(act)).contains("贴纸20"));

		// the menu slides away and back
		final LinearLayout menu = (LinearLayout) act.findViewById(R.id.leftMenu);
		act.findViewById(R.id.move).performClick();
		// The menu counts as collapsed when its left margin is minus its own width, which puts it
		// fully off screen; the second click brings the margin back to 0.
		waitFor(() -> ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).leftMargin == -menu.getWidth());
		act.findViewById(R.id.move).performClick();
		waitFor(() -> ((ViewGroup.MarginLayoutParams) menu.getLayoutParams()).leftMargin == 0);

		// exchange as on the energy screen
		ListView gifts = list(act);
		int row = names(gifts).indexOf("贴纸20");
		// Builds a fresh row view for the gift's position from the adapter and clicks its exchange
		// button, which opens the confirm dialog.
		gifts.getAdapter().getView(row, null, gifts).findViewById(R.id.exchange).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		waitFor(() -> "兑换成功，花费50能量".equals(
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
		// Both the local database row and a new backend query must show the score lower by 50, so
		// the exchange has to update both stores.
		assertEquals(score - 50, JEREHDBService.load(ctx, ViWcmCommonMember.class, 1).getNowScore());
		rows = new GiftControlService(ctx).getOwnInfo(ctx, 1, 10, 1).getResultObject();
		assertEquals(score - 50, JSON.parseArray(rows.toString(), ViWcmCommonMember.class).get(0).getNowScore());
	}

	/** The list of the shown category. */
	private static ListView list(GiftListActivity act) {
		ViewGroup content = (ViewGroup) act.findViewById(R.id.contentView);
		// Fails if the content area holds more than one child, so the list returned always belongs
		// to the one category on show.
		assertEquals(1, content.getChildCount());
		return ((PullToRefreshListView) content.getChildAt(0).findViewById(R.id.listview)).getRefreshableView();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Adapter entries that are not gifts are skipped, so only gift names are collected.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof ViWcmCmsGift)
				names.add(((ViWcmCmsGift) list.getAdapter().getItem(i)).getName());
		return names;
	}

	/**
	 * Depth-first search for a visible TextView whose text matches exactly; only the TextView's
	 * own visibility is checked, not that of its parents.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
