/*
 * Shows a list of baby growth-line entries that come either from the server through
 * GiftControlService.getGrowLineList or from the local database, paged by user. templist holds
 * only the latest batch, filled by executeSearch with dealDataCenter or by executeSearchByLocal.
 * Both callbacks merge that batch into list by id and sort list with ComparatorBaby before handing
 * over to the base page; list is the collection given to GrowLineAdapter. loadingData starts the
 * first search once, behind a loading dialog that the callbacks dismiss.
 */
package com.fenlarix.implement.plate.energy.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorBaby;
import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.energy.adapter.GrowLineAdapter;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.window.UIAlertDialogNew;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 宝贝成长线页面
 */
@SuppressLint("NewApi")
public class BaByGrowlinePage extends BasePage {

	
	/** * 查询专用框 **/
	private UIAlertNormal alert;
	private UIAlertDialogNew alertDialog;
	
	/** 服务  核心**/
	private GiftControlService controlService;
	
	/** 列表 **/
	private List<BabyGrowLine> list = new ArrayList<BabyGrowLine>();
	/** 列表 **/
	private List<BabyGrowLine> templist = new ArrayList<BabyGrowLine>();
	/** 排序工具 **/
	private ComparatorBaby comparator;
	/** 是否自动分页 **/
	private boolean flag;
	/** 请求查询网络数据 **/
	private boolean isLoad;
	
	

	/**
	 * Order matters: the dialogs must exist before any search, and initListView needs the listView
	 * that initPages finds in the inflated layout.
	 */
	public BaByGrowlinePage(Context ctx,int type) {
		this.ctx = ctx;
		this.alert = new UIAlertNormal(ctx);
		this.alertDialog = new UIAlertDialogNew(ctx);

		initPages();
		initListView();
	}

	public void loadingData(){
		// isLoad makes repeated calls start only one search and one dialog; nothing in this class
		// sets it back to false.
		if(!isLoad){
			isLoad = true;
			alert.updateViewByLoading("正在加载");
			alert.showDialog();
			startSearchData(true);
		}
	}
	

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Ten rows per page; the local query passes this size to the database.
		pageUtils.setPageSize(10);
		controlService = new GiftControlService(ctx);
		comparator = new ComparatorBaby();
		view = LayoutInflater.from(ctx).inflate(R.layout.grow_line_page, null);
		initPage();
	}

	private void initPage() {
		listView = (ListView) view.findViewById(R.id.listview);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}
	

	@Override
	public void flushPage() {
		// Resets to the first page before searching again.
		pageUtils.setPageIndex(1);
		startSearchData(true);
	};
	

	public void initListView(){
		adapter = new GrowLineAdapter(ctx, list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// A next page is requested only when all four conditions hold: the last row is
				// visible (with 10 rows, last visible position 9 equals count 10 minus 1),
				// onScroll has flagged the bottom, scrolling has stopped, and pageUtils reports
				// another page.
				if (listView.getLastVisiblePosition() == listView.getCount() - 1 && flag
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& pageUtils.isHaveNext()) {
					nextPage(1);
				} 
			}
			
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// flag is true while the bottom is reached, however often onScroll is called there,
				// and false at any other position.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					flag = true;
				} else {
					flag = false;
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				
				
			}
		});
	}

	@Override
	protected void executeSearch(int page) {
		// The request sends an empty property list, so no paging parameters go with it.
		List<HysProperty> property = new ArrayList<HysProperty>();
		result = controlService.getGrowLineList(property);
		// dealDataCenter runs only for a non-null result whose code matches the success code,
		// ignoring case.
		if(result!=null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
			dealDataCenter();
		}
	}
	
	
	@Override
	protected void executeSearchByLocal(int page){
		templist.clear();
		try {
			// Replaces pageUtils with the object the database query returns, so later page size
			// and total count come from it; user id 0 is passed when the user has quit.
			pageUtils = controlService.getDBBabyGrowLineList(page, pageUtils.getPageSize(),UserContants.getUserInfo(ctx).isQuit()?0:UserContants.getUserInfo(ctx).getId());
			if(pageUtils.getItem()==null||pageUtils.getItem().isEmpty()){
			}else{
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<BabyGrowLine> item = (List<BabyGrowLine>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			// A failure is printed and swallowed, so the callback then merges fewer rows or none.
			e.printStackTrace();
		}
	}

	@Override
	public void searchDatCallBack() {
		// The server's answer (or no network) ends the loading, with rows or without.
		alert.dismiss();
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBack();
	}
	
	@Override
	public void searchDatCallBackByLocal(){
		// With a network connection the dialog closes only if local rows were found, leaving it
		// open for the server result; without a network it closes at once.
		if(netUtils.checkNetInfoStatus(ctx)){
			if(templist!=null && !templist.isEmpty()){
				alert.dismiss();
			}
		}else{
			alert.dismiss();
		}
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBackByLocal();
	}

	/**
	 * 填充主要数据
	 * @param tlist
	 */
	public synchronized void updateData(List<BabyGrowLine> tlist) {
		if(tlist==null||tlist.isEmpty()){
			return;
		}
		for (int i = 0; i < tlist.size(); i++) {
			// Entries with an id already in list replace it in place, and new ones are appended;
			// for example list ids [1,2] merged with [2,3] give [1,2(new),3], which is then
			// sorted.
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				list.add(tlist.get(i));
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		// Only a non-empty parsed list updates the total count, fills templist and is saved to the
		// local database.
		if(result.getResultObject() != null){
			List<BabyGrowLine> item = (List<BabyGrowLine>) JEREHCommStrTools.getListByJson(result.getResultObject(), BabyGrowLine.class);
			if(item!=null && !item.isEmpty()){
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}
	}
	
	public void update(BabyGrowLine soft) {
		for (int i = 0; i < list.size(); i++) {
			// The first entry with the same id is swapped at the same index, so its position stays
			// the same until the next sort.
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}
	

	public void tempImgPanelVisible(){
		// Shows the empty placeholder panel when there is nothing to list.
		if(list == null || list.isEmpty()){
			tempImgPanel.setVisibility(View.VISIBLE);
		}else{
			tempImgPanel.setVisibility(View.GONE);
		}
	}
	
	public boolean isExists(BabyGrowLine soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	
	@Override
	public void destroy(){
		// Drops the page's references before the base page runs its own teardown.
		controlService = null;
		list = null;
		templist = null;
		comparator = null;
		super.destroy();
	}

	/******************************
	 * Set And Get 
	 **************************************/

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
	
	public List<BabyGrowLine> getList() {
		return list;
	}

	public void setList(List<BabyGrowLine> list) {
		this.list = list;
	}

}
