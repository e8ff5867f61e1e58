/*
 * Reaches HomeActivity the way a later launch does: the splash runs start-up, and home is built
 * from the intent the splash sent. setUp deletes the database and clears the user for each test.
 * Tests share the controller in the home field, so lifecycle calls and view lookups act on the
 * same activity. Most tests call stopBanner, because the banner keeps posting work and each
 * waitFor also advances the shadow clock. That work includes flings that re-post until their
 * scroller ends. logIn puts the seeded member in place without its profile, and some assertions
 * show home filling that profile in.
 */
package com.fenlarix.home.page.home.activity;

import static com.fenlarix.activity.welcome.WelcomeIndexActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.activity.welcome.WelcomeActivity;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.home.page.HomePage;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.club.activity.BabyWallActivity;
import com.fenlarix.implement.plate.club.activity.ClubActivity;
import com.fenlarix.implement.plate.club.activity.ClubDetailActivity;
import com.fenlarix.implement.plate.energy.activity.EnergyActivity;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.implement.plate.product.activity.ProductListActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterSignInActivity;
import com.fenlarix.implement.plate.zxing.activity.CaptureActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.db.JEREHSharePreference;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.service.UpdateService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * The home screen, reached from the splash with the backend stand-in running: its data, its tiles,
 * the version check, the QR scan and back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private Application app;
	/**
	 * Held as a controller so that the tests can drive pause, stop, restart, start and resume on
	 * the same activity.
	 */
	private ActivityController<HomeActivity> home;

	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// a fresh install: the database file and the current user outlive one test's application
		new File(Constants.FileLocation.DB_PATH).delete();
		UserContants.setUserInfo(null);
	}

	/** A later launch: the splash does the start-up work and opens home, which loads its data. */
	private HomeActivity openHome() throws Exception {
		// A saved "firstUse" skips the guide, so the splash opens home directly.
		JEREHSharePreference.saveString(app, "firstUse", "first");
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Waits for the splash's start-up work to reach the point where it starts home.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		// Non-empty topic text is the sign that home's own loads have come back to the main
		// looper.
		waitFor(() -> text(R.id.forumContent).length() > 0);
		return home.get();
	}

	/** Stops the banner's auto-scroll: the test's clock stands still while Robolectric idles, so a fling would not end. */
	private static void stopBanner(HomeActivity h) throws InterruptedException {
		((HomePage) ReflectionHelpers.getField(h, "homePage")).getTopGallery().stopAutoScroll();
		// Waiting for an idle looper drains tasks the banner had already posted before the stop.
		waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The seeded member, logged in as LoginActivity leaves it (stored row, current user), without its profile. */
	private void logIn() {
		ViWcmCommonMember member = new ViWcmCommonMember();
		member.id = 1;
		member.usern = "13800000001";
		member.password = "123456";
		// The member is stored as a row and also made the current user; realName is left unset on
		// purpose.
		JEREHDBService.saveOrUpdate(app, member);
		UserContants.setUserInfo(member);
	}

	private String text(int id) {
		return ((TextView) home.get().findViewById(id)).getText().toString();
	}

	/** Clicks a view and answers the screen it opened (null if none). */
	private Intent open(int id) {
		home.get().findViewById(id).performClick();
		// Because getNextStartedActivity consumes the intent, each call to open sees only what its
		// own click started.
		return shadowOf(home.get()).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> cls, Intent opened) {
		assertEquals(cls.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void homeShowsChannelsTopicsBabyWallBannersAndTheMembersRowAndReloadsEachTopicOnce() throws Exception {
		// Logging in before home opens lets home load the member's profile.
		logIn();
		openHome();
		// The line breaks are removed from the view text so that the three names can be compared
		// as one list string.
		assertEquals("[育儿交流, 孕期知识, 辣妈生活]", Arrays.asList(text(R.id.name), text(R.id.name1), text(R.id.name2)).toString().replace("\n", ""));
		assertEquals("分享一下今天去公园拍的照片", text(R.id.forumContent));
		assertEquals("孕晚期睡不好怎么办？", text(R.id.forumContent1));
		assertEquals("周末带娃去哪儿玩？", text(R.id.forumContent2));
		assertEquals("0", text(R.id.loveCount));
		AdapterView<?> gallery = (AdapterView<?>) home.get().findViewById(R.id.gallery);
		// There are three banners and one dot per banner.
		assertEquals(3, gallery.getAdapter().getCount());
		ViewGroup dots = (ViewGroup) home.get().findViewById(R.id.viewGroup);
		assertEquals(3, dots.getChildCount());
		// after 5 s the banner moves on by itself, and its dot with it
		waitFor(() -> gallery.getSelectedItemPosition() > 0);
		stopBanner(home.get());
		// Only the dot at the selected banner position should use the focused drawable.
		assertEquals(R.drawable.page_point_focused, shadowOf(dots.getChildAt(gallery.getSelectedItemPosition()).getBackground()).getCreatedFromResId());
		// logIn never set realName, so a value here shows that home fetched and stored the
		// member's profile.
		assertEquals("乐乐妈妈", UserContants.getUserInfo(app).realName);

		// another member posts in the first channel; back on home the page reloads
		JEREHHttpURLServiceHepler.httpPostResult("http://www.club-backend.example/appbackend/forum/insert.jsp",
				Arrays.asList(new HysProperty("table_name", "wcm_cms_topic"), new HysProperty("obj.add_user_id", 2),
						new HysProperty("obj.channel_id", 1), new HysProperty("obj.flag", 0), new HysProperty("obj.content", "新来的妈妈报到")));
		// The full cycle back to resume triggers home's reload.
		home.pause().stop().restart().start().resume();
		waitFor(() -> text(R.id.forumContent).equals("新来的妈妈报到"));
		stopBanner(home.get());
		Object page = ReflectionHelpers.getField(home.get(), "homePage");
		// After the extra post there are four entries.
		assertEquals(4, ((List<?>) ReflectionHelpers.getField(page, "clubInfo")).size());
	}

	@Test
	public void tilesChannelsAndBannersOpenTheirScreens() throws Exception {
		// No logIn here, so home runs with the guest user that start-up leaves.
		stopBanner(openHome());
		// a guest gets the login prompt, whose buttons open the web login and register pages
		assertNull(open(R.id.signIn));
		// confirmBtn opens the web page for login, with the address passed in the "messageURL"
		// extra.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		assertEquals("https://www.mall.example/member/login.htm", shadowOf(home.get()).getNextStartedActivity().getStringExtra("messageURL"));
		assertNull(open(R.id.clubCenter));
		// threeBtn on the same dialog opens the registration page instead.
		ShadowDialog.getLatestDialog().findViewById(R.id.threeBtn).performClick();
		assertEquals("https://www.mall.example/member/reg.htm", shadowOf(home.get()).getNextStartedActivity().getStringExtra("messageURL"));

		// Once logged in, the same tiles start their screens directly instead of prompting.
		logIn();
		assertOpens(UserCenterSignInActivity.class, open(R.id.signIn));
		// clubCenter passes flag "1", while powerExchange opens the same screen kind with no flag.
		assertEquals("1", open(R.id.clubCenter).getStringExtra("flag"));
		Intent exchange = open(R.id.powerExchange);
		assertOpens(EnergyActivity.class, exchange);
		assertNull(exchange.getStringExtra("flag"));
		assertEquals("http://www.shop.example/member", open(R.id.userCenter).getSerializableExtra("messageURL"));
		assertOpens(BabyWallActivity.class, open(R.id.babyWall));
		assertOpens(ProductListActivity.class, open(R.id.milkCenter));
		assertOpens(ClubActivity.class, open(R.id.club));

		// type1 starts no activity; it only switches which club content panel is visible.
		assertNull(open(R.id.type1));
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.club_content1).getVisibility());
		assertEquals(View.GONE, home.get().findViewById(R.id.club_content).getVisibility());
		// The panel shown after type1 opens channel "2".
		assertEquals("2", open(R.id.club_content1).getStringExtra("channel_id"));

		AdapterView<?> gallery = (AdapterView<?>) home.get().findViewById(R.id.gallery);
		// performItemClick is given the position and id directly; the view can be null because
		// only the position is used for dispatch. Banners 0, 1 and 2 open a club detail, a product
		// detail and a web page.
		gallery.performItemClick(null, 0, 0);
		Intent club = shadowOf(home.get()).getNextStartedActivity();
		assertOpens(ClubDetailActivity.class, club);
		assertEquals(2, club.getSerializableExtra("club_id"));
		gallery.performItemClick(null, 1, 1);
		Intent goods = shadowOf(home.get()).getNextStartedActivity();
		assertOpens(ProductDetailActivity.class, goods);
		assertEquals(1, goods.getSerializableExtra("goodsid"));
		gallery.performItemClick(null, 2, 2);
		assertEquals("http://www.shop.example/member", shadowOf(home.get()).getNextStartedActivity().getSerializableExtra("messageURL"));
	}

	@Test
	public void aNewerVersionOnTheServerOffersTheDownloadWhichStartsTheUpdate() throws Exception {
		// the installed app is older than the backend's version
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		// The installed version name was lowered to "0.9" just above, so the backend's version
		// counts as newer.
		HomeActivity h = openHome();
		stopBanner(h);
		// Rows with sid 25 hold the version information that start-up downloads.
		String sql = "SELECT * FROM Bbs_Mobile_Soft WHERE sid=25";
		// Waits until that row is stored locally, because checkVersionByDB reads the table, not
		// the network.
		waitFor(() -> JEREHDBService.singleLoadBySQL(app, BbsMobileSoft.class, sql) != null);

		// the check that home's next start makes: the stored version against the installed one
		// (called alone, since the next start's download thread briefly empties the table)
		SystemStartCol.checkVersionByDB(h, true);
		// Running the posted work is what makes the update dialog appear.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("下载并安装", ((TextView) dialog.findViewById(R.id.confirmBtn)).getText().toString());
		dialog.findViewById(R.id.confirmBtn).performClick();
		// The most recently started service is the one the download button launched.
		Intent update = shadowOf(app).getAllStartedServices().get(shadowOf(app).getAllStartedServices().size() - 1);
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		// The service receives the server's software record under the "App" extra.
		assertEquals("1.0", ((BbsMobileSoft) update.getSerializableExtra("App")).getSoftVersion());
	}

	@Test
	public void theScanTileDecodesAQrCodeFromTheCameraAndOpensIt() throws Exception {
		logIn();
		stopBanner(openHome());
		Intent scan = open(R.id.scan);
		assertOpens(CaptureActivity.class, scan);
		// The capture activity is built from the intent home sent, so that receiveResult below can
		// match the request.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// the device: the preview surface appears, then the camera delivers frames
		SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder();
		// Calling surfaceCreated on each registered callback plays the device's part and lets the
		// activity open the camera.
		for (SurfaceHolder.Callback cb : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 preview frame has width×height luma bytes plus half as many chroma bytes.
		// For example, 640×480 gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// An all-white frame contains no code, so the activity must stay open after it.
		Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());
		String url = "http://www.shop.example/trace?code=42";
		// A 300×300 module matrix encodes the test address.
		BitMatrix qr = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (qr.get(x, y)) {
					// Dark modules are written as luma 0 into the Y plane, offset 170 right and 90
					// down. This needs a preview at least 470×390, and the chroma is left
					// untouched.
					frame[(y + 90) * size.width + x + 170] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Decoding the code finishes the capture activity with a result.
		assertTrue(capture.isFinishing());

		// Returns capture's result to home as if it came back from the started request; home then
		// opens the decoded address.
		shadowOf(home.get()).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		Intent trace = shadowOf(home.get()).getNextStartedActivity();
		assertOpens(ChatWebViewActivity.class, trace);
		assertEquals(url, trace.getSerializableExtra("messageURL"));
	}

	@Test
	public void withNoChannelShownHomeStillShowsTheTopics() throws Exception {
		JEREHSharePreference.saveString(app, "firstUse", "first");
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		String all = "select * from wcm_cms_topic_channel";
		// Also waits until all 3 channels are stored, so the loop below hides every one of them.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && JEREHDBService.list(app, WcmCmsTopicChannel.class, all).size() == 3);
		for (WcmCmsTopicChannel c : (List<WcmCmsTopicChannel>) JEREHDBService.list(app, WcmCmsTopicChannel.class, all)) {
			// isShow 0 hides the channel; with all three hidden, home still has to fill the topic
			// rows.
			c.setIsShow(0);
			JEREHDBService.saveOrUpdate(app, c);
		}
		home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		waitFor(() -> text(R.id.forumContent2).length() > 0);
		stopBanner(home.get());
	}

	@Test
	public void backOnHomeSendsTheAppToTheBackground() throws Exception {
		stopBanner(openHome());
		// Back on home starts the system home screen instead of finishing, so the activity stays
		// alive.
		home.get().onBackPressed();
		Intent launcher = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, launcher.getAction());
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.get().isFinishing());
	}
}
