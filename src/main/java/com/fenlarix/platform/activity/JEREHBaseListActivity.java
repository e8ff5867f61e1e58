/*
 * Base for list screens that load a page of local data off the UI thread. Subclasses fill
 * pageUtils inside executeSearchByLocal. startSearchDataByLocal then picks which callback runs on
 * the starting thread, according to whether pageUtils holds any item.
 */
package com.fenlarix.platform.activity;

import android.os.Handler;

import com.fenlarix.platform.tools.JEREHPageUtils;

import java.util.Collection;

/**
 * 列表页的基类：本地查询与BasePage相同，executeSearchByLocal在新线程中执行，
 * 回调交给发起查询的线程：查到数据searchDatCallBackByLocal，否则noReciveResultCallBack
 */
public abstract class JEREHBaseListActivity extends JEREHBaseActivity {

	public JEREHPageUtils pageUtils;

	// 初始化列表对象
	public boolean initFormObject() {
		return true;
	}

	protected void executeSearchByLocal(int startIndex) {
	}

	public void searchDatCallBackByLocal() {
	}

	public void noReciveResultCallBack() {
	}

	public void startSearchDataByLocal() {
		// The Handler is bound to the calling thread's looper, so startSearchDataByLocal must be
		// called from a thread that has one, normally the UI thread, and the callbacks run there.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try {
					Object item = pageUtils == null ? null : pageUtils.getItem();
					// A null item or an empty collection counts as no result. Any other non-null
					// object, even one that is not a collection, goes to searchDatCallBackByLocal.
					if (item == null || item instanceof Collection && ((Collection<?>) item).isEmpty()) {
						noReciveResultCallBack();
					} else {
						searchDatCallBackByLocal();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread thread = new Thread() {
			public void run() {
				try {
					executeSearchByLocal(pageUtils.getPageIndex());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even when the search throws, so exactly one of the two callbacks always
				// runs.
				handler.post(callBack);
			}
		};
		thread.start();
	}
}
