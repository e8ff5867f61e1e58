/*
 * Builds a two-tab page whose ViewPager holds an EnergyExchangePage view at index 0 and a
 * BaByGrowlinePage view at index 1, under two framed tab buttons. Page swipes, tab selections and
 * the top refresh all go through fightPage, which gates the member, highlights the tab and asks
 * the matching child page to load its data. The tag field remembers the selected index between
 * these calls. Choosing tab 1 depends on the stored member: without a baby birthday, or with a
 * quit account, a dialog is shown instead, and its first button leads to gotoWeb, which opens a
 * registration or profile web page.
 */
package com.fenlarix.implement.plate.energy.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.adapter.HomePagerAdapter;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIFrameLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertDialogNew;

import java.util.ArrayList;
import java.util.List;

public class EnergyNormalPage {

	private View view;
	
	private Context ctx;
	
	private TextView title;
	
	private ViewPager viewPager;
	
	private UITextView oneBtn,twoBtn;
	
	private UIFrameLayout twoFrame,oneFrame;
	
	private EnergyExchangePage oneView;
	
	
	private BaByGrowlinePage twoView;
	
	private UIButton rightBtn;
	
	private List<View> contentViewMap;
	
	/**
	 * Index of the selected tab, 0 or 1. The one-argument constructor starts on 0 and the other on
	 * the given index. onTopClickListener reads it to decide which child page to refresh.
	 */
	private Integer tag=0;
	
	private UIAlertDialogNew alert;
	
	private HomePagerAdapter adapter;
	
	public EnergyNormalPage(Context ctx) {
		this.ctx = ctx;
		tag=0;
		contentViewMap=new ArrayList<View>();
		// Both gating messages in chioceBtnOnclickLisenter share this one dialog; only the message
		// text set before showDialog differs between them.
		alert=new UIAlertDialogNew(ctx, this, new String[]{"现在就去","不用了，谢谢！"}, "gotoWeb");
		initPages();
	}
	
	public EnergyNormalPage(Context ctx,int tag) {
		this.ctx = ctx;
		this.tag=tag;
		contentViewMap=new ArrayList<View>();
		alert=new UIAlertDialogNew(ctx, this, new String[]{"现在就去","不用了，谢谢！"}, "gotoWeb");
		initPages();
	}
	
