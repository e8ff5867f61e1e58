/*
 * Checks the date texts JEREHCommDateTools gives in modes 1 to 4 against a fixed now, and that
 * face codes such as [h001] become ImageSpans of the matching drawables while the text itself
 * stays the same.
 */
package com.fenlarix.platform.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.fenlarix.meiyi.main.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The date texts and the face codes.
 */
@RunWith(RobolectricTestRunner.class)
public class JEREHCommTextRulesTest {

	/**
	 * clear() zeroes milliseconds and unset fields so times compare exactly; mo - 1 turns the
	 * 1-based month into Calendar's 0-based one.
	 */
	private static Date at(int y, int mo, int d, int h, int mi, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, mo - 1, d, h, mi, s);
		return c.getTime();
	}

	@Test
	public void dateTexts() {
		long now = at(2024, 6, 15, 12, 0, 0).getTime();
		// relative (4)
		assertEquals("刚刚", JEREHCommDateTools.dateText(at(2024, 6, 15, 11, 59, 30), now, 4));
		// Five minutes in the future also gives 刚刚.
		assertEquals("刚刚", JEREHCommDateTools.dateText(at(2024, 6, 15, 12, 5, 0), now, 4));
		assertEquals("5分钟前", JEREHCommDateTools.dateText(at(2024, 6, 15, 11, 55, 0), now, 4));
		// 08:30 is three and a half hours back, shown as 3, so part hours are dropped.
		assertEquals("3小时前", JEREHCommDateTools.dateText(at(2024, 6, 15, 8, 30, 0), now, 4));
		assertEquals("2天前", JEREHCommDateTools.dateText(at(2024, 6, 13, 11, 0, 0), now, 4));
		assertEquals("06-05", JEREHCommDateTools.dateText(at(2024, 6, 5, 11, 0, 0), now, 4));
		assertEquals("2023-06-05", JEREHCommDateTools.dateText(at(2023, 6, 5, 11, 0, 0), now, 4));
		// list (1), chat (2) and short (3) texts go by calendar day
		assertEquals("09:30", JEREHCommDateTools.dateText(at(2024, 6, 15, 9, 30, 0), now, 1));
		// Only 12 h 50 min earlier, yet 昨天, since it lies on the previous calendar day.
		assertEquals("昨天 23:10", JEREHCommDateTools.dateText(at(2024, 6, 14, 23, 10, 0), now, 1));
		assertEquals("03-01", JEREHCommDateTools.dateText(at(2024, 3, 1, 8, 0, 0), now, 1));
		assertEquals("2023-12-31", JEREHCommDateTools.dateText(at(2023, 12, 31, 8, 0, 0), now, 1));
		assertEquals("03月01日 08:00", JEREHCommDateTools.dateText(at(2024, 3, 1, 8, 0, 0), now, 2));
		assertEquals("2023年12月31日 08:00", JEREHCommDateTools.dateText(at(2023, 12, 31, 8, 0, 0), now, 2));
		assertEquals("今天", JEREHCommDateTools.dateText(at(2024, 6, 15, 0, 1, 0), now, 3));
		assertEquals("昨天", JEREHCommDateTools.dateText(at(2024, 6, 14, 0, 1, 0), now, 3));
		assertEquals("06-13", JEREHCommDateTools.dateText(at(2024, 6, 13, 0, 1, 0), now, 3));
		assertEquals("", JEREHCommDateTools.convertDateToText4(null));

		// isSameDay reads the real clock; a date exactly 86400000 ms (24 h) earlier counts as
		// another day.
		assertTrue(JEREHCommDateTools.isSameDay(new Date()));
		assertFalse(JEREHCommDateTools.isSameDay(new Date(System.currentTimeMillis() - 86400000L)));
		assertFalse(JEREHCommDateTools.isSameDay(null));
		// 03-05 to 05-04 is one month because the 5th is not yet reached; 05-05, even with a time,
		// makes two.
		assertEquals(1, JEREHCommDateTools.getMonth("2013-03-05", "2013-05-04"));
		assertEquals(2, JEREHCommDateTools.getMonth("2013-03-05", "2013-05-05 08:00:00"));
	}

	@Test
	public void faceCodesBecomeTheirDrawables() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Spanned text = (Spanned) JEREHCommStrTools.getFaceText(ctx, Html.fromHtml("<b>好</b>[h001]x[h091][h090]"));
		assertEquals("好[h001]x[h091][h090]", text.toString());
		ImageSpan[] faces = text.getSpans(0, text.length(), ImageSpan.class);
		// [h091] gets no image span, so the two spans are [h001] and [h090], with the codes still
		// in the text.
		assertEquals(2, faces.length);
		// [h001] follows the one-character 好, so its span covers indexes 1 to 7, the six
		// characters of the code.
		assertEquals(1, text.getSpanStart(faces[0]));
		assertEquals(7, text.getSpanEnd(faces[0]));
		assertEquals(R.drawable.h001, resId(faces[0]));
		assertEquals(R.drawable.h090, resId(faces[1]));
		assertEquals(1, text.getSpans(0, text.length(), StyleSpan.class).length);

		Spanned inserted = JEREHCommTextTools.getSpannableString(ctx, R.drawable.h045, "[h045]");
		assertEquals("[h045]", inserted.toString());
		assertEquals(R.drawable.h045, resId(inserted.getSpans(0, 6, ImageSpan.class)[0]));
	}

	/**
	 * ImageSpan keeps the resource id it was built from in the private field mResourceId, read
	 * here by reflection.
	 */
	private static int resId(ImageSpan span) throws Exception {
		Field f = ImageSpan.class.getDeclaredField("mResourceId");
		f.setAccessible(true);
		return f.getInt(span);
	}
}
