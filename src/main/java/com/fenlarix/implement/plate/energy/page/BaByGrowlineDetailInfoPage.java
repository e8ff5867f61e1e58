/*
 * Shows one growth-line detail category as a single web article built from baby project records
 * for the given flag and month. Records come a page at a time from the control service, or from
 * the local database when offline, and land first in the staging list templist. The matching
 * callback then merges templist into list by id, sorts it and writes the whole list as HTML into
 * the web view. Each callback reads what its fetch left in templist, so a fetch must come before
 * its callback. Records fetched from the server are also passed to saveEntity.
 */
package com.fenlarix.implement.plate.energy.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.comparator.ComparatorBabyProject;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class BaByGrowlineDetailInfoPage extends BasePage {
	private List<WcmCommonBabyProject> list = new ArrayList<WcmCommonBabyProject>();
	private List<WcmCommonBabyProject> templist = new ArrayList<WcmCommonBabyProject>();
	private ComparatorBabyProject comparator;
	private CenterControlService controlService;
	private TextView detil_title;//标题
	private int type;
	private boolean isLoad;// 是否已经加载过数据
	private String condition;
	private int flag;
	private int month;
	private UIWebView webview;//文章信息
	
	/**
	 * The constructor inflates the views and starts the first search right away. flag and month
	 * are stored only so that executeSearch can pass them unchanged to the service.
	 */
	public BaByGrowlineDetailInfoPage(Context ctx,int flag,int month) {
		this.ctx = ctx;
		this.flag = flag;
		this.month = month;
		initPages();
		startSearchData(true);
	}

	// 设置页面懒加载
	public void loadingData() {
		// The constructor searches without setting isLoad, so the first call here still starts a
		// second search. Every later call does nothing.
		if (!isLoad) {
			isLoad = true;
			startSearchData(true);
		}
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(10);
		controlService = new CenterControlService(ctx);
		comparator = new ComparatorBabyProject();
		view = LayoutInflater.from(ctx).inflate(R.layout.grow_line_detail_info_page, null);
		initPage();
	}

	private void initPage() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
		detil_title = (TextView) view.findViewById(R.id.detil_title);
		webview = (UIWebView) view.findViewById(R.id.webview);
		((UITextView) view.findViewById(R.id.topTitle)).setText("成长线");
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
	}

	public void initListView() {
		listView = pullListView.getRefreshableView();
		listView.setAdapter(adapter);
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		pullListView.setOnScrollListener(autoLoadListener);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position <= list.size() - 1) {
					ActivityAnimationUtils.commonTransition((Activity) ctx,
							ProductDetailActivity.class,
							5,
							list.get(position), "machine", false);
				}
			}
		});
	}
	
	// 将列表内容拼接后加载到网页
	public void initData(){
		// The output starts with a fixed heading, then appends each record's name directly
		// followed by its content, with no separator. For example, records A with "<p>x</p>" and B
		// with "<p>y</p>" give the heading plus "A<p>x</p>B<p>y</p>". When the list is empty,
		// nothing is loaded and the web view keeps what it showed before.
		Pattern p = Pattern.compile("<p>(.*)</p>");
		StringBuilder builder = new StringBuilder("计划外疫苗 <br/><br/>");
		if (list!= null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				WcmCommonBabyProject wcmCommonBabyProject = list.get(i);
				builder.append(wcmCommonBabyProject.getName());
				p.matcher(wcmCommonBabyProject.getContent());
				builder.append(wcmCommonBabyProject.getContent());
			}
			webview.execLoadData("http://www.growth-site.example", builder.toString());
		}
	}
	
	@Override
	protected void executeSearch( int page) {
		// The response is kept in the result field because dealDataCenter reads it from there. The
		// success code is compared without regard to case. On failure templist is not cleared, so
		// it still holds the previous batch, and the callback simply reapplies that batch by id.
		result = controlService.getBabyDetailInfo(page, pageUtils.getPageSize(),flag,month);
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	/**
	 * 加载离线数据
	 */
	@Override
	protected void executeSearchByLocal( int page) {
		// Clearing first means an empty or failed local read leaves nothing to merge.
		templist.clear();
		// The page size is read from the current pageUtils before that object is replaced. The
		// returned object then holds the items and the paging state that later isHaveNext checks
		// use.
		pageUtils= controlService.getDBBabyOutPlanDetail(page, pageUtils.getPageSize());
		try {
			if (pageUtils.getItem()!= null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<WcmCommonBabyProject> item = (List<WcmCommonBabyProject>)pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 服务器返回后需要更新界面的操作
	@Override
	public void searchDatCallBack() {
		// The order is merge, sort, then render. initData must run after the sort so the article
		// follows the sorted order.
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		initData();
		super.searchDatCallBack();
	}

	// 本地存储读取返回后需要更新界面的操作
	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		initData();
		super.searchDatCallBackByLocal();
	}

	// 在结果返回后对显示进行处理排序
	public synchronized void updateData(List<WcmCommonBabyProject> tlist) {
		// For each incoming record, a record with a matching id in list is replaced in place and
		// any other record is appended. For example, list [1,2] merged with [2,3] becomes
		// [1,2',3]. Each lookup scans list linearly.
		if (tlist != null && !tlist.isEmpty()) {
			boolean exists;
			for (int i = 0; i < tlist.size(); i++) {
				exists = isExists(tlist.get(i));
				if (exists) {
					update(tlist.get(i));
				} else {
					list.add(tlist.get(i));
				}
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		// Cleared so that templist holds only this response's records.
		templist.clear();
		if (result.getResultObject() != null) {
			List<WcmCommonBabyProject> item = (List<WcmCommonBabyProject>) JEREHCommStrTools.getListByJson(result.getResultObject(), WcmCommonBabyProject.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}

	}

	// 更新ｌｉｓｔ
	public void update(WcmCommonBabyProject soft) {
		// Removing and re-inserting at the same index keeps the row's position. Only the first
		// record with a matching id is replaced.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	public synchronized void tempImgPanelVisible() {
	}
	
	/**
	 * Linear scan by id that stops at the first match.
	 */
	public boolean isExists(WcmCommonBabyProject soft) {
		boolean exists = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				exists = true;
				break;
			}
		}

		return exists;
	}
	
	@Override
	public void destroy() {
		// The references are dropped before the base class runs its own teardown.
		controlService = null;
		list = null;
		templist = null;
		comparator = null;
		super.destroy();
	}
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
