/*
 * Runs the product jobs end to end on Robolectric against the backend that prepare starts: the
 * product list with paging, stage filter and refresh; the detail screen opened from the list, a
 * banner, a web page or offline; the review list; collecting; and sharing from the baby wall.
 * prepare copies in the bundled database and signs in member 1 before every test, and the
 * package-level helpers are shared with the cart tests. text, rows and shows read screens as text,
 * while held and addProduct query and insert rows through the backend's common endpoints, so tests
 * can check and seed rows that several runs may share.
 */
package com.fenlarix.implement.plate.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.club.activity.BabyWallActivity;
import com.fenlarix.implement.plate.product.activity.EvaluateListActivity;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.implement.plate.product.activity.ProductListActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The product jobs (list, detail, reviews, collect) and sharing, each from the screen a user
 * starts it from, against the backend stand-in. Member 1 (13800000001) is signed in.
 * Buy now and the cart: ProductCartJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	/**
	 * Base address of the backend's endpoints; held posts to common/index.jsp under it and
	 * addProduct posts to submit/insert.jsp.
	 */
	static final String APP = "http://www.backend.example/appbackend/";

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = prepare();
	}

	// ---- helpers (also used by the cart and forum jobs) ----

	/** The backend, the bundled database and member 1 signed in (no portal session yet). */
	static Context prepare() throws Exception {
		Backend.start();
		Context ctx = RuntimeEnvironment.getApplication();
		// The database directory may not exist in a fresh test environment, so it is created
		// before the bundled database is copied in.
		new File(Constants.FileLocation.DB_PATH).getParentFile().mkdirs();
		JEREHDBCopyTools.coverDatabase(ctx);
		signIn(1);
		// Clearing the session means shop requests go out without a session until a test posts the
		// portal login.
		UserContants.JSPSESSID = null;
		return ctx;
	}

	static void signIn(int id) {
		ViWcmCommonMember me = new ViWcmCommonMember();
		me.setId(id);
		// The account is built by appending the id, so id 1 gives an 11-digit account, while an id
		// of two digits such as 99 gives a 12-digit one.
		me.setUsern("1380000000" + id);
		me.setPassword("123456");
		UserContants.setUserInfo(me);
	}

	/** Runs the main looper until cond holds: the app's work runs on threads that post back. */
	public static void waitFor(String what, BooleanSupplier cond) throws Exception {
		// 20-second limit; each round moves the main looper's clock on by 50 ms, which also runs
		// delayed posts that are due, then sleeps 20 ms so worker threads can run.
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/**
	 * Joins the text of every visible TextView in the subtree, each followed by '|', and skips
	 * hidden subtrees; a row with a visible title and price gives "title|price|".
	 */
	public static String text(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
			sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(text(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Footer views are left out of the count so that the loading footer is not taken for a
		// row; each row is built fresh by getView with no view to reuse.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			rows.add(text(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	static boolean shows(ListView list, String s) {
		for (String r : rows(list))
			if (r.contains(s))
				return true;
		return false;
	}

	static PullToRefreshListView pull(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.listview);
	}

	/** The list's header shows a refresh under way. */
	static boolean refreshing(Activity a) {
		// A visible progress view in the list header is taken as a refresh under way.
		return pull(a).findViewById(R.id.pull_to_refresh_progress).getVisibility() == View.VISIBLE;
	}

	/** A finger pulling the list down from its top and letting go. */
	static void pullDown(PullToRefreshListView v) {
		long t = SystemClock.uptimeMillis();
		// A down at y 10 followed by moves to 60, 400 and 1200 makes a long downward drag; the
		// moves come 20 ms apart and the release comes at 100 ms.
		float[] ys = { 10, 60, 400, 1200 };
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
	}

	public static Intent next(Activity a) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen opened", it);
		return it;
	}

	static void setOnline(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected Wi-Fi network, or no active network at all, which the app reads as
		// offline.
		shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
	}

	/** How many rows of table the backend holds for the given column values. */
	static int held(String table, Object... colValues) {
		List<HysProperty> p = new ArrayList<HysProperty>();
		p.add(new HysProperty("table_name", table));
		// colValues must come in pairs of a column name and its value.
		for (int i = 0; i < colValues.length; i += 2)
			p.add(new HysProperty((String) colValues[i], colValues[i + 1]));
		// Only the total count of the reply is used.
		return new BaseControlService().execute(APP + "common/index.jsp", p).getTotalCount();
	}

	static void addProduct(int cat, String name) {
		// Inserts one product into the given category with a fixed intro, scope and price; the
		// reply is not checked.
		List<HysProperty> p = new ArrayList<HysProperty>();
		p.add(new HysProperty("table_name", "wcm_cms_product"));
		p.add(new HysProperty("obj.cat_id", cat));
		p.add(new HysProperty("obj.name", name));
		p.add(new HysProperty("obj.intro", "补货"));
		p.add(new HysProperty("obj.scope", "6个月以上"));
		p.add(new HysProperty("obj.price", 10));
		new BaseControlService().execute(APP + "submit/insert.jsp", p);
	}

	static ProductDetailActivity detail(int goodsid) throws Exception {
		ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("goodsid", goodsid)).setup().get();
		// A title longer than one character counts as loaded, because text() adds '|' after each
		// TextView, so an empty visible title alone already has length 1.
		waitFor("the product", () -> text(d.findViewById(R.id.title)).length() > 1);
		return d;
	}

	// ---- jobs ----

	@Test
	public void listFiltersPagesRefreshesAndOpensADetail() throws Exception {
		// Puts a local product with id 99999, which the backend does not hold, into the database;
		// loading the list is expected to delete it.
		JEREHDBService.saveOrUpdate(ctx, com.alibaba.fastjson.JSON.parseObject("{\"id\":99999,\"isShow\":1,\"name\":\"下架了\"}", WcmCmsProduct.class));
		// more than a page (20) of products
		if (held("wcm_cms_product") < 21)
			for (int i = 0; i < 20; i++)
				addProduct(5, "米粉" + i);
		ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class).setup().get();
		ListView list = pull(a).getRefreshableView();
		waitFor("the first page", () -> rows(list).size() == 20 && !refreshing(a));
		waitFor("the stale product to go", () -> JEREHDBService.load(ctx, WcmCmsProduct.class, 99999) == null);

		// the end of the list loads the next page below
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The two pages together must match the backend's total count.
		waitFor("the second page below the first", () -> rows(list).size() == held("wcm_cms_product"));

		// a stage tab
		a.findViewById(R.id.sixmonth).performClick();
		// The 1段 tab keeps only stage 1 products, so the 成长 formula and the 米粉 items seeded into
		// category 5 disappear.
		waitFor("1段 only", () -> shows(list, "初生配方奶粉") && !shows(list, "成长配方奶粉") && !shows(list, "米粉") && !refreshing(a));
		// the filter panel
		a.findViewById(R.id.rightBtn).performClick();
		// The right button toggles the filter panel: the first click hides it and the second shows
		// it again.
		assertEquals(View.GONE, a.findViewById(R.id.resourceMainPnael).getVisibility());
		a.findViewById(R.id.rightBtn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.resourceMainPnael).getVisibility());

		// pull to refresh shows what came meanwhile
		String fresh = "新到1段奶粉" + System.nanoTime();
		addProduct(1, fresh);
		pullDown(pull(a));
		waitFor("the new product", () -> shows(list, fresh));

		// the footer row opens nothing
		list.performItemClick(list.getChildAt(0), list.getCount() - 1, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent it = next(a);
		assertEquals(ProductDetailActivity.class.getName(), it.getComponent().getClassName());
		assertNotNull(((WcmCmsProduct) it.getSerializableExtra("machine")).getName());
	}

	@Test
	public void detailShowsTheProductFromListBannerAndWeb() throws Exception {
		// Only the id and name are passed, as from the list, so prices, images and reviews on the
		// screen must all come from loading.
		WcmCmsProduct one = new WcmCmsProduct();
		one.setId(1);
		one.setName("初生配方奶粉 1段 900g");
		ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("machine", one)).setup().get();
		waitFor("the first review", () -> d.findViewById(R.id.product_eva).getVisibility() == View.VISIBLE);
		assertTrue(text(d.findViewById(R.id.price)).contains("198"));
		assertTrue(text(d.findViewById(R.id.marketPrice)).contains("238"));
		assertEquals(2, ((ViewGroup) d.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals("物流很快。", text(d.findViewById(R.id.content)).replace("|", ""));
		assertEquals("产品评价(2)", text(d.findViewById(R.id.count)).replace("|", ""));
		assertEquals(4, ((ViewGroup) d.findViewById(R.id.score_layout)).getChildCount());
		// Tapping the method section expands it, and the bottom bar stays visible for this screen.
		d.findViewById(R.id.method_layout).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.product_method).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.bottom).getVisibility());

		// a banner or growth line: goodsid; a web page: goodsid and fromweb, without the bottom bar
		assertTrue(text(detail(3).findViewById(R.id.title)).contains("幼儿配方奶粉"));
		// Here goodsid is passed as a String rather than the int that detail() uses, and fromweb
		// hides the bottom bar.
		ProductDetailActivity web = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("goodsid", "4").putExtra("fromweb", true)).setup().get();
		waitFor("the product", () -> text(web.findViewById(R.id.title)).contains("儿童配方奶粉"));
		assertEquals(View.GONE, web.findViewById(R.id.bottom).getVisibility());

		// offline: the local rows
		setOnline(false);
		ProductDetailActivity off = detail(1);
		assertTrue(text(off.findViewById(R.id.title)).contains("初生配方奶粉"));
	}

	@Test
	public void reviewsOfTheProductFromTheDetail() throws Exception {
		ProductDetailActivity d = detail(1);
		// The load-more link only appears after the reviews have loaded; the review list is then
		// built from the very intent the click started.
		waitFor("more reviews", () -> d.findViewById(R.id.loadmore).getVisibility() == View.VISIBLE);
		d.findViewById(R.id.loadmore).performClick();
		Intent it = next(d);
		assertEquals(EvaluateListActivity.class.getName(), it.getComponent().getClassName());
		EvaluateListActivity e = Robolectric.buildActivity(EvaluateListActivity.class, it).setup().get();
		ListView list = pull(e).getRefreshableView();
		waitFor("its two reviews", () -> shows(list, "宝宝很爱喝") && shows(list, "物流很快"));
		// Only reviews of this product are shown: 冲调方便 belongs to another product, and exactly two
		// rows are listed.
		assertFalse(shows(list, "冲调方便"));
		assertEquals(2, rows(list).size());
	}

	@Test
	public void collectAndUncollect() throws Exception {
		ProductDetailActivity d = detail(4);
		View collect = d.findViewById(R.id.collect), icon = d.findViewById(R.id.collectioning);
		collect.performClick();
		waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, icon.getVisibility());
		// While collected, the icon shows the pressed background; the backend row and the local
		// isCollect flag both follow each click.
		assertEquals(R.drawable.comm_page_col_press_btn, shadowOf(icon.getBackground()).getCreatedFromResId());
		assertEquals(1, held("wcm_eshop_goods_collect", "goods_id", 4, "member_id", 1));
		assertEquals(1, ((WcmCmsProduct) JEREHDBService.load(ctx, WcmCmsProduct.class, 4)).getIsCollect());

		collect.performClick();
		waitFor("uncollected", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, held("wcm_eshop_goods_collect", "goods_id", 4, "member_id", 1));
		assertEquals(0, ((WcmCmsProduct) JEREHDBService.load(ctx, WcmCmsProduct.class, 4)).getIsCollect());

		// a member the backend does not know: refused, and the button is back
		signIn(99);
		ProductDetailActivity failed = detail(5);
		failed.findViewById(R.id.collect).performClick();
		waitFor("the button again", () -> failed.findViewById(R.id.collectioning).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
		assertEquals(0, held("wcm_eshop_goods_collect", "goods_id", 5));

		// a product neither the backend nor the phone has: collect and cart do nothing
		ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("goodsid", 99999)).setup().get();
		// Nothing is loaded for id 99999, so both clicks do nothing and the collect icon stays
		// visible; the checks run straight away, with no wait.
		gone.findViewById(R.id.collect).performClick();
		gone.findViewById(R.id.addshopping).performClick();
		assertEquals(View.VISIBLE, gone.findViewById(R.id.collectioning).getVisibility());
	}

	@Test
	public void aRecycledReviewRowWithoutHeadImageShowsTheDefaultFace() throws Exception {
		// reviews of product 77 by member 1 (a head image) and member 3 (none)
		if (held("wcm_eshop_member_comment", "goods_id", 77) == 0)
			for (int member : new int[] { 1, 3 }) {
				List<HysProperty> p = new ArrayList<HysProperty>();
				p.add(new HysProperty("table_name", "wcm_eshop_member_comment"));
				p.add(new HysProperty("obj.goods_id", 77));
				p.add(new HysProperty("obj.member_id", member));
				p.add(new HysProperty("obj.content", "会员" + member));
				new BaseControlService().execute(APP + "submit/insert.jsp", p);
			}
		EvaluateListActivity e = Robolectric.buildActivity(EvaluateListActivity.class, new Intent().putExtra("product_id", "77")).setup().get();
		ListView list = pull(e).getRefreshableView();
		waitFor("both reviews", () -> rows(list).size() == 2);
		// The order of the rows is not fixed, so the row holding 会员1 is found first and the other
		// row's index is 1 minus it.
		int withFace = rows(list).get(0).contains("会员1") ? 0 : 1;
		View row = list.getAdapter().getView(withFace, null, list);
		ImageView face = (ImageView) row.findViewById(R.id.face);
		// The face image loads asynchronously; once it no longer shows the default face, member
		// 1's image has arrived.
		waitFor("the avatar", () -> shadowOf(face.getDrawable()).getCreatedFromResId() != R.drawable.default_face_man);
		// Reusing that row view for the other review must reset its image to the default face
		// instead of keeping member 1's.
		list.getAdapter().getView(1 - withFace, row, list);
		assertEquals(R.drawable.default_face_man, shadowOf(face.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void shareABabyWallPhotoCountsTheShare() throws Exception {
		BabyWallActivity wall = Robolectric.buildActivity(BabyWallActivity.class).setup().get();
		// The first page of the view pager holds the list of all photos.
		ListView all = ((PullToRefreshListView) ((ViewGroup) wall.findViewById(R.id.viewPager)).getChildAt(0)
				.findViewById(R.id.listview)).getRefreshableView();
		waitFor("the photos", () -> shows(all, "满月照") && JEREHDBService.load(ctx, WcmCmsTopic.class, 6) != null);
		int at = 0;
		// Walks to the index of the 满月照 row, which the wait above has made sure is present.
		while (!rows(all).get(at).contains("满月照"))
			at++;
		// The count of local topic 6 is read before sharing; tapping weixin must close the popup
		// and raise the stored count by exactly one.
		int before = ((WcmCmsTopic) JEREHDBService.load(ctx, WcmCmsTopic.class, 6)).getShareCount();
		all.getAdapter().getView(at, null, all).findViewById(R.id.share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.weixin).performClick();
		assertFalse(share.isShowing());
		// offline from here, so the list reload after the share keeps the local count (the backend holds none)
		setOnline(false);
		waitFor("the share counted", () -> ((WcmCmsTopic) JEREHDBService.load(ctx, WcmCmsTopic.class, 6)).getShareCount() == before + 1);
	}
}
