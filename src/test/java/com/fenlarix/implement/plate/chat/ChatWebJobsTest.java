/*
 * Drives the in-app browser and the shop's two web activities under Robolectric. Each loads its
 * messageURL extra into its WebView. The tests check the session cookie, the toolbar buttons and
 * the page history, the file chooser's path through camera and editor, and the methods the page
 * reaches on the interface named client. Tests that check the cookie call portalLogin first,
 * because its login sets the JSESSIONID in UserContants that the pages must carry. call goes
 * through reflection but first requires the JavascriptInterface annotation, so a method the page
 * could not see fails the test.
 */
package com.fenlarix.implement.plate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.implement.plate.product.activity.ShoppingCartWebActivity;
import com.fenlarix.implement.plate.product.activity.ShoppingWebActivity;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The in-app browser (ChatWebViewActivity) and the shop's two web pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatWebJobsTest {
	/**
	 * Used both as the start URL and as the first history entry.
	 */
	private static final String CART = "http://www.shop.example/member/cart.htm";
	private Context ctx;

	@BeforeClass
	public static void startBackend() throws Exception {
		// Once per class, before any setUp; portalLogin posts to the backend it starts.
		backend.Backend.start();
	}

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		JEREHDBCopyTools.coverDatabase(ctx);
		// Clears members, the cached user and the session id, so a test without portalLogin starts
		// logged out with no cookie.
		JEREHDBService.deleteAll(ctx, ViWcmCommonMember.class);
		UserContants.setUserInfo(null);
		UserContants.JSPSESSID = null;
	}

	@Test
	public void loadsWithTheSessionCookieRefreshesWalksBackAndItsBridgeWorks() throws Exception {
		portalLogin();
		ChatWebViewActivity web = Robolectric.buildActivity(ChatWebViewActivity.class,
				new Intent(ctx, ChatWebViewActivity.class).putExtra("messageURL", CART)).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals(CART, shadowOf(view).getLastLoadedUrl());
		// The activity copies the session id into CookieManager for the loaded URL before the page
		// loads.
		assertTrue(CookieManager.getInstance().getCookie(CART).contains("JSESSIONID=" + UserContants.JSPSESSID.getValue()));

		web.findViewById(R.id.bottomFlushBtn).performClick();
		// Refresh reloads the page once.
		assertEquals(1, shadowOf(view).getReloadInvocations());

		// the page's script: login sync, product, logout
		Object client = shadowOf(view).getJavascriptInterface("client");
		// getUserInfo with member 2's JSON logs that member into the app and saves exactly one
		// local row for it.
		call(client, "getUserInfo", "{\"ID\":2,\"USERN\":\"13800000002\"}");
		assertEquals(2, UserContants.getUserInfo(ctx).getId());
		assertEquals(1, JEREHDBService.count(ctx, "SELECT id FROM Vi_Wcm_Common_Member WHERE usern='13800000002'"));
		// commonTransition opens product detail with the goods id and fromweb set.
		call(client, "commonTransition", "1");
		Intent product = shadowOf(web).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getSerializableExtra("goodsid"));
		assertEquals(Boolean.TRUE, product.getSerializableExtra("fromweb"));
		// clearCookie drops the session and leaves a user whose id is -1.
		call(client, "clearCookie", null);
		assertNull(UserContants.JSPSESSID);
		assertEquals(-1, UserContants.getUserInfo(ctx).getId());

		// the page's history: a link followed; then the return button goes back, then closes
		shadowOf(view).pushEntryToHistory(CART);
		// With two entries the view can go back once: the first return goes to CART and keeps the
		// activity, and the second, with no history left, finishes it.
		shadowOf(view).pushEntryToHistory("http://www.shop.example/member/order.htm");
		web.findViewById(R.id.bottomReturnBtn).performClick();
		assertEquals(CART, view.getUrl());
		assertFalse(web.isFinishing());
		web.findViewById(R.id.bottomReturnBtn).performClick();
		assertTrue(web.isFinishing());

		ChatWebViewActivity other = Robolectric.buildActivity(ChatWebViewActivity.class,
				new Intent(ctx, ChatWebViewActivity.class).putExtra("messageURL", CART)).setup().get();
		// backHomeIndex from the page finishes the browser.
		call(shadowOf((WebView) other.findViewById(R.id.webview)).getJavascriptInterface("client"), "backHomeIndex", null);
		assertTrue(other.isFinishing());
	}

	@Test
	public void aPagesFileChooserGoesThroughTheCameraAndTheEditor() throws Exception {
		ChatWebViewActivity web = Robolectric.buildActivity(ChatWebViewActivity.class,
				new Intent(ctx, ChatWebViewActivity.class).putExtra("messageURL", CART)).setup().get();
		// The chrome client is the activity's own class, so openFileChooser can be called as the
		// page would.
		ChatWebViewActivity.chromeClient chrome = (ChatWebViewActivity.chromeClient) shadowOf(
				(WebView) web.findViewById(R.id.webview)).getWebChromeClient();
		// Collects every value the page is given; null means nothing was chosen.
		final List<Uri> chosen = new ArrayList<Uri>();
		ValueCallback<Uri> upload = new ValueCallback<Uri>() {
			@Override
			public void onReceiveValue(Uri value) {
				chosen.add(value);
			}
		};

		// cancelled: the page gets nothing
		chrome.openFileChooser(upload);
		// Cancel delivers null, so the page can ask again.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, chosen.size());
		assertNull(chosen.get(0));

		// the camera left without a photo: the page gets nothing and may ask again
		chrome.openFileChooser(upload);
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraBtn).performClick();
		// A cancelled camera also delivers null, as the second value.
		shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(2, chosen.size());
		assertNull(chosen.get(1));

		chrome.openFileChooser(upload);
		ShadowDialog.getLatestDialog().findViewById(R.id.cameraBtn).performClick();
		Intent camera = shadowOf(web).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo goes to the EXTRA_OUTPUT path; a PNG is written there before RESULT_OK comes
		// back.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(output.getPath()));
		shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
		Intent started = shadowOf(web).getNextStartedActivity();
		assertEquals(PicEditerActivity.class.getName(), started.getComponent().getClassName());
		PicEditerActivity editor = Robolectric.buildActivity(PicEditerActivity.class, started).setup().get();
		editor.findViewById(R.id.confirmBtn).performClick();
		Intent edited = shadowOf(editor).getResultIntent();
		shadowOf(web).receiveResult(started, Activity.RESULT_OK, edited);
		assertEquals(3, chosen.size());
		// The editor's imagePath comes back to the page as a file Uri, the third value.
		assertEquals(Uri.fromFile(new File(edited.getStringExtra("imagePath"))), chosen.get(2));
	}

	@Test
	public void shopAndCartPagesLoadWithTheCookieAndTheirBridgesWork() throws Exception {
		portalLogin();
		String goods = "http://www.shop.example/goods/1.htm";
		ShoppingWebActivity shop = Robolectric.buildActivity(ShoppingWebActivity.class,
				new Intent(ctx, ShoppingWebActivity.class).putExtra("messageURL", goods)).setup().get();
		WebView view = (WebView) shop.findViewById(R.id.webview);
		assertEquals(goods, shadowOf(view).getLastLoadedUrl());
		// The same session cookie is set for the goods page.
		assertTrue(CookieManager.getInstance().getCookie(goods).contains("JSESSIONID=" + UserContants.JSPSESSID.getValue()));
		// a guest's login on the page comes into the app
		assertTrue(UserContants.getUserInfo(ctx).isTemp());
		// Before this the app user is a temporary one; the page's login replaces it with member 1,
		// no longer temporary.
		call(shadowOf(view).getJavascriptInterface("client"), "getUserInfo", "{\"ID\":1,\"USERN\":\"13800000001\"}");
		assertEquals(1, UserContants.getUserInfo(ctx).getId());
		assertFalse(UserContants.getUserInfo(ctx).isTemp());

		ShoppingCartWebActivity cart = Robolectric.buildActivity(ShoppingCartWebActivity.class,
				new Intent(ctx, ShoppingCartWebActivity.class).putExtra("messageURL", CART)).setup().get();
		view = (WebView) cart.findViewById(R.id.webview);
		assertEquals(CART, shadowOf(view).getLastLoadedUrl());
		// The cart page gets the cookie too and opens product detail the same way.
		assertTrue(CookieManager.getInstance().getCookie(CART).contains("JSESSIONID=" + UserContants.JSPSESSID.getValue()));
		call(shadowOf(view).getJavascriptInterface("client"), "commonTransition", "1");
		Intent product = shadowOf(cart).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1", product.getSerializableExtra("goodsid"));
	}

	/** The portal login the home page makes for a logged-in member; its session then holds for the shop's cart. */
	private static void portalLogin() {
		List<HysProperty> p = new ArrayList<HysProperty>();
		p.add(new HysProperty("usern", "13800000001"));
		p.add(new HysProperty("password", "123456"));
		// A successful login leaves the session id in UserContants, checked right after.
		JEREHHttpURLServiceHepler.httpPostResult(
				"http://www.app-portal.example/core/control/wcm_common_member/control.jsp?method=login&is_app=1", p);
		assertNotNull(UserContants.JSPSESSID);
		p = new ArrayList<HysProperty>();
		p.add(new HysProperty("goodsid", 1));
		p.add(new HysProperty("amount", 1));
		p.add(new HysProperty("method", "addToCart"));
		p.add(new HysProperty("areaid", 100430));
		// Adding goods 1 must answer ok, which confirms the session holds at the shop.
		assertEquals("ok", JEREHHttpURLServiceHepler.httpPostResult(
				"http://www.shop.example/core/control/wcm_eshop_order_cart/control.jsp", p));
	}

	/** What the page's script calls: only methods marked for JavaScript are seen. */
	private static void call(Object client, String name, String arg) throws Exception {
		// A null arg selects the no-argument method, otherwise the one taking a String; getMethod
		// finds public methods only.
		Method m = arg == null ? client.getClass().getMethod(name) : client.getClass().getMethod(name, String.class);
		assertTrue(name, m.isAnnotationPresent(JavascriptInterface.class));
		// setAccessible lets invoke succeed even when the interface class itself is not public.
		m.setAccessible(true);
		if (arg == null)
			m.invoke(client);
		else
			m.invoke(client, arg);
	}

	private static void png(File file) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xffcc6633);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
