/*
 * Builds the baby wall screen: a ViewPager holding two BabyWallListNormalPage tabs, where tab 0
 * has no filter and tab 1 shows the user's own posts. Tab taps, swipes and the top-bar click all
 * go through fightPage, which restyles the tab headers and loads that tab's data the first time it
 * is shown. The upload button opens the post screen for logged-in users. savedisplay sends the
 * second tab's list to the server on a worker thread, then posts a result dialog back through a
 * Handler and, on success, updates the cached topics locally.
 */
package com.fenlarix.implement.plate.club.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.adapter.HomePagerAdapter;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.implement.plate.club.activity.ClubPostActivity;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIFrameLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.platform.ui.window.UIMorePopWindow;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class BabyWallListPage {

	private UITextView oneBtn;

	private UITextView twoBtn;

	private UIFrameLayout oneFrame;

	private UIFrameLayout twoFrame;

	private TextView title;

	public BabyWallListNormalPage oneView;

	public BabyWallListNormalPage twoView;

	/**
	 * Index of the selected tab (0 or 1), kept current by the page listener and by
	 * chioceBtnOnclickLisenter.
	 */
	public Integer tag = 0;

	private UIMorePopWindow popWindow;

	private HomePagerAdapter adapter;

	/**
	 * Order matches pager positions: index 0 is oneView's view and index 1 is twoView's view.
	 */
	private List<View> contentViewMap;// 保存View页面的地方

	private UIButton rightBtn;

	private UIAlertNormal alert;
	
	/**
	 * Written by the worker thread in savedisplay and read by the callback, which is posted only
	 * after the assignment.
	 */
	protected DataControlResult saveResult;

	private ClubControlService controlService;

	private ViewPager viewPager;

	private View view;

	private Context ctx;

	/**
	 * Created lazily in savedisplay, so it binds to the looper of the thread that first calls that
	 * method, and the dialog callback runs on that thread.
	 */
	private Handler handler;
	
	public BabyWallListPage(Context ctx) {
		alert  = new UIAlertNormal(ctx);
		controlService = new ClubControlService(ctx);
		this.ctx = ctx;
		tag = 0;
		contentViewMap = new ArrayList<View>();
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.babywall_list_page, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);// viewpager
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);// 右上角
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setDetegeObject(this);
		rightBtn.setBackgroundResource(R.drawable.baby_wall_upload);
		oneBtn = (UITextView) view.findViewById(R.id.oneBtn);// 第一个选项卡
		twoBtn = (UITextView) view.findViewById(R.id.twoBtn);// 第二个选项卡
		title = (TextView) view.findViewById(R.id.topTitle);// 顶部标题
		title.setText("宝宝墙");
		twoFrame = (UIFrameLayout) view.findViewById(R.id.twoFrame);
		oneFrame = (UIFrameLayout) view.findViewById(R.id.oneFrame);
		oneFrame.setDetegeObject(this);
		twoFrame.setDetegeObject(this);
		// Both tab pages are built up front, but neither fetches data until fightPage selects it.
		oneView = new BabyWallListNormalPage(ctx,0, this);
		contentViewMap.add(oneView.getView());
		twoView = new BabyWallListNormalPage(ctx,1, this);
		contentViewMap.add(twoView.getView());
		adapter = new HomePagerAdapter(ctx, contentViewMap);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(tag);
		// The page listener is not attached yet, so the initial selection does not trigger it;
		// this call styles tab 0 and loads its data directly.
		fightPage(tag);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Restyles and lazily loads the newly shown tab before tag is updated to its
				// position.
				fightPage(position);
				tag = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 发布内容
	 * @Description: {点击右上角使用}
	 */
	public void onInfoEditBtnClickLisenter(Integer index) {
		// The post screen opens only when checkLoginNotJump returns true; ctx must be a
		// JEREHBaseActivity, or the cast fails.
		if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
			Intent intent = new Intent(ctx, ClubPostActivity.class);
			// The result comes back to the hosting activity's onActivityResult under request code
			// 1988.
			intent.putExtra("channelId", 1);
			((Activity) ctx).startActivityForResult(intent, 1988);
			((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 顶部点击时刷新当前选项卡
	 * @param index
	 */
	public void onTopClickListener(Integer index) {
		// Only index 0 is handled: it restyles the current tab and refreshes its list. Any other
		// index does nothing.
		switch (index) {
		case 0:
			fightPage(tag);
			switch (tag) {
			case 0:
				oneView.flushPageBtn();
				break;
			case 1:
				twoView.flushPageBtn();
				break;
			}
			break;
		}
	}

	/**
	 * 选项卡点击按钮
	 * 
	 * @param tag
	 */
	public void chioceBtnOnclickLisenter(Integer tag) {
		// When the position actually changes, the pager's onPageSelected also runs fightPage,
		// which loads the tab's data; this method itself only restyles the headers.
		viewPager.setCurrentItem(tag);
		changeChioceMenu(tag);
		this.tag = tag;
	}

	/**
	 * 动态改变样式
	 */
	public void changeChioceMenu(int tabIndex) {
		// Both tabs are reset to the off style first and then only the selected one is
		// highlighted, so an index other than 0 or 1 leaves both off.
		oneBtn.setTextColor(Color.WHITE);
		twoBtn.setTextColor(Color.WHITE);
		oneFrame.setBackgroundResource(R.drawable.babywall_tab_off_left);
		twoFrame.setBackgroundResource(R.drawable.babywall_tab_off_right);
		switch (tabIndex) {
		case 0:
			oneBtn.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
			oneFrame.setBackgroundResource(R.drawable.babywall_tab_on_left);
			break;
		case 1:
			twoBtn.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
			twoFrame.setBackgroundResource(R.drawable.babywall_tab_on_right);
			break;
		}
	}

	/**
	 * 切换选项卡并加载对应页面的数据
	 */
	public void fightPage(int position) {
		changeChioceMenu(position);
		// loadingData fetches only on its first call, so repeated selection does not reload the
		// tab.
		switch (position) {
		case 0:
			oneView.loadingData();
			break;
		case 1:
			twoView.loadingData();
			break;
		}
	}

	/**
	 * 保存方法
	 */
	public void savedisplay(Integer index){
		if(handler == null){
			handler = new Handler();
		}
		// The loading dialog stays up until the posted callback replaces it with the success or
		// failure message.
		alert.updateViewByLoading("正在加载");
		alert.showDialog();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				// Refreshes the second tab first. A null saveResult is shown as a failure with an
				// empty message.
				twoView.flushPageBtn();
				if (saveResult != null && saveResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
					alert.updateView(saveResult.getResultMessage(), R.drawable.alert_success_tip, 1000);
					alert.showDialog();
				} else {
					alert.updateView(saveResult != null ? saveResult.getResultMessage() : "", R.drawable.alert_failed_tip, 1000);
					alert.showDialog();
				}
			}
		};
		// The network save and local update run off the calling thread; only the dialog callback
		// is posted back through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<HysProperty> property = new ArrayList<HysProperty>();
				// Sends the second tab's entire current list as JSON, together with the logged-in
				// user's id.
				property.add(new HysProperty("topiclist_json", JEREHCommStrTools.listConvertJson(twoView.getList())));
				property.add(new HysProperty("add_user_id", UserContants.getUserInfo(ctx).getId()));
				saveResult = controlService.saveBabyListState(ctx, property);
				// The dialog callback is posted before the local entity update below, which
				// continues on the worker thread.
				handler.post(callBack);
				if (saveResult != null && saveResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
					List<WcmCmsTopic> list = twoView.getList();
					// Each topic whose id also appears in twoView's topiclist gets isShowOthers
					// set to 0: list ids [1,2,3] with topiclist [2] changes only topic 2. The
					// whole list is then saved locally.
					for (WcmCmsTopic topic : list) {
						List<WcmCmsTopic> topiclist = twoView.getTopiclist();
						for (WcmCmsTopic listed : topiclist) {
							if(listed.getId() == topic.getId()){
								topic.setIsShowOthers(0);
							}
						}
					}
					 controlService.saveEntity(ctx, list);
				}
			}
		}).start();
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getTitle() {
		return title;
	}

}
