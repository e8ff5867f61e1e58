/*
 * Runs the energy screens under Robolectric against the backend: the gift-exchange tab, the
 * growth-line tab and the growth detail with its pages. The backend starts once for the class, and
 * before each test the bundled database is restored and nobody is signed in. login(id) fetches a
 * member from the backend, stores it and makes it the current user. Screens load in the
 * background, so checks go through waitFor, which runs the main looper until a condition holds or
 * 20 seconds pass; ClubJobsTest also uses scrollToEnd.
 */
package com.fenlarix.implement.plate.energy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * The energy jobs against the backend stand-in (stubs/backend): seeded member 1 (baby 14 months), member 2
 * (120 points), member 3 (newborn), gifts and growth lines.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyActivityTest {

	private Context ctx;

	/**
	 * Started once for the whole class, unlike ClubJobsTest, which starts it before every test.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.Backend.start();
	}

	@Before
	public void guest() {
		ctx = RuntimeEnvironment.getApplication();
		// Each test starts as a guest on a freshly restored store; tests that need a member call
		// login.
		JEREHDBCopyTools.coverDatabase(ctx);
		UserContants.setUserInfo(null);
	}

	@Test
	public void homeOpensTheAskedTabAndEachTabLoadsOnce() throws Exception {
		login(1);
		// The club-center entry on the home screen opens the energy screen on tab 1, the growth
		// line.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.clubCenter).performClick();
		EnergyActivity act = started(home, EnergyActivity.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager);
		assertEquals(1, pager.getCurrentItem());
		final ListView lines = growthList(act);
		// Member 1 has three lines, and the loading dialog must be closed once they are drawn.
		waitFor(() -> lines.getAdapter().getCount() == 3 && !loadingShown());

		// tap and swipe switch tabs; coming back does not load again
		act.findViewById(R.id.oneFrame).performClick();
		assertEquals(0, pager.getCurrentItem());
		final GridView grid = giftGrid(act);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		// Swiping back runs the looper; no loading dialog means the tab did not load again.
		pager.setCurrentItem(1);
		idle();
		assertFalse(loadingShown());
		pager.setCurrentItem(0);
		act.findViewById(R.id.twoFrame).performClick();
		assertEquals(1, pager.getCurrentItem());
		// The lines from the first load are still there after the round trip.
		assertEquals(3, lines.getAdapter().getCount());

		// the home's other entry opens the exchange tab
		home.findViewById(R.id.powerExchange).performClick();
		assertEquals(0, ((ViewPager) started(home, EnergyActivity.class).findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void exchangeTabShowsTheBackendsMemberAndPagesGiftsByScore() throws Exception {
		ViWcmCommonMember member = login(1);
		final int score = member.getNowScore();
		// The local score is zeroed so the label can only show the right number if it comes from
		// the backend.
		member.setNowScore(0);
		EnergyActivity act = Robolectric.buildActivity(EnergyActivity.class).setup().get();
		assertEquals(member.getUsern(), ((TextView) act.findViewById(R.id.name)).getText().toString());
		final TextView energy = (TextView) act.findViewById(R.id.energy);
		// The label is the fixed text, two spaces, then the score.
		waitFor(() -> energy.getText().toString().equals("我的能量  " + score));
		// The backend's score is also written back to the local store.
		assertEquals(score, JEREHDBService.load(ctx, ViWcmCommonMember.class, 1).getNowScore());

		final GridView grid = giftGrid(act);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		scrollToEnd(grid);
		// Scrolling to the end loads the second page of 10.
		waitFor(() -> grid.getAdapter().getCount() == 20);
		// Gifts are sorted by redeem score in ascending order across both pages.
		for (int i = 1; i < 20; i++)
			assertTrue(gift(grid, i - 1).getRedeemScore() <= gift(grid, i).getRedeemScore());

		// a guest sees no member header
		UserContants.setUserInfo(null);
		JEREHDBService.deleteAll(ctx, ViWcmCommonMember.class);
		act = Robolectric.buildActivity(EnergyActivity.class).setup().get();
		// A guest's member header is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, act.findViewById(R.id.person_content).getVisibility());
	}

	@Test
	public void exchangeAsksLoginAndPointsThenLowersThemWhereTheBackendAgrees() throws Exception {
		// a guest is asked to log in
		EnergyActivity act = Robolectric.buildActivity(EnergyActivity.class).setup().get();
		GridView grid = loadedGrid(act);
		exchange(grid, 50);
		// A guest's exchange asks for a login and never reaches the backend.
		assertTrue(dialogText().contains("请先登录"));

		// member 2 (120 points): a gift of 450 is too dear
		final int points = login(2).getNowScore();
		act = Robolectric.buildActivity(EnergyActivity.class).setup().get();
		grid = loadedGrid(act);
		final TextView energy2 = (TextView) act.findViewById(R.id.energy);
		waitFor(() -> energy2.getText().toString().equals("我的能量  " + points));
		exchange(grid, 450);
		// With 120 points, a 450 gift is refused on the client with a toast.
		assertEquals("积分不足！", ShadowToast.getTextOfLatestToast());
		// with a stale local score the client lets it through, the backend refuses
		UserContants.getUserInfo(ctx).setNowScore(1000);
		exchange(grid, 450);
		confirm();
		waitFor(() -> dialogText().equals("能量不足，兑换失败"));
		assertEquals(points, backendMember(2).getNowScore());

		// member 1: confirmed, the backend takes the points, the screen and the store follow
		final int score = login(1).getNowScore();
		act = Robolectric.buildActivity(EnergyActivity.class).setup().get();
		grid = loadedGrid(act);
		final TextView energy = (TextView) act.findViewById(R.id.energy);
		waitFor(() -> energy.getText().toString().equals("我的能量  " + score));
		exchange(grid, 50);
		// Member 1 is asked to confirm the price first; after the backend agrees, screen, local
		// store and backend all drop by 50, so a score of 300 becomes 250.
		assertTrue(dialogText().contains("兑换将花费您50能量"));
		confirm();
		waitFor(() -> dialogText().equals("兑换成功，花费50能量"));
		assertEquals("我的能量  " + (score - 50), energy.getText().toString());
		assertEquals(score - 50, JEREHDBService.load(ctx, ViWcmCommonMember.class, 1).getNowScore());
		assertEquals(score - 50, backendMember(1).getNowScore());
	}

	@Test
	public void growthLineShowsTheLinesUpToTheBabysAgeOrOffersTheWebPage() throws Exception {
		login(1);
		// The flag extra, passed as the string "1", opens the growth tab directly.
		EnergyActivity act = Robolectric.buildActivity(EnergyActivity.class, new Intent().putExtra("flag", "1")).setup().get();
		final ListView lines = growthList(act);
		waitFor(() -> lines.getAdapter().getCount() == 3 && !loadingShown());
		// The first row shows the line's month range, parenting experience and recommended formula
		// stage.
		View row = lines.getAdapter().getView(0, null, lines);
		assertEquals("6月~12月宝宝", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("育儿经验:学步", ((TextView) row.findViewById(R.id.info)).getText().toString());
		assertEquals("推荐奶粉段数3段", ((TextView) row.findViewById(R.id.summary)).getText().toString());

		// five months: one line drawn as two rows; the second, recycled from the first, shows its message
		login(2);
		act = Robolectric.buildActivity(EnergyActivity.class, new Intent().putExtra("flag", "1")).setup().get();
		final ListView one = growthList(act);
		waitFor(() -> one.getAdapter().getCount() == 2 && !loadingShown());
		// Row 0 hides its message; row 1, built by reusing row 0's view, must show it again, so
		// the adapter has to reset visibility on reuse.
		View first = one.getAdapter().getView(0, null, one);
		assertEquals(View.GONE, first.findViewById(R.id.message).getVisibility());
		assertEquals(View.VISIBLE, one.getAdapter().getView(1, first, one).findViewById(R.id.message).getVisibility());

		// a newborn has no line yet: the loading still closes
		login(3);
		act = Robolectric.buildActivity(EnergyActivity.class, new Intent().putExtra("flag", "1")).setup().get();
		final ListView none = growthList(act);
		// The newborn has no line, and the loading dialog must still close on the empty result.
		waitFor(() -> !loadingShown());
		assertEquals(0, none.getAdapter().getCount());

		// a guest is offered registration: "no thanks" only closes, "go now" opens the page
		UserContants.setUserInfo(null);
		JEREHDBService.deleteAll(ctx, ViWcmCommonMember.class);
		act = Robolectric.buildActivity(EnergyActivity.class).setup().get();
		act.findViewById(R.id.twoFrame).performClick();
		assertEquals("您还没有注册账户，现在就去注册账户", dialogText());
		// The second button only closes the prompt and starts nothing; the first opens the
		// registration page in ChatWebViewActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.secondBtn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(act).getNextStartedActivity());
		act.findViewById(R.id.twoFrame).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.firstBtn).performClick();
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(ChatWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.baby-portal.example/member/reg.htm", web.getStringExtra("messageURL"));
	}

	@Test
	public void growthDetailShowsTheStagesProductsAndSectionsAndOpensTheirMore() throws Exception {
		login(1);
		EnergyActivity act = Robolectric.buildActivity(EnergyActivity.class, new Intent().putExtra("flag", "1")).setup().get();
		final ListView lines = growthList(act);
		waitFor(() -> lines.getAdapter().getCount() == 3);
		// The first line's more button opens the detail, whose title is the line's formula-stage
		// text.
		lines.getAdapter().getView(0, null, lines).findViewById(R.id.more).performClick();
		BabyGrowDetailActivity detail = started(act, BabyGrowDetailActivity.class);
		assertEquals("推荐奶粉段数3段", ((TextView) detail.findViewById(R.id.title)).getText().toString());

		// the products of stage 3, a tap opens one
		final ListView products = find(detail.getWindow().getDecorView(), ListView.class);
		waitFor(() -> products.getAdapter().getCount() == 2);
		WcmCmsProduct product = (WcmCmsProduct) products.getAdapter().getItem(0);
		assertEquals(3, product.getId());
		// A null view is passed, so opening the product must depend only on the position; product
		// 3 goes out under "machine".
		products.performItemClick(null, 0, 0);
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, ((WcmCmsProduct) open.getSerializableExtra("machine")).getId());

		// sections of the line's projects: vaccines, parenting, season, food
		assertEquals(View.VISIBLE, detail.findViewById(R.id.one).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.two).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.three).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.four).getVisibility());
		assertTrue(html(detail.findViewById(R.id.web_four)).contains("添加米粉"));

		// "more" of parenting: its type's projects up to the line's month
		detail.findViewById(R.id.loadMoresec).performClick();
		BabyGrowDetailInfoActivity info = started(detail, BabyGrowDetailInfoActivity.class);
		final View web = info.findViewById(R.id.webview);
		waitFor(() -> html(web) != null && html(web).contains("抬头练习"));
		assertFalse(html(web).contains("学步"));
		assertFalse(html(web).contains("添加米粉"));
	}

	@Test
	public void screensDropLocalRowsTheBackendNoLongerLists() throws Exception {
		// A gift and a project with id 999 are stored locally; the backend lists neither.
		ViWcmCmsGift gift = new ViWcmCmsGift();
		gift.setId(999);
		JEREHDBService.saveOrUpdate(ctx, gift);
		WcmCommonBabyProject project = new WcmCommonBabyProject();
		project.setId(999);
		JEREHDBService.saveOrUpdate(ctx, project);

		// The energy screen's gift sync removes the stray gift.
		Robolectric.buildActivity(EnergyActivity.class).setup();
		waitFor(() -> JEREHDBService.load(ctx, ViWcmCmsGift.class, 999) == null);
		// A line covering months 0 to 3 with no projects is enough for the detail screen to sync
		// projects and drop the stray one.
		BabyGrowLine line = JSON.parseObject("{\"id\":1,\"startMon\":0,\"endMon\":3,\"projectList\":[]}", BabyGrowLine.class);
		Robolectric.buildActivity(BabyGrowDetailActivity.class, new Intent().putExtra("growLine", line)).setup();
		waitFor(() -> JEREHDBService.load(ctx, WcmCommonBabyProject.class, 999) == null);
	}

	/** The backend's member, stored and made the app's logged-in user. */
	private ViWcmCommonMember login(int id) {
		// The member is stored as well as set as current, because screens also read the member
		// from the local store.
		ViWcmCommonMember member = backendMember(id);
		JEREHDBService.saveOrUpdate(ctx, member);
		UserContants.setUserInfo(member);
		return member;
	}

	private ViWcmCommonMember backendMember(int id) {
		// The own-info call with page 1, size 10 and the member id returns that member as the
		// first element of a JSON array; an unknown id gives an empty array and get(0) throws.
		Object rows = new GiftControlService(ctx).getOwnInfo(ctx, 1, 10, id).getResultObject();
		return JSON.parseArray(rows.toString(), ViWcmCommonMember.class).get(0);
	}

	/**
	 * Waits for the first page of 10 gifts so exchange can find one by score.
	 */
	private GridView loadedGrid(Activity act) throws Exception {
		final GridView grid = giftGrid(act);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		return grid;
	}

	private static ViWcmCmsGift gift(GridView grid, int i) {
		return (ViWcmCmsGift) grid.getAdapter().getItem(i);
	}

	/** Taps "exchange" on the gift of that score. */
	private static void exchange(GridView grid, int score) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (gift(grid, i).getRedeemScore() == score) {
				grid.getAdapter().getView(i, null, grid).findViewById(R.id.exchange).performClick();
				return;
			}
		fail("no gift of " + score);
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
	}

	/**
	 * Reads the message view of the last dialog shown; throws if no dialog has been shown.
	 */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/**
	 * True while any shown dialog is still up and its message reads the loading text.
	 */
	private static boolean loadingShown() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View m = d.findViewById(R.id.message);
			if (d.isShowing() && m instanceof TextView && ((TextView) m).getText().toString().equals("正在加载"))
				return true;
		}
		return false;
	}

	/**
	 * The HTML of the last loadDataWithBaseURL call, or null before any, which callers must check
	 * first.
	 */
	private static String html(View web) {
		return shadowOf((WebView) web).getLastLoadDataWithBaseURL() == null ? null
				: shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
	}

	/** Scrolls to the last row and lets the list come to rest there (AutoLoadListener). */
	public static void scrollToEnd(AbsListView list) {
		// Selecting the last row and laying the list out at 480×800 makes the visible positions
		// reach the end.
		list.setSelection(list.getAdapter().getCount() - 1);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// No real scrolling happens, so the list's own scroll listener is read by reflection and
		// told the list is idle.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(list, "mOnScrollListener");
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static GridView giftGrid(Activity act) {
		// Depth-first from the window's root, so it returns the first GridView met.
		return find(act.getWindow().getDecorView(), GridView.class);
	}

	private static ListView growthList(Activity act) {
		return find(act.getWindow().getDecorView(), ListView.class);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> cls) {
		// Visits each view before its children, going depth-first, and stops at the first match;
		// null if none matches.
		if (cls.isInstance(v))
			return (T) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null)
					return t;
			}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T started(Activity from, Class<T> cls) {
		// Takes the next started intent off the queue, checks its target class and builds that
		// activity through setup.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the backend's answers have come back and done holds. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// The deadline is 20 seconds; the condition is checked before the deadline, so a condition
		// met on the last pass still counts.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Running the looper before each check delivers callbacks the background work has
			// posted.
			idle();
			if (done.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// The short sleep lets background requests finish before the next pass.
			Thread.sleep(20);
		}
	}
}
