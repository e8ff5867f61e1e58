/*
 * Shows a paged, filterable product list. It loads each page from a remote service or a local
 * store, merges it into one in-memory list and marks which rows start a brand group. Tapping one
 * of six filter tabs sets a SQL fragment plus a numeric flag and reloads from the start. Fetched
 * pages land in templist first; the callbacks merge it into list by id, sort, recompute title
 * flags and toggle the empty placeholder. The inherited BasePage drives the search lifecycle, and
 * the executeSearch and callback overrides plug into it.
 */
package com.fenlarix.implement.plate.product.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fenlarix.common.comparator.ComparatorProduct;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.implement.plate.product.adapter.ProductListAdapter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class ProductListNormalPage extends BasePage {
	/**
	 * SQL fragment for the active filter tab, empty for the unfiltered tab; used by both remote
	 * and local queries.
	 */
	private String 					condition;
	private CenterControlService 	controlService;
	private List<WcmCmsProduct> 	list=new ArrayList<WcmCmsProduct>();
	/**
	 * Holds only the most recently fetched page; the search callbacks merge it into list.
	 */
	private List<WcmCmsProduct> 	templist=new ArrayList<WcmCmsProduct>();
	/**
	 * Set on the first loadingData call so later calls do not reload.
	 */
	private boolean 				isLoad;
	private ComparatorProduct comparator;
	private UITextView all;
	private UITextView sixmonth;
	private UITextView ninemonth;
	private UITextView twelvemonth;
	private UITextView oneyear;
	private UITextView twoyear;
	private UIButton rightBtn;
	private LinearLayout resourceMainPnael;
	/**
	 * Index of the active filter tab (0 to 5), passed to both queries alongside condition.
	 */
	private int flag;
	
	public ProductListNormalPage(Context ctx){
		this.ctx=ctx;
		condition="";
		// Must run before initListView, which needs pullListView and pageUtils from initPages.
		initPages();
		initListView();
		// Selects the unfiltered tab, which also starts the first load.
		btnClickListener(0);
	}
	
	public void loadingData() {
		if(!isLoad){
			isLoad=true;
			// Runs once per page instance because isLoad is never reset.
			flushPageBtn();
		}
	}
	
	public void initPages(){
		pageUtils=new JEREHPageUtils();
		// Every remote and local query requests 20 rows per page.
		pageUtils.setPageSize(20);
		controlService=new CenterControlService(ctx);
		comparator=new ComparatorProduct();
		view = LayoutInflater.from(ctx).inflate(R.layout.product_list_page, null);
		initPage();
	}
	
	private void initPage(){
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		tempImgPanel=(LinearLayout) view.findViewById(R.id.tempImgPanel);
		all=(UITextView)view.findViewById(R.id.all);
		sixmonth=(UITextView)view.findViewById(R.id.sixmonth);
		ninemonth=(UITextView)view.findViewById(R.id.ninemonth);
		twelvemonth=(UITextView)view.findViewById(R.id.twelvemonth);
		oneyear=(UITextView)view.findViewById(R.id.oneyear);
		twoyear=(UITextView)view.findViewById(R.id.twoyear);
		rightBtn=(UIButton)view.findViewById(R.id.rightBtn);
		resourceMainPnael=(LinearLayout)view.findViewById(R.id.resourceMainPnael);
		((UITextView)view.findViewById(R.id.topTitle)).setText("奶粉汇");
		((UITextView)view.findViewById(R.id.topTitle)).setTextColor(ctx.getResources().getColor(R.drawable.white));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackgroundResource(R.drawable.dialog_mor_one);
		// Each tab and the right button delegate their clicks back to this page.
		rightBtn.setDetegeObject(this);
		
		all.setDetegeObject(this);
		sixmonth.setDetegeObject(this);
		ninemonth.setDetegeObject(this);
		twelvemonth.setDetegeObject(this);
		oneyear.setDetegeObject(this);
		twoyear.setDetegeObject(this);
		
		// Starts with the unfiltered tab highlighted, matching btnClickListener(0) in the
		// constructor.
		all.setBackgroundResource(R.drawable.product_search_bg_yellow);
		all.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
	}
	
	public void initListView(){
		listView=pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// The adapter shares the list object itself, so clearing or merging into list followed by
		// notifyDataSetChanged updates the rows.
		adapter=new ProductListAdapter(ctx, list, listView);
		listView.setAdapter(adapter);
		PullToRefreshBase.OnRefreshListener refreshListener=new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		};
		pullListView.setOnRefreshListener(refreshListener);
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String tag) {
				// Scrolling near the bottom fetches the next page only while pageUtils reports
				// more rows.
				if (pageUtils.isHaveNext()) { 
					nextPage(1);
				}
			}

		};
		AutoLoadListener autoLoadListener=new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The footer sits at position list.size() and opens nothing.
				if (position <= list.size() - 1) {
					ActivityAnimationUtils.commonTransition((Activity)ctx, ProductDetailActivity.class, 5, list.get(position), "machine",false);
				}
			}
		});
	}
	/**
	 * btn点击事件
	 */
	public void btnClickListener(Integer i){
		// Order matters: all tabs are reset, then condition and flag are set for index i, and only
		// then is the list cleared and reloaded so the new query uses them. An index outside 0 to
		// 5 leaves every tab unhighlighted and flag unchanged.
		initBackground();
		getConditionString(i);
		switch(i){
			case 0:
				all.setBackgroundResource(R.drawable.product_search_bg_yellow);
				all.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
				break;
			case 1:
				sixmonth.setBackgroundResource(R.drawable.product_search_bg_yellow);
				sixmonth.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
				break;
			case 2:
				ninemonth.setBackgroundResource(R.drawable.product_search_bg_yellow);
				ninemonth.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
				break;
			case 3:
				twelvemonth.setBackgroundResource(R.drawable.product_search_bg_yellow);
				twelvemonth.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
				break;
			case 4:
				oneyear.setBackgroundResource(R.drawable.product_search_bg_yellow);
				oneyear.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
				break;
			case 5:
				twoyear.setBackgroundResource(R.drawable.product_search_bg_yellow);
				twoyear.setTextColor(ctx.getResources().getColor(R.drawable.textYellow));
				break;
		}
		list.clear();
		adapter.notifyDataSetChanged();
		flushPageBtn();
	}
	
	private void initBackground(){
		all.setBackgroundResource(R.drawable.product_search_bg);
		sixmonth.setBackgroundResource(R.drawable.product_search_bg);
		ninemonth.setBackgroundResource(R.drawable.product_search_bg);
		twelvemonth.setBackgroundResource(R.drawable.product_search_bg);
		oneyear.setBackgroundResource(R.drawable.product_search_bg);
		twoyear.setBackgroundResource(R.drawable.product_search_bg);
		all.setTextColor(Color.BLACK);
		sixmonth.setTextColor(Color.BLACK);
		ninemonth.setTextColor(Color.BLACK);
		twelvemonth.setTextColor(Color.BLACK);
		oneyear.setTextColor(Color.BLACK);
		twoyear.setTextColor(Color.BLACK);
	}
	
	/**
	 * Toggles the filter panel and swaps the right button's icon to match; the argument is
	 * ignored.
	 */
	public void onInfoEditBtnClickLisenter(Integer i) {
		if(resourceMainPnael!=null){
		  if (resourceMainPnael.getVisibility() == View.VISIBLE) {
				resourceMainPnael.setVisibility(View.GONE);
				rightBtn.setBackgroundResource(R.drawable.dialogmor_two);
			} else {
				resourceMainPnael.setVisibility(View.VISIBLE);
				rightBtn.setBackgroundResource(R.drawable.dialog_mor_one);
			}
		}
	}
	
	/**
	 * Pull-to-refresh path: clears both lists and restarts from page 1 with the current condition.
	 */
	@Override
	public void flushPage(){
		list.clear();
		templist.clear();
		pageUtils.setPageIndex(1);
		startSearchData(true);
	}
	
	void flushPageList(){
		list.clear();
		templist.clear();
		flushPageBtn();
	}
	
	@Override
	protected void executeSearch(int index) {
		// The response is kept in the inherited result field; only a success code leads to
		// parsing.
		result=controlService.getMachineList(index, pageUtils.getPageSize(), condition,flag);
		if (result != null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();						
		}				
	}
	
	/**
	 * 本地数据获取
	 * @param pageIndex
	 */
	@Override
	protected void executeSearchByLocal(int pageIndex){
		templist.clear();
		// pageUtils is replaced by the object the local query returns, so the page size is read
		// from the old one before the call. A non-empty condition gets an " And " prefix to extend
		// the local query's where clause; an empty one adds nothing.
		pageUtils=controlService.getDBMachineList(pageIndex, pageUtils.getPageSize(),condition.equalsIgnoreCase("")?"":" And "+condition, flag);
		try {
			// A failed or empty local page leaves templist empty, so the callback merges nothing.
			if(pageUtils.getItem()!=null&&!pageUtils.getItem().isEmpty()){
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<WcmCmsProduct> item=(List<WcmCmsProduct>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void searchDatCallBack(){
		// Merge first, then sort, then compute title flags, since initList depends on the final
		// order.
		updateData(templist);
		Collections.sort(list, comparator);
		initList(list);
		super.searchDatCallBack();
		// Runs after the merge so an empty result shows the placeholder panel.
		tempImgPanelVisible();
	}
	
	@Override
	public void searchDatCallBackByLocal(){
		updateData(templist);
		Collections.sort(list, comparator);
		initList(list);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}
	
	/**
	 * Merges by id: a row whose id is already present replaces the old one at the same position,
	 * and any other row is appended. Example: list ids [1,2] and tlist ids [2,3] give
	 * [1,2(new),3].
	 */
	public synchronized void updateData(List<WcmCmsProduct> tlist){
	 if(tlist!=null&&!tlist.isEmpty()){
		for(int i=0;i<tlist.size();i++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	 }
	}
	
	@Override
	protected void dealDataCenter() {
		templist.clear();
		if(result.getResultObject()!=null){
			// Parses the JSON payload into products, records the server total for paging and saves
			// the rows to the local store through saveEntity.
			List<WcmCmsProduct> item=(List<WcmCmsProduct>) JEREHCommStrTools.getListByJson(result.getResultObject(), WcmCmsProduct.class);
			if(item!=null&&!item.isEmpty()){
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}
	}
	
	/**
	 * Replaces only the first match; if no id matches, list is left unchanged.
	 */
	public void update(WcmCmsProduct soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId()==soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}
	
	/**
	 * Shows the placeholder when list is empty and hides it otherwise.
	 */
	public synchronized void tempImgPanelVisible(){
		if(list!=null&&!list.isEmpty()){
			tempImgPanel.setVisibility(View.GONE);
		}else{
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Marks the first row of each run of equal brand ids with title flag 1. Brand id 0 always gets
	 * 1. A brand's first row gets 1 only when isShow is 1 or isDisable is 0; otherwise it gets 0
	 * and the brand is not recorded, so the next row of that brand is tested again. Example:
	 * brands [0,7,7,9], all eligible, give flags [1,1,0,1]. Only adjacent rows group, so the sort
	 * before this call decides the groups.
	 */
	public void initList(List<WcmCmsProduct> list){
		int brand=-1;
		for(int i = 0; i < list.size(); i++) {
			WcmCmsProduct wcmCmsProduct = list.get(i);
			int brandid=wcmCmsProduct.getBrandId();
			if(brandid==0){
				wcmCmsProduct.setIsShowTitle(1);
			}else{
				if(brandid!=brand){
					if(wcmCmsProduct.getIsShow()==1||wcmCmsProduct.getIsDisable()==0){
						wcmCmsProduct.setIsShowTitle(1);
						brand=brandid;
					}else{
						wcmCmsProduct.setIsShowTitle(0);
					}
				}else{
					wcmCmsProduct.setIsShowTitle(0);
				}
			}
		}
	}
	public String getConditionString(Integer i){
		// Reset first so each tab replaces the previous filter rather than adding to it.
		condition="";
		switch(i){
			case 0:
				flag=0;
				break;
			case 1:
				flag=i;
				// Tabs 1 to 4 keep categories whose name matches their pattern; tab 5 keeps those
				// that match none of them.
				condition+="  goods.cat_id in( select id from wcm_eshop_goods_cat where sid=25 and name like '%1段%')";
				break;
			case 2:
				flag=i;
				condition+="  goods.cat_id in( select id from wcm_eshop_goods_cat where sid=25 and name like '%2段%')";
				break;
			case 3:
				flag=i;
				condition+="  goods.cat_id in(select id from wcm_eshop_goods_cat where sid=25 and name like '%3段%')";
				break;
			case 4:
				flag=i;
				condition+="  goods.cat_id in(select id from wcm_eshop_goods_cat where sid=25 and name like '%4段%')";
				break;
			case 5:
				flag=i;
				condition+="  goods.cat_id not in(select id from wcm_eshop_goods_cat where sid=25 and name like '%段%')";
				break;
		}
		return condition;
	}
	/**
	 * Linear scan by id; each merged row costs one pass over list.
	 */
	public boolean  isExists(WcmCmsProduct soft){
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId()==soft.getId()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void destroy() {
		// After this the page must not be reused; list and templist are null and any later merge
		// would throw.
		controlService=null;
		list=null;
		templist=null;
		comparator=null;
		condition=null;
		super.destroy();
	}
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public List<WcmCmsProduct> getList() {
		return list;
	}

	public void setList(List<WcmCmsProduct> list){
		this.list = list;
	}
}
