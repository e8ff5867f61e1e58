/*
 * Lists the topics of the logged-in user, using the list, comparator, templist and search flow it
 * inherits from ClubBasePage. The constructor builds a local DB filter from the user's info, sets
 * up the header and post button, wires a pull-to-refresh list that loads more pages on scroll, and
 * starts a search. The network path fetches the user's own list and hands a success to
 * dealDataCenter, while the local path queries stored topics with the filter. After a login check,
 * tapping post opens ClubPostActivity for a result.
 */
package com.fenlarix.implement.plate.club.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorClubZatan;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.implement.plate.club.activity.ClubPostActivity;
import com.fenlarix.implement.plate.club.adapter.ClubListAdapter;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.List;

public class ClubOwenPage extends ClubBasePage {
	
	private UIButton menuRightBtn;
	private UILinearLayout postBtn;
	
	private TextView topTitle;
	
	private String condition = "";
	
	public ClubOwenPage(Context ctx) {
		// condition is set before initPages so the first local search can use it. For user id 7 it
		// reads "add_user_id=7 AND flag=0", and it is empty when isQuit is true.
		this.ctx = ctx;
		
		// local DB filter: topics added by the logged-in user
		condition = UserContants.getUserInfo(ctx).isQuit() ? "" : "add_user_id="
				+ UserContants.getUserInfo(ctx).getId() + " AND flag=0";
		
		initPages();
		initListView();
		startSearchData(true);
	}
	
	private void initPages(){
		pageUtils = new JEREHPageUtils();
		// Twenty topics are requested per page for both the network and the local search.
		pageUtils.setPageSize(20);
		comparator = new ComparatorClubZatan();
		controlService = new ClubControlService(ctx);
		view = LayoutInflater.from(ctx).inflate(R.layout.club_page_layout, null);
		tempImgPanel = (LinearLayout)view.findViewById(R.id.tempImgPanel);
		// The right button is hidden, yet it still takes this page as its delegate below.
		view.findViewById(R.id.rightBtn).setVisibility(View.GONE);
		menuRightBtn = (UIButton)view.findViewById(R.id.rightBtn);
		
		postBtn = (UILinearLayout)view.findViewById(R.id.postBtn);
		// The more button is hidden, leaving post as the only visible header action here.
		view.findViewById(R.id.moreBtn).setVisibility(View.GONE);
		
		((UITextView)view.findViewById(R.id.topTitle)).setText("我的主题");
		((UITextView)view.findViewById(R.id.topTitle)).setTextColor(ctx.getResources().getColor(R.drawable.white));
		
		menuRightBtn.setDetegeObject(this);
		postBtn.setDetegeObject(this);
	}
	
	private void initListView(){
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = pullListView.getRefreshableView();
		footer = new FooterView(ctx, this);
		listView.addFooterView(footer.getView());
		// true is passed as the last adapter flag. ClubPage does not pass this flag.
		adapter = new ClubListAdapter(ctx, this, list, listView,true);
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
	 * Refreshes through flushPageBtn; the value argument is ignored.
	 */
	public void onInfoEditBtnClickLisenter(Integer value){
		flushPageBtn();
	}
	
	/**
	 * Needs a login. Only value 0 acts, opening ClubPostActivity with the extra own, request code
	 * 1988 and a left-slide transition.
	 */
	public void onClubBtnListener(Integer value){
		if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
			switch (value) {
			case 0:
				Intent intent = new Intent(ctx,ClubPostActivity.class);
				intent.putExtra("own", "own");
				((Activity) ctx).startActivityForResult(intent, 1988);
				((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			}
		}
	}

	@Override
	protected void executeSearch(int page) {
		// Only a non-null result with a success code reaches dealDataCenter. Any other result
		// leaves the inherited templist as it was.
		result = this.controlService.getOwnList(ctx, page,pageUtils.getPageSize(),0);
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}
	
	@Override
	protected void executeSearchByLocal(int page) {
		templist.clear();
		pageUtils = this.controlService.getListByDB(ctx, page,pageUtils.getPageSize(), condition);
		try{
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				List<WcmCmsTopic> item = (List<WcmCmsTopic>) pageUtils.getItem();
				templist.addAll(item);
			}
		}catch(Exception e){
			
		}
	}
	

}
