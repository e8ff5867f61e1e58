/*
 * Pull-to-refresh wrapper around a grid: PullToRefreshBase asks createRefreshableView for its
 * inner view, and this returns a plain GridView built from the same layout attributes.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.fenlarix.pull.lib.PullToRefreshBase;

/**
 * 可下拉刷新的表格
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
