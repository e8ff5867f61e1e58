/*
 * Checks that each commonTransition overload starts its target with extras of the types the target
 * screens read, sets the pending enter animation chosen by the number argument, and finishes the
 * caller only when the final boolean is true. The shadow records started intents in order, and
 * each getNext call consumes one of them, so the checks must follow the calls one to one.
 */
package com.fenlarix.platform.activity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.model.HysProperty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityAnimationUtilsTest {

	private Activity act;
	private ShadowActivity shadow;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
		shadow = shadowOf(act);
	}

	@Test
	public void extrasArriveAsTargetsReadThem() {
		// 单个参数：EnergyActivity、ClubActivity、EvaluateListActivity用getStringExtra
		ActivityAnimationUtils.commonTransition(act, Activity.class, 5, new HysProperty("flag", 1), false);
		// With a single property, the int 1 arrives as the string "1", and animation code 5 gives
		// slide_left_in.
		assertEquals("1", shadow.getNextStartedActivity().getStringExtra("flag"));
		assertEquals(R.anim.slide_left_in, shadow.getPendingTransitionEnterAnimationResourceId());

		// 多个参数：ProductDetailActivity用getSerializableExtra和getBooleanExtra
		ActivityAnimationUtils.commonTransition(act, Activity.class, 5, false,
				new HysProperty("goodsid", 12), new HysProperty("fromweb", true));
		Intent intent = shadow.getNextStartedActivity();
		// With several properties, each value keeps its type: 12 is read back as a serializable
		// Integer and true as a boolean, and false leaves the caller running.
		assertEquals(12, intent.getSerializableExtra("goodsid"));
		assertTrue(intent.getBooleanExtra("fromweb", false));
		assertFalse(act.isFinishing());

		// 对象参数，带请求码
		ActivityAnimationUtils.commonTransition(act, Activity.class, 5, "签到记录", 3, "title", false);
		// The object form with request code 3 goes through startActivityForResult, so the intent
		// is read from the for-result record and "title" holds the value.
		ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
		assertEquals(3, forResult.requestCode);
		assertEquals("签到记录", forResult.intent.getSerializableExtra("title"));

		ActivityAnimationUtils.commonTransition(act, Activity.class, 4, true);
		assertEquals(Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// Code 4 gives zoom_enter, and the true flag finishes the caller.
		assertEquals(R.anim.zoom_enter, shadow.getPendingTransitionEnterAnimationResourceId());
		assertTrue(act.isFinishing());
	}
}
