/*
 * Builds and runs a home screen from one inflated layout: a rotating top gallery, up to three
 * forum channel tabs with the latest post for each channel, a baby wall tile, and shortcuts to
 * other screens. The constructor starts loading paged data through the inherited search methods.
 * searchNewsDatCallBack later splits the loaded club topics and refreshes the gallery.
 * initUIControl reads the visible channels from the local database, registers this page with its
 * widgets through setDetegeObject, and lays out the channel tabs. It must have run before the
 * callback, which uses topGallery, the channel tags and the views it found. Taps arrive either as
 * integer action codes in onClickControlListener or through plain view listeners that switch
 * channel panels or open the club screen.
 */
package com.fenlarix.home.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.comparator.ComparatorClubTopic;
import com.fenlarix.common.comparator.Comparatortopicchannel;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.home.page.gallery.HomeTipView;
import com.fenlarix.home.page.home.base.HomeNewBasePage;
import com.fenlarix.home.page.service.BaseHomeService;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.implement.plate.club.activity.BabyWallActivity;
import com.fenlarix.implement.plate.club.activity.ClubActivity;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.energy.activity.EnergyActivity;
import com.fenlarix.implement.plate.product.activity.ProductListActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterSignInActivity;
import com.fenlarix.implement.plate.zxing.activity.CaptureActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.platform.ui.UITextViewVertical;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomePage extends HomeNewBasePage {
	private UIRelativeLayout signIn;
	private UILinearLayout clubCenter,center;
	private UIRelativeLayout babyWallCenter, milkCenter, powerExchange;
	private UILinearLayout userCenter;

	private UIImageView babyWallImg, userFace;
	private TextView loveCount,replyCount,praiseCount, userName, addDate,content;
	private UIRelativeLayout scan;

	private LinearLayout topImg;
	private BaseHomeService homeService;
	private FENLARIXImageLoader imageLoader;
	private UIButton leftBtn;
	private UIButton rightBtn;
	private HomeTipView topGallery;

	/**
	 * Usable width for the channel content panels: the display width minus dip2px(ctx,135). It is
	 * set in initUIControl before initClub subtracts a further 90.
	 */
	private int defaultWidth=0;

	/**
	 * Topic shown in the baby wall tile. showInfo only ever overwrites it, so a value from an
	 * earlier load stays when a later load has none.
	 */
	private WcmCmsTopic babyWall;

	public HomePage(Context ctx) {
		super(ctx);
		// Runs after super(ctx), so the image loader and paging helpers exist before any data
		// callback reaches showInfo.
		initTopHotNews();
	}
	/**
	 * Visible channels sorted by channelComparator; initClub uses at most the first three.
	 */
	protected List<WcmCmsTopicChannel>wmtc;
	private UILinearLayout club;
	private Comparatortopicchannel channelComparator;
	@Override
	public void initUIControl() {
		channelComparator = new Comparatortopicchannel();
		// Only rows with is_show=1 are loaded. The sort below decides which channel lands in tab
		// 0, 1 or 2.
		wmtc=(List<WcmCmsTopicChannel>) JEREHDBService.list(ctx, WcmCmsTopicChannel.class, 
				" select * from wcm_cms_topic_channel where is_show=1 ");
	    Collections.sort(wmtc, channelComparator);
		view = LayoutInflater.from(ctx).inflate(R.layout.tb_home_page, null);
		// The first channel panel starts visible and the other two hidden, which makes tab 0 the
		// default selection.
		view.findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		view.findViewById(R.id.club_content).setVisibility(View.VISIBLE);
		view.findViewById(R.id.club_content1).setVisibility(View.GONE);
		view.findViewById(R.id.club_content2).setVisibility(View.GONE);
		homeService = new BaseHomeService(ctx);
		// initElement has to run before initPage, which uses the rightBtn and topImg that
		// initElement looks up.
		initElement();
		// 初始化页面
		initPage();

		signIn = (UIRelativeLayout) view.findViewById(R.id.signIn);
		
		clubCenter = (UILinearLayout) view
				.findViewById(R.id.clubCenter);
		babyWallCenter = (UIRelativeLayout) view
				.findViewById(R.id.babyWall);
		milkCenter = (UIRelativeLayout) view
				.findViewById(R.id.milkCenter);
		powerExchange = (UIRelativeLayout) view
				.findViewById(R.id.powerExchange);
		userCenter = (UILinearLayout) view
				.findViewById(R.id.userCenter);
		babyWallImg = (UIImageView) view
				.findViewById(R.id.babyWallImg);
		loveCount = (TextView) view.findViewById(R.id.loveCount);
		userName = (TextView) view.findViewById(R.id.userName);
		praiseCount = (TextView) view
				.findViewById(R.id.praiseCount);
		userFace = (UIImageView) view.findViewById(R.id.userFace);
		leftBtn = (UIButton) view.findViewById(R.id.leftBtn);
		scan = (UIRelativeLayout) view.findViewById(R.id.scan);
		center=(UILinearLayout) view.findViewById(R.id.center);
		// Example: if the display is 1080 px wide and dip2px returns 405 for 135, defaultWidth is
		// 675 and initClub sets each panel to 585.
		defaultWidth =  JEREHCommBasicTools.getDefaultDisplayWidth(ctx)-JEREHCommBasicTools.dip2px(ctx,135);
		club = (UILinearLayout) view
				.findViewById(R.id.club);

		// 设置触发器
		clubCenter.setDetegeObject(this);
		babyWallCenter.setDetegeObject(this);
		milkCenter.setDetegeObject(this);
		powerExchange.setDetegeObject(this);
		userCenter.setDetegeObject(this);
		signIn.setDetegeObject(this);
		leftBtn.setDetegeObject(this);
		scan.setDetegeObject(this);
		club.setDetegeObject(this);
		// initClub comes last because it needs view and defaultWidth, both set above.
		initClub();
	}

	/**
	 * Sizes the member center block from its own measured width once layout has happened. The
	 * listener stays registered and applies the sizes again on every pre-draw.
	 */
	private void initElementSize() {
		ViewTreeObserver vto = userCenter.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				int w = userCenter.getWidth();
				// Before the first measure the width is 0, so nothing changes until a real width
				// exists. Example: w = 300 gives userCenter a height of 600 and center a 300 by
				// 600 box.
				if (w > 0) {
					// 会员中心
					ViewGroup.LayoutParams lp = userCenter
							.getLayoutParams();
					lp.height = w * 2;
					userCenter
							.setLayoutParams(lp);
					ViewGroup.LayoutParams centerParams = center.getLayoutParams();
					centerParams.width = w;
					centerParams.height = w * 2;
					center.setLayoutParams(centerParams);
					
				}

				// Returning true lets the pending draw go ahead.
				return true;
			}
		});
	}

	
	/**
	 * Forum topics from clubList other than flag 1 entries; rebuilt on every showInfo call.
	 */
	private List<WcmCmsTopic> clubInfo=new ArrayList<WcmCmsTopic>();
	
	LinearLayout club_content;
	LinearLayout club_content1;
	LinearLayout club_content2;
	/**
	 * Finds the top image container and the right button that initPage uses.
	 */
	public void initElement() {
		topImg = (LinearLayout) view.findViewById(R.id.topImg);
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		
		 
	}
	/**
	 * 显示论坛话题和婴儿墙
	 */
	
	public void showInfo() {
		// Cleared first so that repeated callbacks do not pile up topics.
		clubInfo.clear();
		if (clubList != null && clubList.size() > 0) {
			for(int i=0;i<clubList.size();i++){
				// Flag 1 entries never enter clubInfo. Among them, only those with isShowOthers 1
				// become babyWall, and when there are several the last one wins.
				if(clubList.get(i).getFlag()==1){
					if(clubList.get(i).getIsShowOthers()==1){
						babyWall=clubList.get(i);
					}
				}else{
					clubInfo.add(clubList.get(i));
				}
			}
		}
		if (clubInfo!=null&&!clubInfo.isEmpty()) {
			initClubContent();
		}
		// Requires babyWall to have at least one resource, since the small image of the first
		// entry is shown.
		if(babyWall!=null){
			imageLoader.initSecond(R.drawable.default_img_middle, true,
					babyWallImg.getSleekSize());
			imageLoader.displayImage(babyWall.getResourceList().get(0).getImgSmall(),
					babyWallImg);
			// Counts above 99 are capped: 150 shows "99+", while 42 is passed through
			// getFormatStr.
			loveCount.setText(babyWall.getPraiseCount()>99?"99+":(JEREHCommStrTools
							.getFormatStr(babyWall.getPraiseCount())));
		}
	}

	


	/**
	 * 初始化页面
	 */
	public void initPage() {

		// Requires initElement to have set rightBtn and topImg. The gallery gets whatever topList
		// holds at this point and is refreshed later in searchNewsDatCallBack.
		rightBtn.setDetegeObject(this);
		topGallery = new HomeTipView(ctx, topList, topImg);
		topImg.addView(topGallery.getView());

	}

	@Override
	public void onClickControlListener(Integer actionCode) {
		// Codes 0 and 1 open their screens only when checkLoginNotJump returns true. Codes 2 to 6
		// skip that check, and any other code does nothing.
		switch (actionCode) {
		case 0:
			// Opens the sign-in screen with a title extra.
			if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
				ActivityAnimationUtils.commonTransition((Activity) ctx,
						UserCenterSignInActivity.class,
						5, "服务网络", "title",
						false);
			}
			break;
		case 1: // 能量中心
			// Code 1 passes flag=1 to EnergyActivity, while code 2 opens the same activity without
			// it.
			if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
				ActivityAnimationUtils.commonTransition((Activity) ctx,
						EnergyActivity.class,
						5,
						new HysProperty("flag", 1),false);
			}
			break;
		case 2:
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					EnergyActivity.class, 5,
					false);
			break;
		case 3: // 会员商务室
			// Opens a web view screen with the member page URL and title as extras.
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					ChatWebViewActivity.class,
					5, false,
					new HysProperty("messageURL",
							"http://www.shop.example/member"),
					new HysProperty("messageTitle", "会员商务室"));
			break;

		case 4: // 启动婴儿墙
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					BabyWallActivity.class,
					5, false);
			break;
		case 5:// 产品列表
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					ProductListActivity.class,
					5, false);
			break;
		case 6:// 论坛
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					ClubActivity.class,
					5, false);
			break;
		default:
			break;
		}
	}

	/**
	 * The action code is ignored. After the login check, the capture screen starts for a result
	 * with request code 0, and that result comes back to the hosting activity.
	 */
	public void onInfoEditBtnClickLisenter(Integer actionCode) {
		if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
			Intent openCameraIntent = new Intent(ctx,
					CaptureActivity.class);
			((Activity) ctx).startActivityForResult(openCameraIntent, 0);
		}
	}

	public void returnButtonOnclickLisenter(Integer actionCode) {

	}

	/**
	 * Called from the constructor. Both page helpers use 20 items per page, and
	 * startSearchNewsData(true) begins the load whose results searchNewsDatCallBack renders.
	 */
	private void initTopHotNews() {
		imageLoader = new FENLARIXImageLoader();
		comparatorTopic = new ComparatorClubTopic();
		newsPageUtils = new JEREHPageUtils();
		newsPageUtils.setPageSize(20);
		topPageUtils = new JEREHPageUtils();
		topPageUtils.setPageSize(20);
		clubControlService = new ClubControlService(ctx);
		startSearchNewsData(true);
	}

	@Override
	public void searchNewsDatCallBack() {
		// super runs first, before showInfo reads clubList and topList.
		super.searchNewsDatCallBack();
		showInfo();
		// The gallery gets new items only when topList is non-empty, but the adapter is notified
		// and auto-scroll restarted in every case.
		if (topList != null && !topList.isEmpty()) {
			topGallery.setTopList(topList);
			topGallery.initPoint(topList.size());
			topGallery.getImageAdapter().setTopList(topList);
		}

		topGallery.getImageAdapter().notifyDataSetChanged();
		topGallery.startAutoScroll();
	}

	public HomeTipView getTopGallery() {
		return topGallery;
	}

	public void setTopGallery(HomeTipView topGallery) {
		this.topGallery = topGallery;
	}
	/**
	 * Ignores actionCode and animates userFace over 2000 ms through the chained translation,
	 * position and alpha targets.
	 */
	public void move(Integer actionCode){
		ViewPropertyAnimator.animate(userFace).setDuration(2000).translationXBy(2000).x(0).y(1000).alpha(1);
	}
	UITextViewVertical vText;
	UITextViewVertical vText1;
	UITextViewVertical vText2;
	/**
	 * Fills up to three channel tabs from wmtc. Slot i uses its own view set, background
	 * resource[i] and tags. Entries past the third hit the default branch and are skipped.
	 */
	public void initClub(){
		int[]resource=new int[]{R.drawable.silverred,R.drawable.yellow,R.drawable.red};
		vText=(UITextViewVertical) view.findViewById(R.id.name);
		vText1=(UITextViewVertical) view.findViewById(R.id.name1);
		vText2=(UITextViewVertical) view.findViewById(R.id.name2);
		if (wmtc!=null&&!wmtc.isEmpty()) {
			club_content = (LinearLayout) view
					.findViewById(R.id.club_content);
			club_content1 = (LinearLayout) view
					.findViewById(R.id.club_content1);
			club_content2 = (LinearLayout) view
					.findViewById(R.id.club_content2);
			ViewGroup.LayoutParams lp = club_content
					.getLayoutParams();
			// All three panels get the same width, defaultWidth minus 90.
			lp.width =defaultWidth-90;

			ViewGroup.LayoutParams lp1 = club_content1
					.getLayoutParams();
			lp1.width = defaultWidth-90;
			ViewGroup.LayoutParams lp2 = club_content2
					.getLayoutParams();
			lp2.width = defaultWidth-90;
			Log.i("homepage", "0 width:"+lp.width);
			Log.i("homepage", "1 width:"+lp1.width);
			Log.i("homepage", "2 width:"+lp2.width);
			LinearLayout type=(LinearLayout) view.findViewById(R.id.type);
			LinearLayout type1=(LinearLayout) view.findViewById(R.id.type1);
			LinearLayout type2=(LinearLayout) view.findViewById(R.id.type2);
			
			// With two channels the third tab is hidden; with one channel the second and third are
			// hidden. Three or more channels keep all tabs visible.
			if(wmtc.size()==2){
				type2.setVisibility(View.GONE);
			}else if(wmtc.size()==1){
				type1.setVisibility(View.GONE);
				type2.setVisibility(View.GONE);
			}
			for(int i=0;i<wmtc.size();i++){
				switch (i) {
				case 0:
					vText.setText(wmtc.get(i).getName());
					type.setBackgroundResource(resource[0]);
					type.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							setAnmion(v);
							
						}
						
					});
					// The tab tag is the slot index that setAnmion reads. The name view and the
					// panel carry the channel id, which initClubContent and gotoOnclick use.
					type.setTag(0);
					vText.setTag(wmtc.get(i).getId());
					club_content.setTag(wmtc.get(i).getId());
					club_content.setOnClickListener(new gotoOnclick());
					break;
				case 1:
					vText1.setText(wmtc.get(i).getName());
					type1.setBackgroundResource(resource[1]);
					type1.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							setAnmion(v);
							
						}
						
					});
					type1.setTag(1);
					vText1.setTag(wmtc.get(i).getId());
					club_content1.setTag(wmtc.get(i).getId());
					club_content1.setOnClickListener(new gotoOnclick());
					break;
				case 2:
					vText2.setText(wmtc.get(i).getName());
					type2.setBackgroundResource(resource[2]);
					type2.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							setAnmion(v);
							
						}
						
					});
					type2.setTag(2);
					vText2.setTag(wmtc.get(i).getId());
					club_content2.setTag(wmtc.get(i).getId());
					club_content2.setOnClickListener(new gotoOnclick());
					break;

				default:
					break;
				}
			}
			}
		
	}
	/**
	 * Hides all three panels and shows only the one whose slot index is in the tapped tab's tag.
	 * The tag must be an Integer because of the cast.
	 */
	public void setAnmion(View v){
		
		view.findViewById(R.id.club_content).setVisibility(View.GONE);
		view.findViewById(R.id.club_content1).setVisibility(View.GONE);
		view.findViewById(R.id.club_content2).setVisibility(View.GONE);
		int[]getLoc=new int[2];
		v.getLocationOnScreen(getLoc);
		int x=getLoc[0];
		int y=getLoc[1];
		// 按所点分类的下标显示对应的内容区
		int k=(Integer) v.getTag();
		if(k==2){
			view.findViewById(R.id.club_content2).setVisibility(View.VISIBLE);
			
		}else if(k==0){
			view.findViewById(R.id.club_content).setVisibility(View.VISIBLE);
		}else if(k==1){
			view.findViewById(R.id.club_content1).setVisibility(View.VISIBLE);
		}

}
	/**
	 * Opens the club screen with the tapped panel's channel id as the channel_id extra, taken from
	 * the tag set in initClub.
	 */
	public class gotoOnclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			ActivityAnimationUtils.commonTransition((Activity) ctx,
					ClubActivity.class,
					5, new HysProperty("channel_id",v.getTag()),
					false);
		}
		
	}
	/**
	 * Routes each topic to one of three panels by comparing its channel id with the ids in the tab
	 * name tags. A topic matching neither of the first two always goes to the third panel. Later
	 * topics in a channel overwrite earlier ones, so the last one in clubInfo is what shows.
	 */
	private void initClubContent(){
		UIImageView face;
		for(WcmCmsTopic obj:clubInfo){
			// Example: with ids 7 and 9 on the first two tabs, a channel 7 topic fills userFace, a
			// channel 9 topic fills userFace1, and a channel 12 topic fills userFace2.
			if (JEREHCommNumTools.getFormatInt(vText.getTag()) 
					== obj.getChannelId()) {
				face = (UIImageView) view
						.findViewById(R.id.userFace);
				imageLoader.initSecond(R.drawable.default_face_man,
						face.isSleek(), face.getSleekSize());
				imageLoader.displayImage(
						obj.getHeadImg(), face);
				((TextView) view
						.findViewById(R.id.userName))
						.setText(obj.getAddUser());
				((TextView) view
						.findViewById(R.id.addDate))
						.setText(JEREHCommDateTools
								.convertDateToText3(obj.getAddDate()));
				((TextView) view
						.findViewById(R.id.forumContent))
						.setText(obj.getContent());
			} 
			else if (JEREHCommNumTools.getFormatInt(vText1.getTag()) 
					== obj.getChannelId()){
				face=(UIImageView) view
						.findViewById(R.id.userFace1);
				imageLoader.initSecond(R.drawable.default_face_man,
						face.isSleek(), face.getSleekSize());
				imageLoader.displayImage(
						obj.getHeadImg(), face);
				((TextView) view
						.findViewById(
								R.id.userName1)).setText(obj.getAddUser());
				((TextView) view
						.findViewById(
								R.id.addDate1)).setText(JEREHCommDateTools
								.convertDateToText3(obj.getAddDate()));
				((TextView) view
						.findViewById(
								R.id.forumContent1)).setText(obj.getContent());
			}else{
				face=(UIImageView) view
						.findViewById(R.id.userFace2);
				imageLoader.initSecond(R.drawable.default_face_man,
						face.isSleek(), face.getSleekSize());
				imageLoader.displayImage(
						obj.getHeadImg(), face);
				
				((TextView) view
						.findViewById(
								R.id.userName2)).setText(obj.getAddUser());
				((TextView) view
						.findViewById(
								R.id.addDate2)).setText(JEREHCommDateTools
								.convertDateToText3(obj.getAddDate()));
				((TextView) view
						.findViewById(
								R.id.forumContent2)).setText(obj.getContent());
			}
		}
	}
}
