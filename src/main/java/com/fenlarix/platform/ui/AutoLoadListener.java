/*
 * Scroll listener that asks for more data once a list comes to rest with its last item on screen.
 * Only onScrollStateChanged does anything, and the callback always receives a null url, so the
 * caller decides what to load.
 */
package com.fenlarix.platform.ui;

import android.widget.AbsListView;

/**
 * 列表滚动到底（最后一项可见）并停下时回调，用于自动加载下一页
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {

	public interface AutoLoadCallBack {
		void execute(String url);
	}

	private final AutoLoadCallBack callBack;

	public AutoLoadListener(AutoLoadCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count check keeps an empty list from ever triggering a load.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			callBack.execute(null);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
