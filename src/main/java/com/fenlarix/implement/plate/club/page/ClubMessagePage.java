/*
 * Lists the user's club messages in a pull-to-refresh list that has a footer and loads more pages
 * on scroll. Construction builds the header, starts a network status update through
 * ClubStatusControl, wires the list and starts a search. executeSearch asks ClubControlService for
 * one page of messages, and dealDataCenter parses a successful result into templist and saves it.
 * The callbacks then merge templist into list by id, sort it and hand over to BasePage. The
 * adapter was given list itself, so merging into list is what changes the rows.
 */
package com.fenlarix.implement.plate.club.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.comparator.ComparatorClubOplogs;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.club.adapter.ClubMessageListAdapter;
import com.fenlarix.implement.plate.club.col.ClubStatusControl;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.op.service.OPControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubMessagePage extends BasePage {

	private ComparatorClubOplogs comparator;
	private OPControlService controlService;
	private ClubStatusControl statusControl;
	
	/**
	 * Rows shown by the adapter, unique by id and sorted by ComparatorClubOplogs after each merge.
	 */
	private List<WcmCmsTopicComment> list = new ArrayList<WcmCmsTopicComment>();

	/**
	 * Items from the latest page, cleared before each parse and merged into list by the callbacks.
	 */
	private List<WcmCmsTopicComment> templist = new ArrayList<WcmCmsTopicComment>();
	
	private TextView topTitle;
	
	public ClubMessagePage(Context ctx) {
		this.ctx = ctx;
		initPages();
		initListView();
		startSearchData(true);
	}
	
	private void initPages(){
		pageUtils = new JEREHPageUtils();
		// Twenty messages are requested per page, and the page size is passed to getMessageList.
		pageUtils.setPageSize(20);
		comparator = new ComparatorClubOplogs();
		controlService = new OPControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_layout, null);
		tempImgPanel = (LinearLayout)view.findViewById(R.id.tempImgPanel);
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
		topTitle = ((TextView)view.findViewById(R.id.topTitle));
		topTitle.setText("我的消息");
		topTitle.setTextColor(ctx.getResources().getColor(R.drawable.white));
		// The status update runs inside initPages, before the list is wired.
		updateOpStatusByNet();
	}
	
	private void initListView(){
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		adapter = new ClubMessageListAdapter(ctx, list, listView);
		listView.setAdapter(adapter);
		
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		// Scrolling asks for the next page only while pageUtils reports one; the url argument is
		// not used.
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				if(pageUtils.isHaveNext()){
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		pullListView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

			}
		});
	}
	
	/**
	 * statusControl is created on the first call and reused on later calls.
	 */
	public void updateOpStatusByNet(){
		if(statusControl == null){
			statusControl = new ClubStatusControl(ctx, controlService);
		}
		statusControl.updateOpStatusByNet();
	}

	@Override
	protected void executeSearch(int page) {
		result = new ClubControlService(ctx).getMessageList(ctx, page, pageUtils.getPageSize());
		// Only a success code leads to dealDataCenter.
		if (result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}
	
	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		if (pageUtils.getItem()!= null && !pageUtils.getItem().isEmpty()) {
			pageUtils.setTotalCount(pageUtils.getTotalCount());
			List<WcmCmsTopicComment> item = (List<WcmCmsTopicComment>) pageUtils.getItem();
			templist.addAll(item);
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void dealDataCenter(){
		templist.clear();
		if (result.getResultObject() != null) {
			List<WcmCmsTopicComment> item = (List<WcmCmsTopicComment>) JEREHCommStrTools.getListByJson(result.getResultObject(), WcmCmsTopicComment.class);
			if (item != null && !item.isEmpty()){
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}
	}
	
	@Override
	public void searchDatCallBack() {
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		super.searchDatCallBack();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBackByLocal();
	}
	
	/**
	 * Merges by id: a known id replaces its entry in place and a new id is appended at the end.
	 */
	public void updateData(List<WcmCmsTopicComment> tlist) {
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}
	
	/**
	 * The placeholder shows only while list has no rows.
	 */
	public void tempImgPanelVisible(){
		if (list.size() > 0){
			tempImgPanel.setVisibility(View.GONE);
		}else{
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isExists(WcmCmsTopicComment bbs) {
		boolean result = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				return true;
			}
		}
		return result;
	}
	
	public void update(WcmCmsTopicComment bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				list.remove(i);
				list.add(i, bbs);
				break;
			}
		}
	}
	
	/**
	 * Call only on teardown, because both lists become null afterwards.
	 */
	public void clearData() {
		if(list != null){
			list.clear();
			list = null;
		}
		if(templist != null){
			templist.clear();
			templist = null;
		}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

}
