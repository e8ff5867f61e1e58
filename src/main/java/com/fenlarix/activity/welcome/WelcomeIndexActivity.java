/*
 * Shows a four-page swipeable guide on the first launch and redirects every later launch to
 * WelcomeActivity. On first launch, onCreate starts a background thread that sets up the database
 * and stores the channel list. Then, on the main thread, it initialises the account and starts the
 * local and push services. Meanwhile initPage builds the four pages from the parallel resource
 * arrays at the bottom, and the pager keeps the dot indicators and the tag field in step. A
 * leftward drag on the last page opens HomeActivity. checkFirstUse offers a launcher shortcut
 * before going home.
 */
package com.fenlarix.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlarix.common.adapter.HomePagerAdapter;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsTb;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.user.col.UserAccountCol;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.db.JEREHSharePreference;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络讯息引导
 * 
 */
public class WelcomeIndexActivity extends JEREHBaseFormActivity implements View.OnTouchListener {
	private WelcomePage oneView;

	private WelcomePage twoView;

	private WelcomePage threeView;

	private WelcomePage fourView;

	/**
	 * Page views in pager order, so an index here matches a pager position and an index into the
	 * resource arrays.
	 */
	private List<View> contentViewMap;

	private ViewPager viewPager;

	private HomePagerAdapter adapter;

	private UIImageView point1;

	private UIImageView point2;

	private UIImageView point3;

	private UIImageView point4;

	private BbsTb bbsTb;

	private ClubControlService service;

	private RelativeLayout parent;

