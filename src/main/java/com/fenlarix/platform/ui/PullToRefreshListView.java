/*
 * Pull-to-refresh wrapper around a list: PullToRefreshBase asks createRefreshableView for its
 * inner view, and this returns a plain ListView built from the same layout attributes.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fenlarix.pull.lib.PullToRefreshBase;

/**
 * 可下拉刷新的列表
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}
}
