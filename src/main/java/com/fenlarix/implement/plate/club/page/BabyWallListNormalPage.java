/*
 * Shows one tab of the baby wall as a paged, pull-to-refresh list of topics; with flag 1 the
 * queries are limited to the logged-in user's own posts. Loading starts from loadingData,
 * flushPage or the scroll auto-loader. Server pages go through executeSearch and dealDataCenter,
 * which also cache them locally; local pages go through executeSearchByLocal. Either way the page
 * is staged in templist. The matching callback then merges templist into list by id, sorts list
 * with the comparator and shows or hides the empty-state panel. Tapping a topic that has images
 * opens the picture viewer.
 */
package com.fenlarix.implement.plate.club.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorClubZatan;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicResource;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.club.adapter.BabyWallListAdapter;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.pic.PicShowActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class BabyWallListNormalPage extends BasePage {

	/**
	 * Displayed topics, shared by reference with the adapter; pages are merged into it by id
	 * rather than replacing it, so it only grows until destroy.
	 */
	private List<WcmCmsTopic> list = new ArrayList<WcmCmsTopic>();

	/**
	 * Staging list for the most recent page only; it is filled by the search methods and emptied
	 * at the start of each fetch.
	 */
	private List<WcmCmsTopic> templist = new ArrayList<WcmCmsTopic>();

	/**
	 * Not filled here; BabyWallListPage reads it after a save to decide which topics get
	 * isShowOthers set to 0.
	 */
	private List<WcmCmsTopic> topiclist = new ArrayList<WcmCmsTopic>();

	private ComparatorClubZatan comparator;

	private ClubControlService controlService;
	
	/**
	 * Set on the first loadingData call so that switching back to a tab does not fetch it again.
	 */
	private boolean isLoad;

	private String condition;

	private BabyWallListPage page;
	
	public int flag;

	public BabyWallListNormalPage(Context ctx, int flag,BabyWallListPage page) {
		this.ctx = ctx;
		    this.page=page;
		    // Filter fragment for both the remote and the local query: with flag 1 and user id 42
		    // it becomes " add_user_id=42", while any other flag gives an empty string (no
		    // filter).
		    condition =flag == 1 ? " add_user_id="+ UserContants.getUserInfo(ctx).getId():"";
		    this.flag = flag;
			// initPages must run first, because initListView reads pullListView, which initPage
			// assigns from the inflated layout.
			initPages();
			initListView();
	}
	
	/**
	 * 只在第一次调用时加载数据
	 */
	public void loadingData() {
		if(!isLoad){
			isLoad = true;
			startSearchData(true);
		}
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		// Every page request, remote or local, asks for 10 rows.
		pageUtils.setPageSize(10);
		controlService = new ClubControlService(ctx);
		comparator = new ComparatorClubZatan();
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view, null);
		initPage();
	}

	private void initPage() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
	}
	
	@Override
	public void flushPage() {
		// Returns to page 1 without clearing list, so refreshed rows replace existing ones by id
		// and new ones are appended.
		pageUtils.setPageIndex(1);
		startSearchData(true);
	}

	/**
	 * 初始化ListView
	 */
	public void initListView() {
		listView = pullListView.getRefreshableView();

		footer = new FooterView(ctx, this);

		listView.addFooterView(footer.getView());

		// The adapter gets the same list instance that updateData mutates, so merged rows appear
		// without passing a new list.
		adapter = new BabyWallListAdapter(ctx, list, listView,this);
		listView.setAdapter(adapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// Further pages are requested only while pageUtils reports more, which depends on
				// the total count stored by the search methods.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<WcmCmsTopicResource> resourceList = list.get(position).getResourceList();
				if(resourceList != null && !resourceList.isEmpty()){
					// The resource list is handed to PicShowActivity through the shared Constants
					// object map under IMG_LIST, not as an intent extra.
					Constants.putObjMap(Constants.CodeFactroy.IMG_LIST, resourceList);
					ActivityAnimationUtils.commonTransition((Activity) ctx, PicShowActivity.class,
							5, resourceList.size() - 1, "tag", false);
				}
			}
		});
	}

	@Override
	protected void executeSearch(int pageIndex) {
		result = controlService.getList(ctx, pageIndex, pageUtils.getPageSize(), 1, condition, 1);
		// dealDataCenter runs only on a success result code; on any other result it does not run,
		// so templist is not cleared or refilled.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void executeSearchByLocal(int pageIndex) {
		templist.clear();
		// The whole pageUtils is replaced by the database result; the page size is read from the
		// old instance before that. The local query always adds flag=1, so an empty condition
		// gives " flag=1" and " add_user_id=42" gives " add_user_id=42 AND flag=1".
		pageUtils = controlService.getListByDB(ctx, pageIndex, pageUtils.getPageSize(), condition.equals("") ? " flag=1" : condition + " AND" + " flag=1");
		try {
			if (pageUtils.getItem() != null) {
				if (!pageUtils.getItem().isEmpty()) {
					pageUtils.setTotalCount(pageUtils.getTotalCount());
					// The item list is cast without a check; any exception is only printed, and
					// templist then keeps whatever was added before it.
					List<WcmCmsTopic> item = (List<WcmCmsTopic>) pageUtils.getItem();
					templist.addAll(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void searchDatCallBack() {
		// Merges and sorts list before the base callback runs, then updates the empty-state panel
		// from the merged result.
		updateData(templist);
		Collections.sort(list,comparator);
		super.searchDatCallBack();
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list,comparator);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	/**
	 * 更新数据中心
	 * @param tlist
	 */
	public synchronized void updateData(List<WcmCmsTopic> tlist) {
		// A null or empty page leaves list unchanged. Otherwise rows whose id is already present
		// are swapped in place and the rest are appended: list ids [1,2] plus page [2,3] gives
		// [1,2',3] before sorting.
		if (tlist != null && !tlist.isEmpty()) {
			for (int i = 0; i < tlist.size(); i++) {
				if (isExists(tlist.get(i))) {
					update(tlist.get(i));
				} else {
					list.add(tlist.get(i));
				}
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		// Cleared first so the callback merges only this response. The total count is updated only
		// when the page is non-empty, and parsed rows are also saved to the local store that
		// executeSearchByLocal reads.
		templist.clear();
		if (result.getResultObject() != null) {
			List<WcmCmsTopic> item =(List<WcmCmsTopic>) JEREHCommStrTools.getListByJson(result.getResultObject(),WcmCmsTopic.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);// 先导入临时子列表
				controlService.saveEntity(ctx, item);
			}
		}
	}

	// 替换列表中已存在的数据
	public void update(WcmCmsTopic topic) {
		for (int i = 0; i < list.size(); i++) {
			// Only the first match is replaced, at the same index, so the position holds until the
			// next sort.
			if (list.get(i).getId() == topic.getId()) {
				list.remove(i);
				list.add(i, topic);
				break;
			}
		}
	}
	
	// 查看是否需要显示
	public void tempImgPanelVisible() {
		// The null check covers calls after destroy, which sets list to null.
		if (list == null || list.isEmpty()) {
			tempImgPanel.setVisibility(View.VISIBLE);
		} else {
			tempImgPanel.setVisibility(View.GONE);
		}
	}
	
		// 判断数据是否存在
	public boolean isExists(WcmCmsTopic topic) {
		// Linear scan, so merging a page of m rows into n rows costs about n times m comparisons.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == topic.getId()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void destroy() {
		// After destroy, list and templist are null, so this page must not be searched or merged
		// again.
		controlService = null;
		list = null;
		templist = null;
		comparator = null;
		condition = null;
		super.destroy();
	}
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public List<WcmCmsTopic> getList() {
		return list;
	}

	public void setList(List<WcmCmsTopic> list) {
		this.list = list;
	}

	public List<WcmCmsTopic> getTopiclist() {
		return topiclist;
	}

	public void setTopiclist(List<WcmCmsTopic> topiclist) {
		this.topiclist = topiclist;
	}

}
