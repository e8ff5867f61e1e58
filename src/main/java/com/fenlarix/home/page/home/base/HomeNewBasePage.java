/*
 * Adds data loading and a title ticker to the home page. startSearchNewsData fetches topics and
 * carousel pictures on a worker thread through ClubControlService, stores them in temporary lists
 * and persists them. It then posts a callback that merges those lists into clubList and topList by
 * id and sorts the topics. A Timer drives a Handler that rotates the title TextView through the
 * topic titles, and play and stop control it. Subclasses must set clubControlService, the two page
 * helpers, comparatorTopic and title, because this class leaves them null. The constructor also
 * posts a login in the background with the stored credentials.
 */
package com.fenlarix.home.page.home.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.comparator.ComparatorClubTopic;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.common.entity.WcmCmsPicRound;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 程序页面控制基类
 * 
 * 
 */
public abstract class HomeNewBasePage extends HomeBasePage {

	/**
	 * 文档列表对象
	 */
	protected List<WcmCmsTopic> clubList = new ArrayList<WcmCmsTopic>();

	/**
	 * 图标列表对象
	 */
	protected List<WcmCmsPicRound> topList = new ArrayList<WcmCmsPicRound>();

	/**
	 * 临时帖子列表对象
	 */
	protected List<WcmCmsTopic> tempClubList = new ArrayList<WcmCmsTopic>();

	/**
	 * 临时图标列表对象
	 */
	protected List<WcmCmsPicRound> tempTopList = new ArrayList<WcmCmsPicRound>();

	protected JEREHNetInfoUtils netUtils = new JEREHNetInfoUtils();

	protected JEREHPageUtils newsPageUtils;

	protected JEREHPageUtils topPageUtils;

	protected ClubControlService clubControlService;

	protected DataControlResult clubResult; // 获取俱乐部的结果数据

	protected DataControlResult topResult; // 获取图标的结果数据

	protected DataControlResult memberResult;// 获取最新用户信息

	protected ComparatorClubTopic comparatorTopic;

	protected int FourmId;

	protected int SecondFourmId;

	protected int SecondTopId;

	public ViWcmCommonMember userInfo;

	protected TextView title;

	protected Handler handleProgress; // handle主线成更新

	/**
	 * Written by play and stop, and read in the ticker's handleMessage.
	 */
	private boolean isStop; // 停止线程标记

	protected Timer timer; // 定时使用的对象

	protected TimerTask timerTask; // TimerTask对象

	/**
	 * Index in clubList of the title currently shown by the ticker.
	 */
	protected int position; // 当前轮播位置

