/*
 * Holds app-wide static values: dialog alpha levels, toast and carousel timings in milliseconds,
 * preference key strings, the session cookie, and column and dropdown codes. It also caches two
 * records in static fields, the forum settings row and the current member. The getters that take a
 * Context load their record from the local database on first use and keep it for later calls. The
 * setters replace the cached value without any database write. The no-argument member getter only
 * returns what an earlier load or setter left there.
 */
package com.fenlarix.common.col;

import android.content.Context;

import com.fenlarix.common.entity.BbsTb;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.system.SystemInfoUtils;

import org.apache.http.cookie.Cookie;

/**
 * 用户常量
 */

public class UserContants {
	
	/**
	 * 对话框背景透明度
	 */
	public static float DIALOG_BACKGROUND_ALPHA = 0.5f;
	/**
	 * 对话框透明度
	 */
	public static float DIALOG_TRANSPARENT_ALPHA = 0f;
	/**
	 * 是否有新聊天消息
	 */
	public static boolean HAVE_NEW_MSG = false;
	
	/**
	 * 是否接收到新的网络连接
	 */
	public static boolean NET_RECEIVER_START = false;
	
	/**
	 * 用于轮播 滚动时间间隔 单位：毫秒
	 */
	public static int SCROLL_DEALEY_TIME = 5000;
	
	/**
	 * 用于吐司提示间隔 单位：毫秒
	 */
	public static int ALERT_SHOW_TIME = 1000;
	
	/**
	 * 用于吐司提示间隔 单位：毫秒
	 */
	public static int ALERT_SHOW_TIME_LONG = 2000;
	
	/** 是否允许访问通讯录 */
	public static final String IS_ALLOW_VISIT_CONTACTS = "IS_ALLOW";
	
	/** 是否允许添加陌生人 */
	public static final String IS_ADD_STRANGER = "IS_ADD_STRANGER";
	
	/** 是否第一次进入程序 */
	public static final String IS_FIRST = "IS_FIRST";
	
	/** 用户身份唯一标识 */
	public static Cookie JSPSESSID = null;
	
	/**
	 * 本地栏目
	 */
	public final class Catalog {
		
		/**
		 * 达人需求
		 */
		public static final String LELH = "LELH";
		/**
		 * 情商易开课堂
		 */
		public static final String QINGSYK = "QINGSYK";
		/**
		 * 维修地图
		 */
		public static final String WEIXIU = "WEIXIU";
		/**
		 * 我的机器
		 */
		public static final String USERCENTER = "USERCENTER";
		/**
		 * 动态
		 */
		public static final String DYNAMIC = "DYNAMIC";
		/**
		 * 认识的人
		 */
		public static final String MAYBEKOWN = "MAYBEKOWN";
		
		/**
		 * 想认识的人
		 */
		public static final String MAYBELIKE = "MAYBELIKE";	
		
		/**
		 * 消息中心
		 */
		public static final String MESSAGE = "MESSAGE";
		/**
		 * 附近的人
		 */
		public static final String NEARBY = "NEARBY";
		/**
		 * 附近的服务
		 */
		public static final int NEARBYSERVICE = 3;
		/**
		 * 图片
		 */
		public static final String PICTRUE = "PICTRUE";
		/**
		 * 新闻
		 */
		public static final String NEWS = "NEWS";
		
		/**
		 * 花絮
		 */
		public static final String TATTLE = "TATTLE";
		/**
		 * 地平线
		 */
		public static final String HORIZON = "HORIZON";
		/**
		 * 活动
		 */
		public static final String HUOD = "HUOD";
		/**
		 * 互动发现
		 */
		public static final int HUDONG = 1;
		/**
		 * 用户中心
		 */
		public static final int USERCENTERINFO = 2;
		
	}

	/**
	 * 本地下拉框编码
	 */
	public static final class UserSpinnerCode {
		public static final String TON = "CD00003";
		public static final String BUY_TIME = "CD00006";
		public static final String MACHINE_TYPE = "CD00004";
		public static final String GONGZUOLIANXIAN = "CD10002";
		public static final String ZHIYE = "CD10001";
		public static final String JOB_TYPE = "CD20004";
		public static final String SALARY_TYPE = "CD20005";
		public static final String ORDER_TYPE = "CD20003";
		public static final String CJWT = "CD30005";
		public static final String AREA_PROVICE = "CDA0001";
		public static final String WEATHER_AREA_PROVICE = "CDA00067";
		public static final String AREA_CITY = "CDA0002";
		public static final String AREA_STREET = "CDA0003";
		public static final String MESSAGE_TYPE = "CD20006";
		/**
		 * 搬运工结构类型
		 */
		public static final String BUS_LEAGTH = "1";
		public static final String BUS_ENGINELOACATION = "2";
		public static final String BUS_POWER = "3";
		public static final String BUS_SEAT = "8";
		public static final String IS_BLANK = "CD60001";
		public static final String PRODUCT = "CD90001";
	}
	
	/** 用户基本详细资料 */
	private static ViWcmCommonMember userInfo;
	/** 论坛 详细资料 */
	private static BbsTb bbsTbSetting;
	
	/**
	 * Replaces the cached forum settings without writing to the database; passing null makes the
	 * next getBbsTbSetting(Context) reload row 1.
	 */
	public static void setBbsTbSetting(BbsTb bbsTbSetting) {
		UserContants.bbsTbSetting = bbsTbSetting;
	}
	
	/**
	 * 获取论坛设置，本地没有时新建并保存
	 * @param ctx
	 * @return
	 */
	public static BbsTb getBbsTbSetting(Context ctx) {
		// After the first successful call, the static field is returned with no database read.
		if (bbsTbSetting==null) {
			// Row id 1 is the single settings record; when it is absent, a new one with id 1 is
			// saved so that later loads find it.
			bbsTbSetting=JEREHDBService.load(ctx,BbsTb.class, 1);
			if (bbsTbSetting==null) {
				bbsTbSetting=new BbsTb();
				bbsTbSetting.setId(1);
				JEREHDBService.saveOrUpdate(ctx,bbsTbSetting);
			}
		}
		return bbsTbSetting;
	}
	
	/**
	 * 本地获取用户信息
	 * @param ctx
	 * @return
	 */
	public static ViWcmCommonMember getUserInfo(Context ctx) {
		// Uses the same lazy cache as the forum settings, but a missing member is never saved.
		if (userInfo==null) {
			// Rows come ordered by ID descending, which puts the highest id first for the single
			// load.
			userInfo=JEREHDBService.singleLoadBySQL(ctx, ViWcmCommonMember.class, "SELECT * FROM Vi_Wcm_Common_Member ORDER BY ID DESC");
			// With no stored member, a placeholder is cached instead: its user name is the device
			// ID, its id is -1, and it is flagged both temporary and quit.
			if (userInfo==null) {
				userInfo=new ViWcmCommonMember();
				userInfo.setUsern(SystemInfoUtils.getDeviceID(ctx));
				userInfo.setId(-1);
				userInfo.setTemp(true);
				userInfo.setQuit(true);
			}
		}
		return userInfo;
	}

	/**
	 * Returns the cache only, so the result is null until getUserInfo(Context) or setUserInfo has
	 * assigned it.
	 */
	public static ViWcmCommonMember getUserInfo() {
		return userInfo;
	}
	
	/**
	 * Setting null makes the next getUserInfo(Context) query the database again.
	 */
	public static void setUserInfo(ViWcmCommonMember userInfo) {
		UserContants.userInfo = userInfo;
	}
}
