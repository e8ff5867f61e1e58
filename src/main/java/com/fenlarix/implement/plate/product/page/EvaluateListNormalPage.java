/*
 * Shows every comment for one product in a pull-to-refresh list with 20 rows per page, and starts
 * the first search from the constructor. A server result goes through executeSearch and
 * dealDataCenter, and a local one through executeSearchByLocal, both into templist. A callback
 * then merges templist into list by id and sorts list with ComparatorEvaluate before handing over
 * to BasePage. list is the object given to EvaluateListAdapter, so all merging is done in place.
 * Pulling down resets the page index to 1, and scrolling near the end asks for the next page.
 */
package com.fenlarix.implement.plate.product.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.comparator.ComparatorEvaluate;
import com.fenlarix.common.entity.WcmEshopMemberComment;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.product.adapter.EvaluateListAdapter;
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

@SuppressLint("NewApi")
public class EvaluateListNormalPage extends BasePage {

	private CenterControlService controlService;
	private int product_id;

	private ComparatorEvaluate comparator;

	/**
	 * Shared with the adapter, so this reference must stay the same for new rows to show.
	 */
	private List<WcmEshopMemberComment> list = new ArrayList<WcmEshopMemberComment>();
	/**
	 * Holds only the rows of the latest fetch, and is cleared before each fetch so a page is never
	 * merged twice.
	 */
	private List<WcmEshopMemberComment> templist = new ArrayList<WcmEshopMemberComment>();
	/**
	 * The constructor's own search leaves this false, so the first loadingData call still runs one
	 * more search; later calls do nothing.
	 */
	private boolean isLoad;


	public EvaluateListNormalPage(Context ctx, int product_id, ProgressBar menuPg) {
		this.ctx = ctx;
		this.menuPg = menuPg;
		this.product_id = product_id;

		// initPages must come first, because it inflates view and initListView looks up the list
		// inside it.
		initPages();
		initListView();

		startSearchData(true);
	}
 
	public void loadingData() {
		if (!isLoad) {
			isLoad = true;
			startSearchData(true);
		}
	}

	public void initPages() {
		pageUtils=new JEREHPageUtils();
		pageUtils.setPageSize(20);
		
		controlService = new CenterControlService(ctx);
		comparator = new ComparatorEvaluate();

		view = LayoutInflater.from(ctx).inflate(R.layout.evaluate_list_nomal_view, null);
		((TextView)view.findViewById(R.id.topTitle)).setText("评价");
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
	}

	public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer=new FooterView(ctx, this);
		// The footer is added before setAdapter, as older Android versions require for ListView
		// footers.
		listView.addFooterView(footer.getView());
		
		adapter =new EvaluateListAdapter(ctx, list,listView);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				flushPage();
			}
		});
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			public void execute(String str) {
				// Asks for the next page only while pageUtils reports one, so scrolling past the
				// last page sends no request.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}

			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				
			}
		});
	}

	@Override
	protected void executeSearch(int page) {
		// The condition is built as text, so product_id 42 sends " goods_id=42"; the page argument
		// becomes start_page.
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("table_name", "vi_wcm_eshop_member_comment"));
		property.add(new HysProperty("condition"," goods_id="+product_id));
		
		result = controlService.getCommonList( property);
		// The response is parsed only when a result exists and its code matches the success code;
		// otherwise templist keeps what was last put in it.
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	public void flushPage() {
		// The list is not cleared, so refreshed rows replace their old copies by id and rows no
		// longer returned stay shown.
		pageUtils.setPageIndex(1);
		startSearchData(false);
	}

	
	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		// The page size is read from the old object before pageUtils is replaced by the one the
		// service returns, which also carries the rows in getItem.
		pageUtils =controlService.getEshopList(page, pageUtils.getPageSize(), product_id);
		try {
			if(pageUtils.getItem()!=null&&!pageUtils.getItem().isEmpty()){
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<WcmEshopMemberComment> item=(List<WcmEshopMemberComment>)(pageUtils.getItem());
				templist.addAll(item);
				
			}
		} catch (Exception e) {
		}
	}


	@Override
	public void searchDatCallBack() {
		// Merge, then sort, so the adapter's list is in comparator order before the base callback
		// runs.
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
		tempImgPanelVisible();
	}

	/**
	 * 更新数据
	 * 
	 * @param tlist
	 */
	public synchronized void updateData(List<WcmEshopMemberComment> tlist) {
		if (tlist == null || tlist.isEmpty()) {
			return;
		}
		for (int i = 0; i < tlist.size(); i++) {
			if (isExists(tlist.get(i))) {
				update(tlist.get(i));
			} else {
				this.list.add(tlist.get(i));
			}
		}
	}

	@Override
	protected void dealDataCenter() {
		templist.clear();
		if(result.getResultObject()!= null){
			// The whole result object is parsed as a JSON array of comments, and the same parsed
			// items are passed to saveEntity so a later local read can find them.
			List<WcmEshopMemberComment> item =JSON.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), WcmEshopMemberComment.class);
			if(item!=null&&!item.isEmpty()){
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				
				controlService.saveEntity(ctx, item);
			}
		}
	}

	/**
	 * Removing and inserting at the same index keeps the row's place; only the first matching id
	 * is replaced.
	 */
	public void update(WcmEshopMemberComment soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId()==(soft.getId())) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	/**
	 * Empty here; both callbacks still call it.
	 */
	public synchronized void tempImgPanelVisible() {

		
	}

	public boolean isExists(WcmEshopMemberComment soft) {

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() ==soft.getId()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void destroy() {
		// After this the page must not be searched again, since updateData and the sorts
		// dereference list.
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

	public List<WcmEshopMemberComment> getList() {
		return list;
	}

	/**
	 * The adapter keeps the list it got in initListView, so a list set here is not what the
	 * adapter displays.
	 */
	public void setList(List<WcmEshopMemberComment> list) {
		this.list = list;
	}

	public List<WcmEshopMemberComment> getTemplist() {
		return templist;
	}

	public void setTemplist(List<WcmEshopMemberComment> templist) {
		this.templist = templist;
	}



}
