/*
 * Drives the launcher activity under Robolectric, with the backend started once for the class. On
 * a first run, meaning no "firstUse" preference, the launcher shows a four-page guide pager. On
 * later runs it hands off to WelcomeActivity, which waits for the start-up work and then opens
 * HomeActivity. setUp deletes the database file and clears the current user so that every test
 * begins as a fresh install. The static helpers waitFor, startedServices and swipe are shared, and
 * HomeActivityTest imports waitFor. waitFor pumps the main looper because background workers post
 * their results there.
 */
package com.fenlarix.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsara.push.client.NotificationService;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.db.JEREHSharePreference;
import com.fenlarix.platform.service.LocationService;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import backend.Backend;

/**
 * The launcher: the guide on a first run, the splash on later runs, the start-up work, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeIndexActivityTest {
	/**
	 * Reassigned in setUp for each test, since Robolectric gives every test its own application.
	 */
	private Application app;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once before any activity in the class is built, so the start-up work has something
		// to answer its requests.
		Backend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// a fresh install: the database file and the current user outlive one test's application
		new File(Constants.FileLocation.DB_PATH).delete();
		UserContants.setUserInfo(null);
	}

	/**
	 * Runs the main looper until done holds, at most 20 s: the app's workers post their results to it. One task
	 * at a time with the clock a frame on, since the banner's fling posts itself again until its scroller ends.
	 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The shadow of the main looper lets the loop below run queued tasks one at a time and
		// check whether any remain.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The deadline uses real wall-clock time, not the shadow clock, so advancing the shadow
		// clock below never uses up the 20 s. Between polls of done the thread really sleeps 20
		// ms, which lets worker threads finish and post.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// The 1000-task cap ends a pass even if a task keeps re-posting itself. Control then
			// returns to the timeout check and to done instead of spinning forever inside one
			// pass.
			for (int i = 0; i < 1000 && !main.isIdle(); i++) {
				// Advancing the clock before each task makes delayed messages come due. For
				// example, a 5 s delay needs about 313 such 16 ms steps.
				ShadowSystemClock.advanceBy(Duration.ofMillis(16));
				main.runOneTask();
			}
		}
	}

	/** The classes of the services started so far. */
	public static List<String> startedServices(Application app) {
		// Names are kept in start order, duplicates included, so a service started twice appears
		// twice.
		List<String> names = new ArrayList<String>();
		for (Intent i : shadowOf(app).getAllStartedServices()) {
			// Each started-service intent is assumed to carry an explicit component; an implicit
			// one would make getComponent null here.
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	static void swipe(ViewPager pager, float... xs) {
		// All events share this down time, and each later event is stamped 20 ms after the one
		// before.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			// The first x is an ACTION_DOWN and the rest are ACTION_MOVE, all at y 300. No
			// ACTION_UP is sent, so the pager sees only a drag.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[i], 300, 0));
		}
	}

	@Test
	public void firstRunShowsFourPagesWhoseDotsFollowAndTheLastSwipeOpensHomeOnce() throws Exception {
		// With no "firstUse" preference saved, setup() (create, start, resume) takes the first-run
		// branch and builds the guide.
		WelcomeIndexActivity welcome = Robolectric.buildActivity(WelcomeIndexActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("妈妈社区", ((TextView) pager.getChildAt(0).findViewById(R.id.name)).getText().toString());
		int[] dots = { R.id.point1, R.id.point2, R.id.point3, R.id.point4 };
		// For each page exactly one dot, at the page's own index, must come from icon_unread, and
		// the other three from page_point. Drawables are compared by the resource id they were
		// created from.
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page);
			for (int i = 0; i < 4; i++) {
				ImageView dot = (ImageView) welcome.findViewById(dots[i]);
				assertEquals(i == page ? R.drawable.icon_unread : R.drawable.page_point, shadowOf(dot.getDrawable()).getCreatedFromResId());
			}
		}

		// The dot loop left the pager on its last page (item 3), and the x values 400→200 drag
		// leftward, past that page.
		swipe(pager, 400, 300, 250, 200);
		// getNextStartedActivity removes the intent it returns, so the null on the next call
		// proves home was started exactly once.
		assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void laterRunsGoThroughTheSplashToHome() throws Exception {
		// A saved "firstUse" makes this a later run, so the launcher forwards to the splash
		// instead of building the guide.
		JEREHSharePreference.saveString(app, "firstUse", "first");
		WelcomeIndexActivity welcome = Robolectric.buildActivity(WelcomeIndexActivity.class).setup().get();
		Intent splash = shadowOf(welcome).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// the guide is not built again; the splash alone does the start-up work
		assertNull(((ViewPager) welcome.findViewById(R.id.viewPager)).getAdapter());

		// The splash is built from the very intent the launcher sent.
		WelcomeActivity splashActivity = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
		// peekNextStartedActivity does not remove the intent, so the get on the next line still
		// finds it.
		waitFor(() -> shadowOf(splashActivity).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(splashActivity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splashActivity.isFinishing());
	}

	@Test
	public void startUpInstallsTheDatabaseSavesChannelsSetsTheGuestAndStartsServices() throws Exception {
		Robolectric.buildActivity(WelcomeIndexActivity.class).setup();
		// The start of NotificationService is taken as the sign that start-up has finished; the
		// checks below rely on that ordering.
		waitFor(() -> startedServices(app).contains(NotificationService.class.getName()));

		// The installed database must carry the version bundled in the APK, so the copy over the
		// deleted file happened.
		assertEquals(JEREHDBCopyTools.getApkDataBaseVersion(app), JEREHDBCopyTools.getLocalDataBaseVersion());
		List<String> channels = new ArrayList<String>();
		for (Object c : JEREHDBService.list(app, WcmCmsTopicChannel.class)) {
			channels.add(((WcmCmsTopicChannel) c).getName());
		}
		assertEquals("[育儿交流, 孕期知识, 辣妈生活]", channels.toString());
		// With no user set in setUp, start-up leaves a temporary (guest) user current.
		assertTrue(UserContants.getUserInfo().isTemp());
		assertTrue(startedServices(app).contains(LocationService.class.getName()));
	}

	@Test
	public void backOnTheWelcomeScreensExits() {
		WelcomeIndexActivity welcome = Robolectric.buildActivity(WelcomeIndexActivity.class).setup().get();
		// Both activities are built before the security manager is installed, so their creation
		// runs under the normal permission checks.
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// System.exit would end the test run: a security manager turns it into an exception
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Each onBackPressed must end in System.exit(0). A normal return reaches fail, and any
			// other status fails the message check.
			for (android.app.Activity a : new android.app.Activity[] { welcome, splash }) {
				try {
					a.onBackPressed();
					fail("no exit");
				} catch (SecurityException e) {
					assertEquals("exit 0", e.getMessage());
				}
			}
		} finally {
			// Restoring no security manager keeps System.exit and permission checks normal for
			// every later test in the same JVM.
			System.setSecurityManager(null);
		}
	}
}
