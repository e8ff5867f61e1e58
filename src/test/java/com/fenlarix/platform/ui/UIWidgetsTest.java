/*
 * Tests three widgets under Robolectric: a UIButton whose onclick and param attributes name a
 * method it calls on its Context or on a later delegate, a PullToRefreshListView that refreshes
 * once per long pull until onRefreshComplete, and an AutoLoadListener that loads only when a list
 * stops at its last row.
 */
package com.fenlarix.platform.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlarix.meiyi.main.R;
import com.fenlarix.pull.lib.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UIWidgetsTest {

	/** 布局所在的 Context（默认委托） */
	public static class Host extends ContextWrapper {
		Integer got;

		public Host(Context base) {
			super(base);
		}

		public void onSave(Integer param) {
			got = param;
		}
	}

	/** 页面对象（setDetegeObject 的委托） */
	public static class Page {
		Integer got;

		public void onSave(Integer param) {
			got = param;
		}
	}

	@Test
	public void onclickCallsNamedMethodWithParamOnDelegate() throws Exception {
		Host host = new Host(RuntimeEnvironment.getApplication());
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.onclick, "onSave").addAttribute(R.attr.param, "7").build();
		// createView runs the UIButton constructor with these attributes and host as its Context,
		// which is the target when no delegate is set.
		UIButton btn = (UIButton) LayoutInflater.from(host).createView(host, UIButton.class.getName(), null, attrs);

		// no delegate: the hosting Context
		btn.performClick();
		// The param text 7 reaches onSave as the Integer 7.
		assertEquals(Integer.valueOf(7), host.got);

		// a delegate takes over
		host.got = null;
		Page page = new Page();
		btn.setDetegeObject(page);
		btn.performClick();
		assertEquals(Integer.valueOf(7), page.got);
		assertNull(host.got);
	}

	private static void touch(View v, int action, float y) {
		// x stays 100 so every move is purely vertical; the event is recycled once dispatched, as
		// obtain takes it from a pool.
		MotionEvent ev = MotionEvent.obtain(0, 0, action, 100, y, 0);
		v.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void pullPastHeaderRefreshesOnceUntilComplete() {
		PullToRefreshListView pull = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
		final int[] refreshes = { 0 };
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		// Lays the view out at 480 by 800 before any touch, so it has a size to pull within.
		pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 480, 800);

		// a long pull down, released: one refresh; code cannot start another meanwhile
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 40);
		touch(pull, MotionEvent.ACTION_MOVE, 500);
		touch(pull, MotionEvent.ACTION_UP, 500);
		assertEquals(1, refreshes[0]);
		assertFalse(pull.isBeingDraggedToTrue(1));

		// after completion the code path (BasePage.flushPageBtn) refreshes again
		pull.onRefreshComplete();
		assertTrue(pull.isBeingDraggedToTrue(1));
		// An ACTION_UP sent straight to onTouchEvent after isBeingDraggedToTrue(1) returned true
		// is enough for the second refresh, with no down or move before it.
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -200, 0));
		assertEquals(2, refreshes[0]);

		// a short pull is let go without a refresh
		pull.onRefreshComplete();
		touch(pull, MotionEvent.ACTION_DOWN, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 40);
		touch(pull, MotionEvent.ACTION_MOVE, 50);
		// Only 40 px in all from 10 to 50, too short to refresh, so the count stays 2.
		touch(pull, MotionEvent.ACTION_UP, 50);
		assertEquals(2, refreshes[0]);
	}

	/**
	 * A ListView of identical rows, laid out at 480 by 800 so its visible positions are known to
	 * the scroll listener.
	 */
	private static ListView list(int items) {
		Context ctx = RuntimeEnvironment.getApplication();
		ListView list = new ListView(ctx);
		list.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, Collections.nCopies(items, "x")));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	@Test
	public void autoLoadOnlyWhenStoppedAtTheEnd() {
		final int[] loads = { 0 };
		AutoLoadListener listener = new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				loads[0]++;
			}
		});
		// Three rows fit on screen, so the last row is visible when the list stops.
		ListView shortList = list(3);
		// Still flinging: no load even though the end is in view.
		listener.onScrollStateChanged(shortList, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		assertEquals(0, loads[0]);
		listener.onScrollStateChanged(shortList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads[0]);

		// stopped before the last row
		listener.onScrollStateChanged(list(100), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads[0]);
	}
}