	/**
	 * Current pager position, starting at 0; onPageSelected writes it and onTouch reads it to spot
	 * the last page.
	 */
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = new ClubControlService(this);
		contentViewMap = new ArrayList<View>();
		setContentView(R.layout.welcome);
		// Any non-null value means a launch has already got past initPage, which stores this key.
		// Such a launch goes to the splash, which runs the start-up work itself.
		String firstUse = JEREHSharePreference.getString(this, "firstUse");
		if (firstUse != null) {
			ActivityAnimationUtils.commonTransition(this, WelcomeActivity.class, 4, true);
			return;
		}
		// initWelcome only starts a thread, so the background start-up work runs while the guide
		// pages are being built.
		initWelcome();
		initPage();
	}

	/** 初始化各引导页 */
	private void initPage() {
		point1 = (UIImageView) findViewById(R.id.point1);
		point2 = (UIImageView) findViewById(R.id.point2);
		point3 = (UIImageView) findViewById(R.id.point3);
		point4 = (UIImageView) findViewById(R.id.point4);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Page n takes entry n of type, info_1, info_2, color and picture, so all five arrays need
		// four entries in the same order.
		oneView = new WelcomePage(this, type[0], info_1[0], info_2[0], color[0], picture[0]);
		twoView = new WelcomePage(this, type[1], info_1[1], info_2[1], color[1], picture[1]);
		threeView = new WelcomePage(this, type[2], info_1[2], info_2[2], color[2], picture[2]);
		fourView = new WelcomePage(this, type[3], info_1[3], info_2[3], color[3], picture[3]);
		contentViewMap.add(oneView.getView());
		contentViewMap.add(twoView.getView());
		contentViewMap.add(threeView.getView());
		contentViewMap.add(fourView.getView());
		initPageAdapter();

		// The key is stored as soon as the guide is shown, not when it is finished, so the next
		// launch skips the guide even if this one is left midway.
		JEREHSharePreference.saveString(this, "firstUse", "first");
	}

	/** 初始化各引导页的适配器 */
	private void initPageAdapter() {
		adapter = new HomePagerAdapter(this, contentViewMap);
		viewPager.setAdapter(adapter);
		// The listener is registered after this call, so the starting page never reaches
		// changeData; its dot is lit by hand further down.
		viewPager.setCurrentItem(tag);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tag = position;
				changeData(tag);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		point1.setImageResource(R.drawable.icon_unread);
		// onTouch always returns false, so the pager still receives and scrolls on every event it
		// sees.
		viewPager.setOnTouchListener(this);
	}

	private void initWelcome() {
		// Created on the main thread during onCreate, so callBack later runs on the main thread.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try {
					new UserAccountCol(WelcomeIndexActivity.this).initAccount();
					SystemStartCol.startLocalService(WelcomeIndexActivity.this);
					SystemStartCol.startPushService(WelcomeIndexActivity.this);
				} catch (Exception e) {
				}
			}
		};
		Thread t = new Thread() {
			public void run() {
				try {
					// The database is set up before the channel list is saved into it; an
					// exception anywhere in this block is dropped and the later steps are skipped.
					SystemStartCol.initDB(WelcomeIndexActivity.this);
					DataControlResult result = service.getChannelList();
					// An empty result object means there is nothing to parse, so nothing is saved.
					if (result != null && !result.getResultObject().equals("")) {
						List<WcmCmsTopicChannel> channelList = (List<WcmCmsTopicChannel>) JEREHCommStrTools.getListByJson(
								result.getResultObject(), WcmCmsTopicChannel.class);
						service.saveEntity(WelcomeIndexActivity.this, channelList);
					}
				} catch (Exception e) {
				}
				// Posted outside the try block, so account set-up and the services start whether
				// or not the fetch succeeded.
				handler.post(callBack);
			}
		};
		t.start();
	}

	/** 检测是否为第一次进入系统，如果是则提示用户创建快捷方式 */
	public void checkFirstUse() {
		bbsTb = UserContants.getBbsTbSetting(this);
		// The flag is cleared and saved before the dialog opens, so a later call goes straight to
		// home. The dialog is given the two handler method names as strings, so those names must
		// stay in step.
		if (bbsTb.isFirstUsed()) {
			bbsTb.setFirstUsed(false);
			JEREHDBService.saveOrUpdate(this, bbsTb);
			new UIAlertConfirm(this, this, "是否创建快捷方式?", "onConfirmSubmit", "onConfirmCancel").showDialog();
		} else {
			goToHome();
		}
	}

	public void onConfirmSubmit(Integer tag) {
		// The shortcut opens this activity through ACTION_MAIN; home is opened afterwards whatever
		// the launcher does with the broadcast.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClassName(this, getClass().getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(shortcut);
		goToHome();
	}

	public void onConfirmCancel(Integer tag) {
		goToHome();
	}

	public void goToHome() {
		ActivityAnimationUtils.commonTransition(this, HomeActivity.class, 4, true);
	}

	@Override
	public void jumpToActivity() {
		// Ends the whole process instead of moving to another screen.
		System.exit(0);
	}

	/**
	 * Resets all four dots, then lights the one at index i; an index outside 0 to 3 leaves every
	 * dot plain.
	 */
	public void changeData(int i) {
		point1.setImageResource(R.drawable.page_point);
		point2.setImageResource(R.drawable.page_point);
		point3.setImageResource(R.drawable.page_point);
		point4.setImageResource(R.drawable.page_point);
		switch (i) {
		case 0:
			point1.setImageResource(R.drawable.icon_unread);
			break;
		case 1:
			point2.setImageResource(R.drawable.icon_unread);
			break;
		case 2:
			point3.setImageResource(R.drawable.icon_unread);
			break;
		case 3:
			point4.setImageResource(R.drawable.icon_unread);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag counts when the finger is more than 50 px left of where it went down, e.g.
			// down at 400 and now at 340 gives 60. MOVE fires repeatedly, so isFinishing keeps the
			// transition from starting twice.
			if (lastX - event.getX() > 50) {
				if (tag == picture.length - 1 && !isFinishing()) {
					goToHome();
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * X position of the last ACTION_DOWN, truncated to whole pixels.
	 */
	private int lastX = 0;

	/**
	 * The five arrays below are parallel, one entry per guide page.
	 */
	private int[] color = { R.drawable.yellow, R.drawable.blue, R.drawable.orange, R.drawable.green };

	private int[] type = { R.string.welcome_name_1, R.string.welcome_name_2, R.string.welcome_name_3,
			R.string.welcome_name_4 };

	private int[] info_1 = { R.string.welcome_info_1_1, R.string.welcome_info_1_2, R.string.welcome_info_1_3,
			R.string.welcome_info_1_4 };

	private int[] info_2 = { R.string.welcome_info_2_1, R.string.welcome_info_2_2, R.string.welcome_info_2_3,
			R.string.welcome_info_2_4 };

	private int[] picture = { R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3, R.drawable.welcome_4 };
}
