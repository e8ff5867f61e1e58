/*
 * Builds the growth-line screen for one BabyGrowLine. The line's end month picks a stage flag from
 * 1 to 4, and the flag selects the product filter used for paged loads from the service or from
 * the local database. The list also carries a footer that groups the line's project entries by
 * type name into four web views. btnclickinfo opens the info screen for one of four indexes. Fetch
 * methods fill templist, and the callbacks merge it into list by id, sort it and mark the rows
 * that start a new category.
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

import com.fenlarix.common.comparator.ComparatorProduct;
import com.fenlarix.common.entity.BabyGrowLine;
import com.fenlarix.common.entity.WcmCmsProduct;
import com.fenlarix.common.entity.WcmCommonBabyProject;
import com.fenlarix.common.service.CenterControlService;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.energy.activity.BabyGrowDetailInfoActivity;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.implement.plate.product.adapter.ProductListAdapter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class BaByGrowlineDetailPage extends BasePage {
	private UITextView loadMorefir;
	private UITextView loadMoresec;
	private UITextView loadMorethir;
	private UITextView loadMorefour;
	private List<WcmCmsProduct> list = new ArrayList<WcmCmsProduct>();
	private List<WcmCmsProduct> templist = new ArrayList<WcmCmsProduct>();
	private ComparatorProduct comparator;
	private CenterControlService controlService;
	private TextView detil_title;//标题
	private int type;
	private boolean isLoad;// 是否已经加载过数据
	private String condition;
	private int flag;
	private UIWebView webView;
	private BabyGrowLine growLine;
	private TextView title;
	
	/**
	 * The order matters: initCondition reads the flag set by initFlag, and initListView needs the
	 * pullListView and title found by initPages. growLine must not be null, since initFlag reads
	 * it at once.
	 */
	public BaByGrowlineDetailPage(Context ctx,BabyGrowLine babyGrowLine) {
		this.ctx = ctx;
		this.growLine = babyGrowLine;
		initFlag();
		initCondition();
		initPages();
		initListView();
		startSearchData(true);
	}
	
	private void initFlag(){
		// The end month is bucketed into a stage. For example, 3 gives 1, 5 gives 2, 12 gives 3,
		// and 13 gives 4. Zero and negative months also give 1.
		if (growLine.getEndMon() <= 3) {
			flag = 1 ;
		} else if(growLine.getEndMon() >3 && growLine.getEndMon() <=6){
			flag = 2 ;
		} else if(growLine.getEndMon() >6 && growLine.getEndMon() <=12){
			flag = 3 ;
		} else {
			flag = 4;
		}
	}
	/**
	 * 根据段数分别处理
	 */
	private void initCondition(){
		// Every case builds the same clause with flag inserted, so flag 2 matches categories whose
		// name contains "2段". initFlag only yields 1 to 4, so the default case is never reached
		// from the constructor.
		switch (flag) {
		case 1:
			condition = "  goods.cat_id in ( select id from wcm_eshop_goods_cat where name like '%" +flag + "段%')";
			break;
		case 2:
			condition = "  goods.cat_id in ( select id from wcm_eshop_goods_cat where name like '%" +flag + "段%')";
			break;
		case 3:
			condition = "  goods.cat_id in ( select id from wcm_eshop_goods_cat where name like '%" +flag + "段%')";
			break;
		case 4:
			condition = "  goods.cat_id in ( select id from wcm_eshop_goods_cat where name like '%" +flag + "段%')";
			break;
		default:
			break;
		}
	}

	// 设置页面懒加载
	public void loadingData() {
		// The constructor already searched without setting isLoad, so the first call here searches
		// again.
		if (!isLoad) {
			isLoad = true;
			startSearchData(true);
		}
	}

	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(10);
		controlService = new CenterControlService(ctx);
		comparator = new ComparatorProduct();
		view = LayoutInflater.from(ctx).inflate(R.layout.grow_line_detail_page, null);
		initPage();
	}

	private void initPage() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
		detil_title = (TextView) view.findViewById(R.id.detil_title);
		((UITextView) view.findViewById(R.id.topTitle)).setText("成长线");
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
		title = (TextView) view.findViewById(R.id.title);
	}

	private View footerView() {
		// This local view shadows the page's view field. Each of the four footer text views gets
		// this page as its delegate object.
		View view = LayoutInflater.from(ctx).inflate(R.layout.grow_line_detail_footer_page, null);
		loadMorefir = (UITextView) view.findViewById(R.id.loadMorefir);
		loadMoresec = (UITextView) view.findViewById(R.id.loadMoresec);
		loadMorethir = (UITextView) view.findViewById(R.id.loadMorethir);
		loadMorefour = (UITextView) view.findViewById(R.id.loadMorefour);
		loadMorefir.setDetegeObject(this);
		loadMoresec.setDetegeObject(this);
		loadMorethir.setDetegeObject(this);
		loadMorefour.setDetegeObject(this);
		
		initData(view);
		return view;
	}	
	
	private void initData(View view){
		// title belongs to the page layout, not the footer, so initPage must have run before this.
		title.setText("推荐奶粉段数" +flag +"段");
		UIWebView webViewOne = (UIWebView) view.findViewById(R.id.web_one);
		UIWebView webViewTwo = (UIWebView) view.findViewById(R.id.web_two);
		UIWebView webViewThree = (UIWebView) view.findViewById(R.id.web_three);
		UIWebView webViewFour = (UIWebView) view.findViewById(R.id.web_four);
		List<WcmCommonBabyProject> projectList = growLine.getProjectList();
		StringBuffer vaccineText = new StringBuffer();
		StringBuffer parentingText = new StringBuffer();
		StringBuffer seasonText = new StringBuffer();
		StringBuffer solidFoodText = new StringBuffer();
		// Entries are routed by trimmed type name, compared without regard to case, into four
		// groups. Each matching entry makes its group's section visible and appends "name,content"
		// with no separator between entries. Entries of any other type are skipped.
		for (WcmCommonBabyProject obj : projectList) {
			if(obj.getTypeName().trim().equalsIgnoreCase("预防针")){
				view.findViewById(R.id.one).setVisibility(View.VISIBLE);
				vaccineText.append(obj.getName() + "," + obj.getContent());
			} else if(obj.getTypeName().trim().equalsIgnoreCase("育儿经验")){
				view.findViewById(R.id.two).setVisibility(View.VISIBLE);
				parentingText.append(obj.getName() + "," + obj.getContent());
			} else if(obj.getTypeName().trim().equalsIgnoreCase("季节")){
				view.findViewById(R.id.three).setVisibility(View.VISIBLE);
				seasonText.append(obj.getName() + "," + obj.getContent());
			} else if(obj.getTypeName().trim().equalsIgnoreCase("辅食")){
				view.findViewById(R.id.four).setVisibility(View.VISIBLE);
				solidFoodText.append(obj.getName() + "," + obj.getContent());
			}
		}
		// All four views are loaded even when a group is empty; in that case the view is given an
		// empty string.
		webViewOne.execLoadData("http://www.growth-site.example", vaccineText.toString());
		webViewTwo.execLoadData("http://www.growth-site.example", parentingText.toString());
		webViewThree.execLoadData("http://www.growth-site.example", seasonText.toString());
		webViewFour.execLoadData("http://www.growth-site.example", solidFoodText.toString());
	}

	// 按钮点击后跳转到详情页
	public void btnclickinfo(Integer i) {
		// Index 0 to 3 maps to the fixed codes 340 down to 337. Any other index leaves type
		// unchanged, which is 0 if nothing has been chosen yet.
		switch (i) {
		case 0:
			type = 340;
			break;
		case 1:
			type = 339;
			break;
		case 2:
			type = 338;
			break;
		case 3:
			type = 337;
			break;
		default:
			break;
		}
		// The chosen code is sent under the key "flag" and the line's end month under the key
		// "mon".
		ActivityAnimationUtils.commonTransition((Activity) ctx,
				BabyGrowDetailInfoActivity.class,
				5, false,
				new HysProperty("flag", type),new HysProperty("mon",growLine.getEndMon()));
	}
	
	public void initListView() {
		listView = pullListView.getRefreshableView();
		adapter = new ProductListAdapter(ctx, list, this);
		// The footer is added before setAdapter, because older Android list views accept footers
		// only before an adapter is set.
		listView.addFooterView(footerView());
		listView.setAdapter(adapter);
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// Scrolling loads another page only while pageUtils reports a next page.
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
				// The footer sits at position list.size(). This check stops a footer tap from
				// opening a product.
				if (position <= list.size() - 1) {
					ActivityAnimationUtils.commonTransition((Activity) ctx,
							ProductDetailActivity.class,
							5,
							list.get(position), "machine", false);
				}
			}
		});
	}

	@Override
	protected void executeSearch( int page) {
		// The service receives both the stage filter and the flag. On success dealDataCenter fills
		// templist; on failure templist keeps its previous batch.
		result = controlService.getMachineList(page, pageUtils.getPageSize(), condition,flag);
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	/**
	 * 加载离线数据
	 */
	@Override
	protected void executeSearchByLocal( int page) {
		templist.clear();
		// The local query gets the flag but an empty string in place of the filter. The page size
		// is read before pageUtils is replaced by the returned object.
		pageUtils= controlService.getDBMachineList(page, pageUtils.getPageSize(),"",flag);
		try {
			if (pageUtils.getItem()!= null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<WcmCmsProduct> item = (List<WcmCmsProduct>)pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 服务器返回后需要更新界面的操作
	@Override
	public void searchDatCallBack() {
		// initList runs after the sort, through tempImgPanelVisible, so the title marks follow the
		// sorted order.
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		super.searchDatCallBack();
	}

	// 本地存储读取返回后需要更新界面的操作
	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		super.searchDatCallBackByLocal();
	}

	// 在结果返回后对显示进行处理排序
	public synchronized void updateData(List<WcmCmsProduct> tlist) {
		// Merge by id: a matching product is replaced in place and a new one is appended. For
		// example, list [1,2] merged with [2,3] becomes [1,2',3].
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
		// Cleared so that templist holds only this response's products.
		templist.clear();
		if (result.getResultObject() != null) {
			List<WcmCmsProduct> item = (List<WcmCmsProduct>) JEREHCommStrTools.getListByJson(result.getResultObject(), WcmCmsProduct.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}

	}

	// 更新ｌｉｓｔ
	public void update(WcmCmsProduct soft) {
		// Replacing at the same index keeps the row's position. Only the first match is replaced.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}

	public synchronized void tempImgPanelVisible() {
		// The only work done here is recomputing the title marks on the merged list.
		initList(list);
	}
	
	/** 
     * 按分类标记每组第一个商品显示标题
     */
    public void initList(List<WcmCmsProduct> list){
    	// Starting at -1 makes the first row always get a title, unless its catId is -1. A group
    	// is only a run of consecutive equal catIds. For example, catIds [5,5,7,5] give marks
    	// 1,0,1,1.
    	int cat = -1;
    	for (int i = 0; i < list.size(); i++) {
    		WcmCmsProduct wcmCmsProduct = list.get(i);
			int catId= wcmCmsProduct.getCatId();
			if(catId!=cat){
				wcmCmsProduct.setIsShowTitle(1);
				cat=catId;
			}else{
				wcmCmsProduct.setIsShowTitle(0);
			}
		}
    }
	
	/**
	 * Linear scan by id that stops at the first match.
	 */
	public boolean isExists(WcmCmsProduct soft) {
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
