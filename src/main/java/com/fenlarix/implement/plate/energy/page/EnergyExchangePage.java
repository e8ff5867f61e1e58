/*
 * Shows gifts that can be exchanged for energy in a two-column pull-to-refresh grid, above a
 * header with the member's face, name and current energy. Gifts come from the server with paging
 * parameters or from the local database. Both callbacks merge the batch in templist into list by
 * id and sort it with ComparatorGift. Member data is fetched on a background thread and handed
 * back through a Handler to loadOwnMessage, which refreshes the header, stores the member and sets
 * it as the current user. saveorupdateMember subtracts an exchanged score locally.
 */
package com.fenlarix.implement.plate.energy.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorGift;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.energy.adapter.EnergyListAdapter;
import com.fenlarix.implement.plate.gift.service.GiftControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshGridView;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class EnergyExchangePage extends BasePage {

	
	private PullToRefreshGridView pullListView;
	
	/** 服务  核心**/
	private GiftControlService controlService;
	
	/** 列表 **/
	private List<ViWcmCmsGift> list = new ArrayList<ViWcmCmsGift>();
	/** 列表 **/
	private List<ViWcmCmsGift> templist = new ArrayList<ViWcmCmsGift>();
	/** 排序工具 **/
	private ComparatorGift comparator;
	
	private UITextView toScore;
	/** 请求查询网络数据 **/
	private boolean isLoad;
	
	private UIImageView face;
	private TextView name;
	private TextView energy;
	
	private Handler handler;
	private DataControlResult memberResult;
	private ViWcmCommonMember userInfo;
	private FENLARIXImageLoader imageLoader;

	/**
	 * The Handler is bound to the constructing thread's Looper, so posted member results run
	 * there. imageLoader must exist before initPages, because initPage may call loadData, which
	 * uses it.
	 */
	public EnergyExchangePage(Context ctx) {
		this.ctx = ctx;
		this.handler = new Handler();
		this.imageLoader = new FENLARIXImageLoader();
		initPages();
		initListView();
	}

	public void loadingData(){
		if(!isLoad){
			isLoad = true;
			startSearchData(true);
			// userInfo is read in initPage. Temporary or logged-out users get the header hidden
			// and no member request.
			if(userInfo.isTemp()||userInfo.isQuit()){
				view.findViewById(R.id.person_content).setVisibility(View.INVISIBLE);
			}else{
				startSearchOwnInfo();
			}
		}
	}
	
	/**
	 * Unlike loadingData, this refetches member info every time it is called, with no isLoad
	 * guard.
	 */
	public void searchMember(){
		startSearchOwnInfo();
	}
	
	public void initPages() {
		pageUtils = new JEREHPageUtils();
		pageUtils.setPageSize(10);
		controlService = new GiftControlService(ctx);
		comparator = new ComparatorGift();
		view = LayoutInflater.from(ctx).inflate(R.layout.common_gridlist_view, null);
		initPage();
	}

	private void initPage() {
		pullListView = (PullToRefreshGridView) view.findViewById(R.id.listview);
		tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
		toScore =  (UITextView) view.findViewById(R.id.toScore);
		face = (UIImageView) view.findViewById(R.id.face);
		name = (TextView) view.findViewById(R.id.name);
		energy =  (TextView) view.findViewById(R.id.energy);
		toScore.setDetegeObject(this);
		userInfo = UserContants.getUserInfo(ctx);
		// The header is filled from stored user info only for a real, logged-in user; otherwise it
		// keeps its layout defaults until a member result arrives.
		if(userInfo==null||userInfo.isTemp()||userInfo.isQuit()){
		}else{
			loadData(userInfo);
		}
	}
	
	public void loadData(ViWcmCommonMember obj){
		// The head image is requested only when a URL is present; name and energy text are always
		// set, the energy as a fixed label followed by the current score.
		if(obj.getHeadImg()!=null){
			imageLoader.initSecond(R.drawable.default_face_man,face.isSleek(),face.getSleekSize());
			imageLoader.displayImage(obj.getHeadImg(), face);
		}
		name.setText(obj.getUsern());
		energy.setText("我的能量  "+obj.getNowScore());
	}

	@Override
	public void flushPage() {
		pageUtils.setPageIndex(1);
		startSearchData(true);
	};
	

	public void initListView(){
		// The grid is the view inside the pull-to-refresh wrapper; the spacing values are pixels.
		GridView listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx,this);
		listView.setNumColumns(2);  
		listView.setHorizontalSpacing(10);
		listView.setVerticalSpacing(10);
		adapter = new EnergyListAdapter(ctx, list, this);  
        listView.setAdapter(adapter);
        // Pulling down runs flushPage; searchDatCallBack ends the refresh spinner with
        // onRefreshComplete.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				flushPage();
			}
		});
		AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
			@Override
			public void execute(String url) {
				// The url argument is ignored; the next page loads only while pageUtils reports
				// more pages.
				if(pageUtils.isHaveNext()){
					nextPage(1);
				}
			}
		};
		listView.setOnScrollListener(new AutoLoadListener(callBack));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				
				
			}
		});
	}

	@Override
	protected void executeSearch(int page) {
		List<HysProperty> property = new ArrayList<HysProperty>();
		// Server paging: paging switched on, the requested page number, and a page size of 10.
		property.add(new HysProperty("is_page", 1));
		property.add(new HysProperty("start_page", page));
		property.add(new HysProperty("page_size", pageUtils.getPageSize()));
		result = controlService.getGiftList(property);
		if(result!=null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
			dealDataCenter();
		}
	}
	
	
	@Override
	protected void executeSearchByLocal(int page){
		templist.clear();
		// Replaces pageUtils with the object the database returns, so page size and total count
		// come from it afterwards.
		pageUtils = controlService.getDBGiftList(page, pageUtils.getPageSize());
		try {
			if(pageUtils.getItem()==null||pageUtils.getItem().isEmpty()){
			}else{
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<ViWcmCmsGift> item = (List<ViWcmCmsGift>) pageUtils.getItem();
				templist.addAll(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void searchDatCallBack() {
		// Merge, then sort, then the base callback, then the placeholder state, and finally end
		// any pull-refresh in progress.
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBack();
		tempImgPanelVisible();
		pullListView.onRefreshComplete();
	}
	
	@Override
	public void searchDatCallBackByLocal(){
		// Same as the network path, except that it does not end the pull-refresh spinner.
		updateData(templist);
		Collections.sort(list, comparator);
		super.searchDatCallBackByLocal();
		tempImgPanelVisible();
	}

	/**
	 * 填充主要数据
	 * @param tlist
	 */
	public synchronized void updateData(List<ViWcmCmsGift> tlist) {
		if(tlist==null||tlist.isEmpty()){
			return;
		}
		for (int i = 0; i < tlist.size(); i++) {
			// Same id means replace in place, otherwise append; for example ids [5,7] merged with
			// [7,9] give [5,7(new),9] before sorting.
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
		// Only a non-empty parsed list updates the total count, fills templist and is saved
		// locally.
		if(result.getResultObject() != null){
			List<ViWcmCmsGift> item = (List<ViWcmCmsGift>) JEREHCommStrTools.getListByJson(result.getResultObject(), ViWcmCmsGift.class);
			if(item!=null && !item.isEmpty()){
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);
				controlService.saveEntity(ctx, item);
			}
		}
	}
	
	public void update(ViWcmCmsGift soft) {
		for (int i = 0; i < list.size(); i++) {
			// Keeps the position of the replaced gift until the next sort.
			if (list.get(i).getId() == soft.getId()) {
				list.remove(i);
				list.add(i, soft);
				break;
			}
		}
	}
	

	public void tempImgPanelVisible(){
		if(list == null || list.isEmpty()){
			tempImgPanel.setVisibility(View.VISIBLE);
		}else{
			tempImgPanel.setVisibility(View.GONE);
		}
	}
	
	public void chooseOnclickLisenter(Integer tab){
		// The tab value is not used; any tab triggers flushPageBtn.
		flushPageBtn();
	}
	
	public void scoreBtnClickListener(Integer i){
		System.out.println("积分规则");
		Toast.makeText(ctx, "积分规则", 1000).show();
		
	}
	
	public boolean isExists(ViWcmCmsGift soft) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == soft.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 请求网络拿数据
	 */
	private void startSearchOwnInfo() {
		// The network call runs on a new thread and stores its result in memberResult. Posting
		// this runnable afterwards makes loadOwnMessage read that field on the Handler's thread,
		// once it has been written.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				loadOwnMessage();
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				memberResult = controlService.getOwnInfo(ctx,0,pageUtils.getPageSize(),userInfo.getId());
				handler.post(runnable);
			}
		}).start();
	}

	protected void loadOwnMessage() {
		// On success the first member fills the header and becomes the current user, and every
		// returned member is saved.
		if(memberResult.getResultCode()!=null&&memberResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
			List<ViWcmCommonMember> members  = (List<ViWcmCommonMember>) JEREHCommStrTools.getListByJson(memberResult.getResultObject(), ViWcmCommonMember.class);
			loadData(members.get(0));
			controlService.saveEntity(ctx, members);
			UserContants.setUserInfo(members.get(0));
		}
	}
	
	/**
	 * 兑换后保存更新
	 * @param score
	 */
	public void saveorupdateMember(int score){
		
		ViWcmCommonMember member = UserContants.getUserInfo(ctx);
		if(member!=null){
			// For example, a stored score of 500 and an exchange of 120 save and show 380; nothing
			// stops the score going below zero.
			int nowScore = member.getNowScore()-score;
			member.setNowScore(nowScore);
			JEREHDBService.saveOrUpdate(ctx, member);
			energy.setText("我的能量  "+nowScore);
		}
		
	}
	
	@Override
	public void destroy(){
		controlService = null;
		list = null;
		templist = null;
		comparator = null;
		memberResult = null;
		handler.removeCallbacksAndMessages(null);//移除所有的运行在Handler中的Runnable以及Message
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
	
	public List<ViWcmCmsGift> getList() {
		return list;
	}

	public void setList(List<ViWcmCmsGift> list) {
		this.list = list;
	}

}
