/*
 * Shows one category of gift items in a pull-to-refresh list, paged 20 at a time through the
 * search hooks it overrides from BasePage. executeSearch asks GiftControlService for a page
 * filtered by cat_id, and on a success code dealDataCenter parses the JSON into templist and
 * stores it through the service. executeSearchByLocal fills templist from the service's stored
 * copy instead. Both callbacks merge templist into list by id and re-sort it with ComparatorGift
 * before the base class continues. loadData starts the first search only once per instance; later
 * pages come from pull refresh, or from scrolling while more pages remain.
 */
package com.fenlarix.implement.plate.gift.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.comparator.ComparatorGift;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.gift.adapter.GiftListAdapter;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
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
 *@comment 兑换中心-积分商品一览
 */
public class GiftListNormalPage extends BasePage{
	private GiftControlService controlService;
	private ComparatorGift comparator;
	/**
	 * list is the merged, sorted content the adapter shows; templist holds only the most recently
	 * fetched page before it is merged.
	 */
	private List<ViWcmCmsGift> list = new ArrayList<ViWcmCmsGift>();
	
	private List<ViWcmCmsGift> templist = new ArrayList<ViWcmCmsGift>();
	
	private int typeId;
	
	/**
	 * Set on the first loadData call and never cleared, so returning to this category does not
	 * reload it.
	 */
	private boolean isLoad;
	
	public GiftListNormalPage(Context ctx, int typeId) {
		this.ctx = ctx;
		this.typeId = typeId;
		initPages();
		initListView();
	}
	
	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(20);
		controlService = new GiftControlService(ctx);
		comparator = new ComparatorGift();
		view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view, null);
		tempImgPanel=(LinearLayout)view.findViewById(R.id.tempImgPanel);
	}
	
	public void loadData() {
		if(!isLoad){
			isLoad = true;
			pageUtils.setPageIndex(1);
			startSearchData(true);
		}
	}
	
	public void initListView() {
		pullListView = (PullToRefreshListView)view.findViewById(R.id.listview);
		listView=pullListView.getRefreshableView();
		footer = new FooterView(ctx,this);
		listView.addFooterView(footer.getView());
		// The adapter is given this list instance, so merges into list are what it displays.
		// setList swaps the field without passing the new list to the adapter.
		adapter = new GiftListAdapter(ctx, list, listView);
		listView.setAdapter(adapter);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		//滚动加载回调函数
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack(){
			@Override
			public void execute(String url) {
				// Scrolling requests the next page only while pageUtils reports that one exists.
				if (pageUtils.isHaveNext()) {
					nextPage(1);
				}
			}
		};
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		listView.setOnScrollListener(autoLoadListener);
	}
	
	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		property.add(new HysProperty("is_page", 1));
		// condition is the fixed expression 1=1, and cat_id is sent as a string, for example "2"
		// for the GIFTWORK category.
		property.add(new HysProperty("condition", "1=1"));
		property.add(new HysProperty("cat_id", typeId + ""));
		result = controlService.getGiftList(property);
		// Only a success code leads to parsing. Any other result leaves templist as the previous
		// search left it.
		if(result!=null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
			dealDataCenter();
		}
	}
	
	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		// The service returns a new JEREHPageUtils that replaces the field, so the page size and
		// index used afterwards come from that object.
		pageUtils = controlService.getDBGiftList(page,pageUtils.getPageSize());
		// Any exception inside is caught and ignored, leaving templist with whatever was added
		// before it, possibly nothing.
		try{
			if(pageUtils.getItem()!=null&&!pageUtils.getItem().isEmpty()){
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<ViWcmCmsGift> item = (List<ViWcmCmsGift>)pageUtils.getItem();
				templist.addAll(item);
			}
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void searchDatCallBack() {
		updateData(templist);
		// The whole list is re-sorted after each merge, not only the newly arrived page.
		Collections.sort(list,comparator);
		super.searchDatCallBack();
		// The empty-state panel is updated after network searches only; the local callback below
		// does not touch it.
		tempImgPanelVisible();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list,comparator);
		super.searchDatCallBackByLocal();
	}
	
	/**
	 * Each incoming item is checked against list by id. For example, an id already present is
	 * replaced at its index, while a new id is appended at the end. Each item costs up to two
	 * scans of list.
	 */
	public void updateData(List<ViWcmCmsGift> tlist){
		for(int i = 0; i < tlist.size(); i ++){
			if(isExists(tlist.get(i))){
				update(tlist.get(i));
			}else{
				list.add(tlist.get(i));
			}
		}
	}
	
	@Override
	protected void dealDataCenter() {
		templist.clear();
		if(result.getResultObject()!=null){
			// The result object is formatted by getFormatStr and parsed as a JSON array of
			// ViWcmCmsGift. A null or empty parse leaves the total count unchanged and saves
			// nothing.
			List<ViWcmCmsGift> item = JSONArray.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()),ViWcmCmsGift.class);
			if(item!=null&&!item.isEmpty()){
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}
	}
	
	public void update(ViWcmCmsGift soft){
		for(int i = 0; i < list.size(); i ++){
			if(list.get(i).getId() == soft.getId()){
				// Removing and re-inserting at the same index keeps the item's position until the
				// sort that follows the merge.
				list.remove(i);
				list.add(i,soft);
				break;
			}
		}
	}
	
	public void tempImgPanelVisible(){
		if(list.size() > 0){
			tempImgPanel.setVisibility(View.GONE);
		}else{
			tempImgPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isExists(ViWcmCmsGift soft){
		for(int i = 0; i < list.size(); i ++){
			if(list.get(i).getId() == soft.getId()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void destroy() {
		// The service, both lists and the comparator are nulled before BasePage's own cleanup.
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

	public List<ViWcmCmsGift> getList() {
		return list;
	}

	public void setList(List<ViWcmCmsGift> list) {
		this.list = list;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	
}
