/*
 * Drives the user-centre screens under Robolectric: daily sign-in, the sign-in history, settings
 * and the about page. The backend is started once for the class. Before each test, the local
 * database is reset and the current user is cleared, so every test begins as a guest. newMember
 * registers a member through the service, stores it locally and makes it current. held reads the
 * member's rows back from a backend table, so tests can check what a screen actually sent. Text,
 * dialog and waiting helpers come from LoginActivityTest.
 */
package com.fenlarix.implement.plate.user.activity;

import static com.fenlarix.implement.plate.login.activity.LoginActivityTest.alertText;
import static com.fenlarix.implement.plate.login.activity.LoginActivityTest.setText;
import static com.fenlarix.implement.plate.login.activity.LoginActivityTest.submit;
import static com.fenlarix.implement.plate.login.activity.LoginActivityTest.text;
import static com.fenlarix.implement.plate.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMemberRegistrationTypeInfo;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsSignIn;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.UpdateService;
import com.fenlarix.platform.ui.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Random;

/** Daily sign-in, its history, settings and about, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserActivitiesTest {
	private Application app;

	/**
	 * Runs once for the class, before any test, because newMember and held reach the backend in
	 * every test.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.Backend.start();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Done before each test so that members and sign-in rows saved by earlier tests cannot
		// change later counts, such as the twelve rows in the history test.
		JEREHDBCopyTools.coverDatabase(app);
		// With no user set, a test stays a guest until newMember makes its member current; the
		// first check of the sign-in test depends on that.
		UserContants.setUserInfo(null);
	}

	@Test
	public void guestIsPromptedAndMemberSignsInWithAFace() throws Exception {
		// No member is current yet, so the sign-in screen shows the login prompt dialog instead of
		// the form.
		Robolectric.buildActivity(UserCenterSignInActivity.class).setup();
		assertEquals("登录示例商店", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

		ViWcmCommonMember member = newMember();
		// This second activity is built after newMember, so it opens the sign-in form; "奋斗" is the
		// label before any face is picked, and clicking child index 2 of boxpanel (the third face)
		// changes it to "开心".
		UserCenterSignInActivity act = Robolectric.buildActivity(UserCenterSignInActivity.class).setup().get();
		assertEquals("奋斗", text(act, R.id.signText));
		((LinearLayout) act.findViewById(R.id.boxpanel)).getChildAt(2).performClick();
		assertEquals("开心", text(act, R.id.signText));
		setText(act, R.id.registrationText, "宝宝今天会走路了");
		submit(act, R.id.rightBtn);
		assertEquals("签到成功，获得5能量", alertText());
		// One submit has three visible effects: a last-registration date on the local member row,
		// exactly one played tone, and a backend row holding the typed content with signInType 3
		// after the third face was picked.
		assertNotNull(JEREHDBService.load(app, ViWcmCommonMember.class, member.getId()).getLastRegistrationDate());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		JSONObject held = held("wcm_cms_sign_in", member).getJSONObject(0);
		assertEquals("宝宝今天会走路了", held.getString("content"));
		assertEquals(3, held.getIntValue("signInType"));

		act.findViewById(R.id.info).performClick();
		Intent history = shadowOf(app).getNextStartedActivity();
		assertEquals(UserSignInfoActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("签到记录", history.getStringExtra("title"));
		// Idling the main looper for two seconds runs the delayed work that finishes the sign-in
		// screen after the history screen has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(act.isFinishing());
	}

	@Test
	public void historyMergesLocalAndBackendSignInsNewestFirstByPage() throws Exception {
		// Seeds one backend sign-in through the service with type 4, then twelve local rows with
		// ids 1001 to 1012. Row 1012 uses memberId + 1, so only eleven local rows belong to this
		// member. The types i % 9 + 1 cycle from 1 to 9; for example i = 9 gives 1 and i = 10
		// gives 2.
		ViWcmCommonMember member = newMember();
		BbsMemberRegistrationTypeInfo info = new BbsMemberRegistrationTypeInfo();
		info.setRegistrationText("在后台");
		new UserLoginorRegisterService().signIn(app, info, 4);
		for (int i = 1; i <= 12; i++) {
			WcmCmsSignIn s = new WcmCmsSignIn();
			s.id = 1000 + i;
			s.memberId = i == 12 ? member.getId() + 1 : member.getId();
			s.content = "本地" + i;
			s.signInType = i % 9 + 1;
			JEREHDBService.saveOrUpdate(app, s);
		}

		Intent intent = new Intent(app, UserSignInfoActivity.class).putExtra("title", "签到记录");
		UserSignInfoActivity act = Robolectric.buildActivity(UserSignInfoActivity.class, intent).setup().get();
		assertEquals("签到记录", text(act, R.id.topTitle));
		ListView list = ((PullToRefreshListView) act.findViewById(R.id.listview)).getRefreshableView();
		// The first page fills indexes 0 to 10, and index 11 is the footer: 1011 is the newest
		// local id, so it comes first, and the backend entry sits at index 10.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals(1011, ((WcmCmsSignIn) list.getAdapter().getItem(0)).getId());
		assertEquals("在后台", ((WcmCmsSignIn) list.getAdapter().getItem(10)).getContent());
		// the footer loads the next page
		list.getAdapter().getView(11, null, list).performClick();
		waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals("本地1", ((WcmCmsSignIn) list.getAdapter().getItem(10)).getContent());
		// Eleven seeded rows carry this member's id; the count of twelve shows that one more row
		// with that id is stored locally once the pages have loaded.
		assertEquals(12, JEREHDBService.count(app, "SELECT id FROM Wcm_Cms_Sign_In WHERE member_id=" + member.getId()));
	}

	@Test
	public void settingsCheckUpdatesSendFeedbackAndLogOut() throws Exception {
		ViWcmCommonMember member = newMember();
		// A locally stored soft row with version "9.9" makes the update check report a new version
		// and pass this row to UpdateService under the extra "App".
		BbsMobileSoft soft = new BbsMobileSoft();
		soft.id = 1;
		soft.sid = 25;
		soft.softName = "parents";
		soft.softVersion = "9.9";
		JEREHDBService.saveOrUpdate(app, soft);
		UserCenterSettingActivity act = Robolectric.buildActivity(UserCenterSettingActivity.class).setup().get();

		act.findViewById(R.id.downLoad).performClick();
		Dialog download = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本", ((TextView) download.findViewById(R.id.title)).getText().toString());
		download.findViewById(R.id.confirmBtn).performClick();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals("9.9", ((BbsMobileSoft) update.getSerializableExtra("App")).getSoftVersion());

		setText(act, R.id.remark, "希望多些辅食食谱");
		act.findViewById(R.id.yjfkBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
		// Feedback is sent while the dialog's progress view pg is visible, so the alert is read
		// only after that view hides.
		waitFor(() -> !ShadowDialog.getLatestDialog().findViewById(R.id.pg).isShown());
		assertEquals("提交成功，谢谢您的意见", alertText());
		// A successful submit clears the remark box.
		assertEquals("", text(act, R.id.remark));
		assertEquals("希望多些辅食食谱", held("bbs_opinion_feedback", member).getJSONObject(0).getString("message"));

		act.findViewById(R.id.quit).performClick();
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals("退出示例商店", ((TextView) quit.findViewById(R.id.title)).getText().toString());
		// commonExit ends the process: the test keeps it alive
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// An empty permission check lets every other operation through, so only a process exit
			// is turned into an exception.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			quit.findViewById(R.id.confirmBtn).performClick();
		} finally {
			System.setSecurityManager(none);
		}
		// Confirming the quit dialog marks the local member row as quit.
		assertTrue(JEREHDBService.load(app, ViWcmCommonMember.class, member.getId()).isQuit());
	}

	@Test
	public void aboutOpensFromSettingsAndBackCloses() {
		UserCenterSettingActivity settings = Robolectric.buildActivity(UserCenterSettingActivity.class).setup().get();
		settings.findViewById(R.id.us).performClick();
		Intent about = shadowOf(app).getNextStartedActivity();
		assertEquals(AboutUSActivity.class.getName(), about.getComponent().getClassName());
		AboutUSActivity act = Robolectric.buildActivity(AboutUSActivity.class, about).setup().get();
		act.findViewById(R.id.back).performClick();
		assertTrue(act.isFinishing());
	}

	/** A member just registered on the backend, stored and current. */
	private ViWcmCommonMember newMember() {
		// The suffix is 10000000 plus nextInt(89999999), so it stays within 10000000 to 99999998.
		// A draw of 0 gives "13710000000", always an eleven-digit name, and names differ across
		// runs.
		ViWcmCommonMember m = new ViWcmCommonMember();
		m.setUsern("137" + (10000000 + new Random().nextInt(89999999)));
		m.setPassword("123456");
		// The registration result is a JSON array; its first element is the member as the backend
		// stored it, including the id later used for local loads and backend queries.
		m = JSON.parseArray(new UserLoginorRegisterService().userRegister(app, m).getResultObject().toString(), ViWcmCommonMember.class).get(0);
		JEREHDBService.saveOrUpdate(app, m);
		UserContants.setUserInfo(m);
		return m;
	}

	/** The member's rows in a backend table. */
	private JSONArray held(String table, ViWcmCommonMember member) {
		// Starts from the property list the service builds and adds the table and member filters,
		// so the query returns only this member's rows in that table.
		List<HysProperty> query = new BaseControlService().getSerializableValueObject(app, 1, 10);
		query.add(new HysProperty("table_name", table));
		query.add(new HysProperty("member_id", member.getId()));
		return JSON.parseArray(new BaseControlService().execute("http://www.backend.example/appbackend/common/index.jsp", query).getResultObject().toString());
	}
}
