/*
 * Exercises login and registration against the running backend: the form's validation alerts,
 * wrong and right passwords, a switch to another member, registration with its duplicate refusal,
 * and a service variant whose replies carry one JSON object. setUp copies in the bundled database
 * and clears the current member before every test, so no test depends on another. submit clicks a
 * button and runs the main looper until the dialog's progress view is hidden, after which
 * alertText reads the dialog message. waitFor is the general polling loop, used where a screen is
 * expected to finish.
 */
package com.fenlarix.implement.plate.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorsara.push.client.NotificationService;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.socket.object.DataControlResult;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/** Login and registration against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Application app;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Started once for the class, because login and registration post to it over HTTP.
		backend.Backend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Copying the database in again removes members stored by earlier tests, such as the
		// member saved in the first test or the one registered in the third.
		JEREHDBCopyTools.coverDatabase(app);
		// With the cached member cleared, getUserInfo has to fall back to whatever the database
		// holds.
		UserContants.setUserInfo(null);
	}

	@Test
	public void storedAccountFillsTheFormAndWrongPasswordShowsTheBackendsMessage() throws Exception {
		ViWcmCommonMember stored = new ViWcmCommonMember();
		stored.setId(1);
		stored.setUsern("13800000001");
		stored.setPassword("111111");
		// A stored member with id 1 is what makes the login screen prefill the account field, as
		// the next assertion checks.
		JEREHDBService.saveOrUpdate(app, stored);
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000001", text(act, R.id.loginNumber));

		setText(act, R.id.password, "");
		submit(act, R.id.loginBtn);
		// An empty password is refused with the 请输入密码 alert.
		assertEquals("请输入密码", alertText());

		setText(act, R.id.password, "654321");
		submit(act, R.id.loginBtn);
		// This message comes from the backend's reply, and the screen stays open after it.
		assertEquals("用户名或密码错误", alertText());
		assertFalse(act.isFinishing());

		act.findViewById(R.id.registerBtn).performClick();
		// The register button only starts RegisterActivity; the intent is read from the
		// application's queue of started activities.
		assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rightPasswordMakesTheMemberCurrentAlsoAfterASwitchAndRestartsPush() throws Exception {
		LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With no stored member the account field starts empty, and submitting it gives the 请输入账号
		// alert.
		assertEquals("", text(act, R.id.loginNumber));
		submit(act, R.id.loginBtn);
		assertEquals("请输入账号", alertText());
		setText(act, R.id.loginNumber, "13800000003");
		setText(act, R.id.password, "112233");
		// A plain click is used instead of submit because a successful login finishes the screen;
		// waitFor polls isFinishing instead.
		act.findViewById(R.id.loginBtn).performClick();
		waitFor(act::isFinishing);

		// a switch to another member
		act = Robolectric.buildActivity(LoginActivity.class).setup().get();
		setText(act, R.id.loginNumber, "13800000002");
		setText(act, R.id.password, "654321");
		act.findViewById(R.id.loginBtn).performClick();
		waitFor(act::isFinishing);
		// The second login must replace the first: the member is stored under id 2, becomes
		// current and is not temporary, and the push service is started with a user name built
		// from the account in shared preferences.
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("13800000002", JEREHDBService.load(app, ViWcmCommonMember.class, 2).getUsern());
		assertEquals("13800000002", UserContants.getUserInfo(app).getUsern());
		assertFalse(UserContants.getUserInfo(app).isTemp());
		assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("25_13800000002", app.getSharedPreferences("client_preferences", 0).getString("XMPP_USERNAME", ""));
		// the next start reads the current member from the database
		UserContants.setUserInfo(null);
		// With the cache cleared again, the current member is read back from the database, so the
		// login must have stored it as the current one.
		assertEquals("13800000002", UserContants.getUserInfo(app).getUsern());
	}

	@Test
	public void registrationRefusesBadInputStoresTheMemberAndRefusesItTwice() throws Exception {
		// what the location service last located (its Geocoder is out of the test's reach)
		Field located = LocationService.class.getDeclaredField("location");
		// The static location field is set by reflection so the register screen has an address to
		// show without a Geocoder; it is set back to null right after the screen is built.
		located.setAccessible(true);
		located.set(null, "山东省烟台市芝罘区南大街");

		RegisterActivity act = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("山东省烟台市芝罘区南大街", text(act, R.id.location));
		located.set(null, null);
		// The job spinner holds six entries, and the first machine type offered is 1段奶粉.
		assertEquals(6, ((Spinner) act.findViewById(R.id.jobId)).getAdapter().getCount());
		assertEquals("1段奶粉", ((Spinner) act.findViewById(R.id.machineType1)).getAdapter().getItem(0));

		// nextInt(89999999) gives 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
		// the number is always 11 digits, from 13910000000 to 13999999998; repeated runs against a
		// backend that keeps its data then rarely pick a number that is already registered.
		String name = "139" + (10000000 + new Random().nextInt(89999999));
		setText(act, R.id.mobilephone, "abc123");
		setText(act, R.id.password, "123456");
		// Letters in the phone field fail the format check; after that, a 5-character password
		// fails the 6 to 16 length rule.
		submit(act, R.id.submitBtn);
		assertEquals("手机号格式有误", alertText());
		setText(act, R.id.mobilephone, name);
		setText(act, R.id.password, "12345");
		submit(act, R.id.submitBtn);
		assertEquals("密码（6-16位）不能为空", alertText());

		setText(act, R.id.password, "123456");
		submit(act, R.id.submitBtn);
		assertEquals("注册成功", alertText());
		assertEquals(name, UserContants.getUserInfo(app).getUsern());
		// Queries the backend's member table directly through the common endpoint, to show that
		// exactly one row exists for the name and that it holds the password as entered.
		List<HysProperty> query = new BaseControlService().getSerializableValueObject(app, 1, 10);
		query.add(new HysProperty("table_name", "wcm_common_member"));
		query.add(new HysProperty("usern", name));
		DataControlResult held = new BaseControlService().execute("http://www.backend.example/appbackend/common/index.jsp", query);
		assertEquals(1, held.getTotalCount());
		assertEquals("123456", JSON.parseArray(held.getResultObject().toString()).getJSONObject(0).getString("password"));
		// the alert closes by itself and the screen returns RESULT_OK
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(act.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());

		// A second registration with the same number is refused by the backend and leaves that
		// screen open.
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		setText(again, R.id.mobilephone, name);
		setText(again, R.id.password, "123456");
		submit(again, R.id.submitBtn);
		assertEquals("该用户名已注册", alertText());
		assertFalse(again.isFinishing());
	}

	@Test
	public void aReplyWhoseResultIsOneMemberObjectStoresThatMember() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Replaces the activity's private userService field by reflection, so that both screens
		// must handle replies whose result is a single member object.
		ReflectionHelpers.setField(login, "userService", new OneObjectReplies());
		setText(login, R.id.loginNumber, "13800000002");
		setText(login, R.id.password, "654321");
		login.findViewById(R.id.loginBtn).performClick();
		waitFor(login::isFinishing);
		assertEquals("13800000002", JEREHDBService.load(app, ViWcmCommonMember.class, 2).getUsern());
		assertEquals("13800000002", UserContants.getUserInfo(app).getUsern());

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		ReflectionHelpers.setField(register, "userService", new OneObjectReplies());
		String name = "139" + (10000000 + new Random().nextInt(89999999));
		setText(register, R.id.mobilephone, name);
		setText(register, R.id.password, "123456");
		submit(register, R.id.submitBtn);
		assertEquals("注册成功", alertText());
		assertEquals(name, UserContants.getUserInfo(app).getUsern());
		// Exactly one local row must exist for the new name, so storing an object result does not
		// add a duplicate.
		assertEquals(1, JEREHDBService.count(app, "SELECT id FROM vi_wcm_common_member WHERE usern = '" + name + "'"));
	}

	/** The backend's replies with the member as one JSON object instead of a one-member array. */
	private static class OneObjectReplies extends UserLoginorRegisterService {
		@Override
		public DataControlResult userLogin(Context context, ViWcmCommonMember member) {
			return unwrapped(super.userLogin(context, member));
		}

		@Override
		public DataControlResult userRegister(Context context, ViWcmCommonMember member) {
			return unwrapped(super.userRegister(context, member));
		}

		private static DataControlResult unwrapped(DataControlResult result) {
			// Takes the first element of the array result and writes it back as a bare JSON object
			// string; this throws if the result is null or an empty array.
			result.setResultObject(JSON.parseArray(result.getResultObject().toString()).getJSONObject(0).toJSONString());
			return result;
		}
	}

	public static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	public static void setText(Activity act, int id, String s) {
		((TextView) act.findViewById(id)).setText(s);
	}

	public static String alertText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/** Clicks and waits until the loading alert has given way to the answer. */
	public static void submit(Activity act, int id) throws Exception {
		act.findViewById(id).performClick();
		// Polls until the dialog's progress view is no longer shown, which means the answer has
		// replaced the loading state; a dialog must already have been shown, or getLatestDialog
		// gives null.
		waitFor(() -> !ShadowDialog.getLatestDialog().findViewById(R.id.pg).isShown());
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Gives up after 20 seconds with a "timed out" assertion; between checks it sleeps 20 ms
		// so worker threads can post their results, then idles the main looper to run what they
		// posted.
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
