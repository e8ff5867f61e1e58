/*
 * Sign-in history page for the current user. BasePage drives the searches: executeSearch fetches
 * one page from the server into templist and saves it locally, and executeSearchByLocal reads the
 * same page from local storage into locallist. Each callback merges its list into the displayed
 * list by id, sorts it with ComparatorSignInfo, and shows the empty placeholder when nothing is
 * left. total keeps the larger of the server and local counts, so paging still works offline.
 * Pulling down calls flushPage, and scrolling to the end loads the next page while pageUtils
 * reports more.
 */
package com.fenlarix.implement.plate.user.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorSignInfo;
import com.fenlarix.common.entity.WcmCmsSignIn;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.user.adapter.SignInfoListAdapter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 签到记录：当前用户本地保存的和服务器上的签到，按id倒序，下拉刷新，滚动加载下一页
 */
public class SinfolistPage extends BasePage {
	private CenterControlService controlService;
	private ComparatorSignInfo<WcmCmsSignIn> comparator = new ComparatorSignInfo<WcmCmsSignIn>();
	private List<WcmCmsSignIn> list = new ArrayList<WcmCmsSignIn>();
	// 服务器的和本地的一页，各自的线程写入
	private List<WcmCmsSignIn> templist = new ArrayList<WcmCmsSignIn>();
	private List<WcmCmsSignIn> locallist = new ArrayList<WcmCmsSignIn>();

	public SinfolistPage(Context ctx, String title) {
		this.ctx = ctx;
		controlService = new CenterControlService(ctx);
		pageUtils = new JEREHPageUtils();
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_layout, null);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.topTitle)).setText(title);
		initListView();
		// The first load starts as soon as the page is built.
		startSearchData(true);
	}

	private void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new SignInfoListAdapter(ctx, list, listView);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		listView.setOnScrollListener(new AutoLoadListener(new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// The next page is loaded only when pageUtils reports more pages.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		}));
	}

	@Override
	protected void executeSearch(int page) {
		// Cleared on each call, so a failed request leaves templist empty and its callback merges
		// nothing.
		templist.clear();
		List<HysProperty> property = controlService.getSerializableValueObject(ctx, page, pageUtils.getPageSize());
		property.add(new HysProperty("table_name", "wcm_cms_sign_in"));
		// Requires a logged-in user; a null from getUserInfo would throw here.
		property.add(new HysProperty("member_id", UserContants.getUserInfo(ctx).getId()));
		result = controlService.execute("http://www.backend.example/appbackend/common/index.jsp", property);
		if (result != null && Constants.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode()) && result.getResultObject() != null) {
			List<WcmCmsSignIn> item = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), WcmCmsSignIn.class);
			if (item != null && !item.isEmpty()) {
				// The server total is applied only when the page has rows.
				total(result.getTotalCount());
				templist.addAll(item);
				// Server rows are also saved locally, so later local reads include them.
				controlService.saveEntity(ctx, item);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void executeSearchByLocal(int page) {
		locallist.clear();
		JEREHPageUtils local = controlService.getSignInfoList(page, pageUtils.getPageSize());
		List<WcmCmsSignIn> item = (List<WcmCmsSignIn>) local.getItem();
		if (item != null) {
			locallist.addAll(item);
		}
		// The local total is always passed on, but total never lowers the stored count.
		total(local.getTotalCount());
	}

	/** 本地和服务器的总条数取多的，没有网络时按本地分页 */
	private synchronized void total(int count) {
		// Synchronized because both search threads call it. E.g. local 12 then server 30 stores
		// 30, and a later local 12 leaves 30.
		if (pageUtils.getTotalCount() < count) {
			pageUtils.setTotalCount(count);
		}
	}

	@Override
	public void searchDatCallBack() {
		// Merges before calling the base callback, so the base callback works on the merged list.
		updateData(templist);
		super.searchDatCallBack();
		tempImgPanel.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(locallist);
		super.searchDatCallBackByLocal();
		tempImgPanel.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 同id的替换，其余加入，再按id倒序 */
	private void updateData(List<WcmCmsSignIn> tlist) {
		for (WcmCmsSignIn s : tlist) {
			int i = 0;
			// Linear search by id. E.g. list ids [5,3] with incoming 3 and 7: 3 is replaced in
			// place and 7 is appended.
			while (i < list.size() && list.get(i).getId() != s.getId()) {
				i++;
			}
			if (i < list.size()) {
				list.set(i, s);
			} else {
				list.add(s);
			}
		}
		// Sorts once after all rows are merged, not after each insert.
		Collections.sort(list, comparator);
	}

	public View getView() {
		return view;
	}
}