	public HomeNewBasePage(Context ctx) {

		super(ctx);

		userInfo = UserContants.getUserInfo(ctx); // 获取用户信息

		// The login request runs off the calling thread, because Android forbids network calls on
		// the main thread. The response is ignored.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (userInfo != null && !userInfo.isQuit()) {
					List<HysProperty> property = new ArrayList<HysProperty>();
					property.add(new HysProperty("usern", userInfo.getUsern()));
					property.add(new HysProperty("password", userInfo
							.getPassword()));
					JEREHHttpURLServiceHepler
							.httpPostResult(
									"https://www.app-portal.example/core/control/wcm_common_member/control.jsp?method=login&is_app=1",
									property);
				}
			}
		}).start();
	}

	/**
	 * 界面开启时不断更新数据
	 */
	protected void executeSearchNews(int page) {

		// Runs on the worker thread. All three fetches finish before any result is parsed.
		clubResult = clubControlService.getHomeList(ctx);

		topResult = clubControlService.getTopImgList(ctx);

		// Member details are refreshed only while the stored user has not quit.
		if (!UserContants.getUserInfo(ctx).isQuit()) {

			memberResult = clubControlService.getCommonInfoDetail(ctx,
					UserContants.getUserInfo(ctx).getId(), "wcm_common_member");
		}

		// Must come after the clubResult fetch, because dealTopDataCenter reads clubResult's total
		// count.
		dealTopDataCenter();

		dealClubDataCenter();

		try {
			// The fresh member record is saved and made the current user. memberResult is then
			// cleared so a later run that skips the fetch does not apply it again. A parse failure
			// is swallowed and leaves the stored user as it was.
			if (memberResult != null && !memberResult.equals("")) {
				ViWcmCommonMember content = JSONObject
						.parseObject(JEREHCommStrTools.getFormatStr(memberResult
								.getResultObject()), ViWcmCommonMember.class);
				clubControlService.saveEntity(ctx, content);
				UserContants.setUserInfo(content);
				memberResult = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 从本地获取数据
	 */
	protected void executeSearchNewsByLocal(int page) {

	}

	/**
	 * 处理请求数据前部分代码
	 */
	protected void dealTopDataCenter() {
		// Cleared first, so a null or empty response leaves nothing for the callback to merge.
		tempTopList.clear();
		if (topResult.getResultObject() != null) {

			List<WcmCmsPicRound> tempContent = JSON
					.parseArray(
							JEREHCommStrTools.getFormatStr(topResult
									.getResultObject()),
							WcmCmsPicRound.class);
			if (tempContent == null || tempContent.isEmpty()) {
				return;
			}

			newsPageUtils.setTotalCount(clubResult.getTotalCount());

			// Ids are reset to list positions, so merging matches pictures by slot. The third
			// picture of a new response replaces whatever held id 2.
			for (int i = 0; i < tempContent.size(); i++) {
				tempContent.get(i).setId(i);
			}

			tempTopList.addAll(tempContent);

			clubControlService.saveEntity(ctx, tempContent);
		}
	}

	/**
	 * 处理请求数据中部分代码
	 */
	protected void dealClubDataCenter() {

		// As with the pictures, a null or empty topic response leaves the temp list empty.
		tempClubList.clear();

		if (clubResult.getResultObject() != null) {

			List<WcmCmsTopic> tempContent = (List<WcmCmsTopic>) JEREHCommStrTools.getListByJson(
					clubResult.getResultObject(), WcmCmsTopic.class);

			if (tempContent == null || tempContent.isEmpty()) {
				return;
			}

			topPageUtils.setTotalCount(clubResult.getTotalCount());

			tempClubList.addAll(tempContent);

			clubControlService.saveEntity(ctx, tempContent);
		}
	}

	/**
	 * 请求数据处理完毕后从主线程进行刷新
	 */
	protected void searchNewsDatCallBack() {

		// Runs on the thread whose Handler posted it, so the callers must start on a thread with a
		// Looper, normally the main thread.
		updateClubData(tempClubList);

		updateTopData(tempTopList);

		// Only the topic list is re-sorted after the merge. The picture list keeps its insertion
		// order.
		Collections.sort(clubList, comparatorTopic);

	}

	/**
	 * 开始获取数据
	 */
	public void startSearchNewsData(boolean isLocal) {

		if (netUtils == null) {

			netUtils = new JEREHNetInfoUtils();
		}

		// When isLocal is true and the device is online, both a local load and a network load run.
		// Each posts its own merge.
		if (isLocal) {

			startSearchNewsDataByLocal();
		}

		if (netUtils.checkNetInfoStatus(ctx)) {

			// The Handler binds to the calling thread's Looper, which is where the callback will
			// run.
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {
					try {
						searchNewsDatCallBack();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread = new Thread() {

				@Override
				public void run() {
					// 执行网络请求数据
					try {

						// A failed fetch is only logged. The callback is still posted and merges
						// whatever the temp lists hold at that point.
						executeSearchNews(newsPageUtils.getPageIndex());
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.post(callBack);
				}

			};

			thread.start();
		}
	}

	/**
	 * 开始从缓存中获取数据
	 */
	protected void startSearchNewsDataByLocal() {

		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {

			@Override
			public void run() {
				try {
					searchNewsDatCallBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {

					// Empty in this class, so only an overriding subclass puts cached data into
					// the temp lists.
					executeSearchNewsByLocal(newsPageUtils.getPageIndex());
				} catch (Exception e) {

				}

				handler.post(callBack);
			}

		};

		thread.start();
	}

	/**
	 * 进入到下一页面
	 */
	protected void nextPage(Integer tg) {

		// The page index moves on only when more pages exist. Offline, only the local load runs,
		// because the network check inside fails.
		if (newsPageUtils.isHaveNext()) {

			newsPageUtils.setPageIndex(newsPageUtils.getPageIndex() + 1);
			if (netUtils.checkNetInfoStatus(ctx)) {

				startSearchNewsData(false);
			} else {

				startSearchNewsData(true);
			}

		}
	}

	/**
	 * 刷新页面
	 */
	public void flushPage() {
		// Resets to page 1 and fetches from the network. Existing entries stay in the lists and
		// are updated in place by id.
		newsPageUtils.setPageIndex(1);
		startSearchNewsData(false);
	}

	/**
	 * 更新数据
	 * 
	 * @param tlist
	 */
	public void updateClubData(List<WcmCmsTopic> tlist) {

		// Existing ids are replaced in place and new ones appended. Example: clubList ids [3,5]
		// merged with incoming [5,7] gives [3, new 5, 7].
		for (int i = 0; i < tlist.size(); i++) {

			if (isExistsNews(tlist.get(i))) {

				updateNews(tlist.get(i));
			} else {

				clubList.add(tlist.get(i));
			}
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param tlist
	 */
	public void updateTopData(List<WcmCmsPicRound> tlist) {

		for (int i = 0; i < tlist.size(); i++) {

			if (isExistsTop(tlist.get(i))) {

				updateTop(tlist.get(i));
			} else {

				topList.add(tlist.get(i));
			}
		}
	}

	/**
	 * 判断对象是否存在
	 * 
	 * @param bbs
	 */
	public boolean isExistsNews(WcmCmsTopic bbs) {

		for (int i = 0; i < clubList.size(); i++) {

			if (clubList.get(i).getId() == bbs.getId()) {

				return true;
			}
		}
		return false;
	}

	/**
	 * 判断对象是否存在
	 * 
	 * @param bbs
	 */
	public boolean isExistsTop(WcmCmsPicRound bbs) {

		for (int i = 0; i < topList.size(); i++) {

			if (topList.get(i).getId() == bbs.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新数据
	 * 
	 * @param bbs
	 */
	public void updateNews(WcmCmsTopic bbs) {

		for (int i = 0; i < clubList.size(); i++) {

			if (clubList.get(i).getId() == bbs.getId()) {

				// Removing and re-inserting at the same index keeps the item's position in the
				// list.
				clubList.remove(i);
				clubList.add(i, bbs);
				break;
			}
		}
	}

	/**
	 * 更新数据
	 * 
	 * @param bbs
	 */
	public void updateTop(WcmCmsPicRound bbs) {

		for (int i = 0; i < topList.size(); i++) {

			if (topList.get(i).getId() == bbs.getId()) {

				topList.remove(i);
				topList.add(i, bbs);
				break;
			}
		}
	}

	/**
	 * 通过UI线程创建广播显示样式修改新闻
	 */
	public void updateTime() {

		// 定时刷新时间
		timer = new Timer(); // 实例化Timer类
		// This Handler belongs to the thread that calls updateTime, and it changes the title
		// there, so play must be called on the main thread.
		handleProgress = new Handler() {

			public void handleMessage(Message msg) {

				try {
					// 判断是否停止轮换
					if (isStop == false) {

						// 每次都更新数据
						if (!(position < clubList.size() - 1)) {
							position = 0; // 轮换到第一条
						} else {

							position++;
						}
						title.setText(clubList.get(position).getTitle()); // 更换为下一条标题
					}
				} catch (Exception e) {
					e.getStackTrace();
				}
			}
		};

		timerTask = new TimerTask() { // 这里是个抽象类，所以需要实例化，同时还要实现里面的方法

			public void run() {

				// The timer thread only sends a message. The text change happens on the handler's
				// thread.
				handleProgress.sendEmptyMessage(0);

			}
		};

		// The first tick comes after 2000 ms, then one every 10000 ms.
		timer.schedule(timerTask, 2000, 10000); // 设置一下task执行的时间，在哪里改哪里
	}

	public void play() {

		// Clears the stop flag in every case, but only starts the ticker when there are topics to
		// show.
		isStop = false;
		if (clubList != null && !clubList.isEmpty()) {
			if (timer != null) {

				// The previous task is cancelled before a new one is scheduled, so the title is
				// not advanced twice per period.
				timerTask.cancel();
				timerTask = null;
				timer = null;
			}
			updateTime();
		}
	}

	public void stop() {

		// Setting the flag first means a tick already queued leaves the title unchanged.
		isStop = true;
		if (timer != null) {
			timerTask.cancel();
			timerTask = null;
			timer = null;
		}
	}
}
