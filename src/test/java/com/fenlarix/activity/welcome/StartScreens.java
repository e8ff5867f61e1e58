package com.fenlarix.activity.welcome;

import static com.fenlarix.activity.welcome.WelcomeIndexActivityTest.startedServices;
import static com.fenlarix.activity.welcome.WelcomeIndexActivityTest.swipe;
import static com.fenlarix.activity.welcome.WelcomeIndexActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorsara.push.client.NotificationService;
import com.fenlarix.home.page.HomePage;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.meiyi.main.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import stubs.push.PushServer;

/**
 * The README's start command (mvn test -Dtest=StartScreens; its name keeps it out of the test run): with the
 * backend stand-in and the push server running, the launcher starts on a fresh install, the user goes through
 * the four guide pages and swipes on to the home screen. Each screen is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreens {
	@ClassRule
	public static PushServer pushServer = new PushServer();

	@Test
	public void start() throws Exception {
		Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		WelcomeIndexActivity welcome = Robolectric.buildActivity(WelcomeIndexActivity.class).setup().get();
		// the device's part: it runs the services that the start-up work starts (location, push)
		waitFor(() -> startedServices(app).contains(NotificationService.class.getName()));
		for (Intent i : shadowOf(app).getAllStartedServices()) {
			Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
		}

		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page, false);
			save(welcome, "welcome-" + (page + 1));
		}
		swipe(pager, 400, 300, 200);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
		AdapterView<?> gallery = (AdapterView<?>) home.findViewById(R.id.gallery);
		waitFor(() -> gallery.getChildCount() > 0 && ((ImageView) gallery.getChildAt(0).findViewById(R.id.hotActivity)).getDrawable() != null);
		// the banner's auto-scroll cannot run on the test's clock; the other images get a second more
		((HomePage) ReflectionHelpers.getField(home, "homePage")).getTopGallery().stopAutoScroll();
		long more = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > more);
		save(home, "home");
	}

	private static void save(Activity a, String name) throws Exception {
		View decor = a.getWindow().getDecorView();
		waitFor(() -> !decor.isLayoutRequested());
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}
}
