/*
 * Checks buy now and add to cart from the product detail screen. Before each test,
 * ProductJobsTest.prepare resets the database, signs in member 1 and clears the portal session.
 * portalLogin then posts the portal login, so that the shop requests that follow carry its
 * session. detail, next, held and waitFor come from ProductJobsTest: detail opens a product and
 * waits for its title, next takes the activity that was started, and held counts backend rows.
 */
package com.fenlarix.implement.plate.product;

import static com.fenlarix.implement.plate.product.ProductJobsTest.detail;
import static com.fenlarix.implement.plate.product.ProductJobsTest.held;
import static com.fenlarix.implement.plate.product.ProductJobsTest.next;
import static com.fenlarix.implement.plate.product.ProductJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Buy now and the cart, from the product detail, against the backend stand-in. The shop's control.jsp
 * takes the member from the portal login's session (JSESSIONID), which JEREHHttpURLServiceHepler keeps
 * in UserContants.JSPSESSID and sends with form posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCartJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one starts with member 1 signed in and no shop session.
		ProductJobsTest.prepare();
	}

	/** The portal login the home screen posts for a signed-in member; its session is the shop's. */
	private static void portalLogin() {
		List<HysProperty> p = new ArrayList<HysProperty>();
		p.add(new HysProperty("usern", "13800000001"));
		p.add(new HysProperty("password", "123456"));
		// The reply is ignored; only the session it leaves stored matters.
		JEREHHttpURLServiceHepler.httpPostResult("http://www.app-portal.example/core/control/wcm_common_member/control.jsp?method=login&is_app=1", p);
	}

	@Test
	public void buyNowOpensTheOrderOrTheMemberPage() throws Exception {
		// Without a portal session, buy now opens the shop's member page instead of the order
		// page.
		ProductDetailActivity guest = detail(2);
		guest.findViewById(R.id.shopping).performClick();
		waitFor("a page", () -> shadowOf(guest).peekNextStartedActivity() != null);
		assertEquals("http://www.shop.example/member", next(guest).getStringExtra("messageURL"));

		portalLogin();
		ProductDetailActivity d = detail(2);
		d.findViewById(R.id.shopping).performClick();
		waitFor("a page", () -> shadowOf(d).peekNextStartedActivity() != null);
		Intent it = next(d);
		assertEquals(ChatWebViewActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("http://www.shop.example/member/confirm_order.htm", it.getStringExtra("messageURL"));
		// A buy-now row in the cart carries is_buy 1, while the plain add to cart in the next test
		// stores is_buy 0.
		assertEquals(1, held("wcm_eshop_order_cart", "goods_id", 2, "member_id", 1, "is_buy", 1));
	}

	@Test
	public void addToCartOnceAndOpenTheCart() throws Exception {
		portalLogin();
		ProductDetailActivity d = detail(3);
		assertEquals(View.GONE, d.findViewById(R.id.red_point).getVisibility());
		d.findViewById(R.id.addshopping).performClick();
		waitFor("the red dot", () -> d.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
		assertEquals("已成功添加至购物车", ShadowToast.getTextOfLatestToast());
		assertEquals(1, held("wcm_eshop_order_cart", "goods_id", 3, "member_id", 1, "is_buy", 0));

		ProductDetailActivity again = detail(3);
		// A new detail screen for the same product must learn from the backend that the product is
		// already in the cart before the second click, which is then refused with a toast.
		waitFor("the cart state", () -> again.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
		again.findViewById(R.id.addshopping).performClick();
		assertEquals("您已经添加到购物车了哦", ShadowToast.getTextOfLatestToast());

		again.findViewById(R.id.shoppingcart).performClick();
		// The cart button opens the cart page straight away, with no wait needed.
		assertEquals("http://www.shop.example/member/cart.htm", next(again).getStringExtra("messageURL"));
	}
}