	public void initPages(){
		view=LayoutInflater.from(ctx).inflate(R.layout.energy_list_page, null);
		viewPager=(ViewPager)view.findViewById(R.id.viewPager);
		rightBtn=(UIButton)view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		rightBtn.setBackgroundResource(R.drawable.baby_wall_upload);
		oneBtn=(UITextView)view.findViewById(R.id.oneBtn);
		twoBtn=(UITextView)view.findViewById(R.id.twoBtn);
		title=(TextView)view.findViewById(R.id.topTitle);
		title.setText("宝宝能量");
		twoFrame=(UIFrameLayout)view.findViewById(R.id.twoFrame);
		oneFrame=(UIFrameLayout)view.findViewById(R.id.oneFrame);
		oneBtn.setText("能量兑换");
		twoBtn.setText("宝宝成长线");
		oneFrame.setDetegeObject(this);
		twoFrame.setDetegeObject(this);
		oneView = new EnergyExchangePage(ctx);
		// Insertion order fixes the pager indexes: the exchange view becomes item 0 and the growth
		// line view item 1, matching the tab numbers used throughout this class.
		contentViewMap.add(oneView.getView());
		twoView=new BaByGrowlinePage(ctx,1);
		contentViewMap.add(twoView.getView());
		adapter = new HomePagerAdapter(ctx, contentViewMap);
		viewPager.setAdapter(adapter);
		// The listener is attached only below, so this first selection fires no page-change
		// callback; calling fightPage directly is what highlights the starting tab and loads its
		// data.
		viewPager.setCurrentItem(tag);
		fightPage(tag);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {				
				fightPage(position);
				// tag is stored after fightPage even when the gate in chioceBtnOnclickLisenter
				// returned early, so a swipe always records the page actually shown.
				tag=position;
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
	 * Only code 0 acts: it reruns fightPage for the current tab and then calls flushPageBtn on
	 * that tab's child page. Every other code is ignored.
	 */
	public void onTopClickListener(Integer integer) {
		switch (integer) {
		case 0:
			fightPage(tag);
			switch (tag) {
				case 0:
					oneView.flushPageBtn();
					break;
				case 1:
					twoView.flushPageBtn();
					break;
				default:
					break;
			}
			
			break;
		default:
			break;
	}
}
	
	public void chioceBtnOnclickLisenter(Integer tag) {
		// Only tab 1 is gated. A member whose birthday is the empty string, or an active member
		// whose birthday is null, gets the birthday prompt. Otherwise a quit member gets the
		// registration prompt. In both cases the pager, the highlight and tag stay unchanged. Tab
		// 0, or tab 1 for an active member with a birthday, moves the pager, highlights the tab
		// and stores the index.
		if (tag == 1) {
			ViWcmCommonMember userInfo = UserContants.getUserInfo(ctx);
			if (userInfo != null && !userInfo.isQuit() && userInfo.getBabyBirthday() == null ||
					userInfo.getBabyBirthday() != null && userInfo.getBabyBirthday().equals("")) {
				alert.setMessage("完善宝宝生日后就能看到成长树啦，这就去完善");
				alert.showDialog();
				return;
			} else if (userInfo == null || userInfo.isQuit()) {
				alert.setMessage("您还没有注册账户，现在就去注册账户");
				alert.showDialog();
				return;
			}
		}
		viewPager.setCurrentItem(tag);
		changeChioceMenu(tag);
		this.tag = tag;
	}
	
	/**
	 * Both tabs are reset to off, then tab is highlighted.
	 */
	public void changeChioceMenu(int tab) {
		oneBtn.setTextColor(Color.WHITE);
		twoBtn.setTextColor(Color.WHITE);
		oneFrame.setBackgroundResource(R.drawable.babywall_tab_off_left);
		twoFrame.setBackgroundResource(R.drawable.babywall_tab_off_right);
		// A tab other than 0 or 1 leaves both tabs in the off state.
		switch (tab) {
			case 0:
				oneBtn.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
				oneFrame.setBackgroundResource(R.drawable.babywall_tab_on_left);
				break;
			case 1:
				twoBtn.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
				twoFrame.setBackgroundResource(R.drawable.babywall_tab_on_right);
				break;
			default:
				break;
		}
	}
	
	public void fightPage(int position) {
		// The gate runs first and may open the dialog, but the highlight below is applied
		// regardless, so the tab looks selected even when the gate refused it.
		chioceBtnOnclickLisenter(position);
		changeChioceMenu(position);
		ViWcmCommonMember userInfo = UserContants.getUserInfo(ctx);
		// Worked through, the condition lets loading go ahead only when isQuit() is false and the
		// birthday is neither null nor empty. For example, a quit member with any birthday, or an
		// active member with "", returns here without calling loadingData.
		if (position == 1) {
			// 成长线只对已登录且填写了宝宝生日的用户加载
			if (!((userInfo.isQuit() || userInfo.getBabyBirthday() != null) &&
					(userInfo.getBabyBirthday() == null || !userInfo.getBabyBirthday().equals("")) &&
					!userInfo.isQuit())) {
				return;
			}
		}
		// Index 0 always reaches its loadingData call; index 1 reaches it only after passing the
		// check above.
		switch (position) {
		case 0:
			oneView.loadingData();
			break;
		case 1:
			twoView.loadingData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * "现在就去" (0) sends a quit member to the registration page, anyone else to the profile page;
	 * "不用了，谢谢！" (1) only closes the dialog. ctx must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	public void gotoWeb(Integer i) {
		if (i != 0) {
			return;
		}
		ViWcmCommonMember userInfo = UserContants.getUserInfo(ctx);
		// The quit flag alone picks the target. Both branches open ChatWebViewActivity with
		// request code 0 and differ only in the URL and title extras.
		if (userInfo.isQuit()) {
			Intent intent = new Intent(ctx, ChatWebViewActivity.class);
			intent.putExtra("messageURL", "http://www.baby-portal.example/member/reg.htm");
			intent.putExtra("messageTitle", "注册");
			((Activity)ctx).startActivityForResult(intent, 0);
		} else {
			Intent intent = new Intent(ctx, ChatWebViewActivity.class);
			intent.putExtra("messageURL", "http://www.baby-portal.example/member/info.jsp");
			intent.putExtra("messageTitle", "完善个人信息");
			((Activity)ctx).startActivityForResult(intent, 0);
		}
	}

	public View getView() {
		return view;
	}

	/**
	 * Replacing the view does not rebind viewPager, the tab buttons or the frames, which still
	 * point into the layout inflated in initPages.
	 */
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

	public EnergyExchangePage getOneView() {
		return oneView;
	}

	public void setOneView(EnergyExchangePage oneView) {
		this.oneView = oneView;
	}

	public BaByGrowlinePage getTwoView() {
		return twoView;
	}

	public void setTwoView(BaByGrowlinePage twoView) {
		this.twoView = twoView;
	}
}
