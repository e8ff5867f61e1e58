/*
 * Turns a BbsDynamic feed record into caption text and holds the numeric and string codes the feed
 * uses. getCatalogTitle gets an operation flag and a catalog number from CatalogConvertCase and
 * picks a fixed phrase by the flag. For flags that describe an action on content, it puts in front
 * of that phrase the verb that getOplogsByCatalog picks for the catalog. getDeviceInfo maps a
 * device type to a source label, and the nested classes hold constants only.
 */
package com.fenlarix.implement.plate.op.col;

import com.fenlarix.common.entity.BbsDynamic;

public class DynamicDataDealCenter {

	public static String getCatalogTitle(BbsDynamic bbsDynamic) {
		StringBuffer buffer = new StringBuffer();
		// The catalog is resolved here even though flags 1, 3, 9 and 19 never use it.
		int currentCatalog = CatalogConvertCase.getCatalog(bbsDynamic
				.getResourceInfoCatalogNo());
		// The case labels equal DynamicFlag values, e.g. 2 TOPIC_OPLOGS, 4 PICTRUES_OPLOGS, 14
		// ACTIVITY_OPLOGS and 19 USER_CHANGE_FACE. An unmatched flag leaves the buffer empty, so
		// "" is returned. Example: flag 4 with catalog 1 (REPLY) gives " 评论了 照片".
		switch (CatalogConvertCase.getOpFlag(bbsDynamic.getOpCatalogoNo())) {
		case 1:
			buffer.append("发表了帖子");
			break;
		case 2:
			// A catalog without a verb, such as HATE or COLLECT, leaves only the noun, here "帖子".
			buffer.append(getOplogsByCatalog(currentCatalog)).append("帖子");
			break;
		case 3:
			buffer.append("上传了照片");
			break;
		case 4:
			buffer.append(getOplogsByCatalog(currentCatalog)).append("照片");
			break;
		case 5:
			buffer.append(getOplogsByCatalog(currentCatalog)).append("新闻");
			break;
		case 7:
			buffer.append(getOplogsByCatalog(currentCatalog)).append("休闲一刻");
			break;
		case 9:
			buffer.append("兑换了礼品");
			break;
		case 11:
			buffer.append(getOplogsByCatalog(currentCatalog)).append("礼品");
			break;
		case 12:
			buffer.append(getOplogsByCatalog(currentCatalog)).append("应用");
			break;
		case 14:
			buffer.append(getOplogsByCatalog(currentCatalog)).append("活动");
			break;
		case 19:
			buffer.append("更新了头像");
			break;
		}
		return buffer.toString();
	}

	/**
	 * Only REPLY, VIEW, SHARE, LIKE, JOIN, CONVERT and INSTALL have a verb; any other catalog
	 * yields "". Each verb is padded with spaces on both sides except LIKE, which lacks the
	 * trailing space, so the caller's noun follows it directly.
	 */
	public static String getOplogsByCatalog(int catalog) {
		String message = "";
		switch (catalog) {
		case DynamicCatalog.REPLY: {
			message = " 评论了 ";
			break;
		}
		case DynamicCatalog.VIEW: {
			message = " 浏览了 ";
			break;
		}
		case DynamicCatalog.SHARE: {
			message = " 分享了 ";
			break;
		}
		case DynamicCatalog.LIKE: {
			message = " 赞了";
			break;
		}
		case DynamicCatalog.JOIN: {
			message = " 参加了 ";
			break;
		}
		case DynamicCatalog.CONVERT: {
			message = " 兑换了 ";
			break;
		}
		case DynamicCatalog.INSTALL: {
			message = " 安装了 ";
			break;
		}
		}
		return message;
	}

	/**
	 * 获取设备信息
	 */
	public static String getDeviceInfo(int deviceType) {
		String message;
		// Types 1 to 5 each have their own label; any other value, including 0, falls back to the
		// type 1 label.
		switch (deviceType) {
		case 1:
			message = "来自示例PC端";
			break;
		case 2:
			message = "来自示例Android客户端";
			break;
		case 3:
			message = "来自示例iPhone客户端";
			break;
		case 4:
			message = "来自示例Android平板客户端";
			break;
		case 5:
			message = "来自示例iPad客户端";
			break;
		default:
			message = "来自示例PC端";
			break;
		}
		return message;
	}

	/**
	 * Feed-type codes in which several names share a value: TOPIC and NEWS are 1, PICTRUES and
	 * MACHINE 3, SHOP and HORIZON 6, JOB and GIFT_CONVERTLOGS 9, PROJECT and GIFT 10, SHARE and
	 * SOFT 13. A stored number therefore cannot tell such names apart, and a switch can use only
	 * one name per value.
	 */
	public static final class DynamicFlag {
		// 新闻流
		public static final int TOPIC = 1;
		public static final int NEWS = 1;
		// 跑道流
		public static final int RUNWAY = 2;
		// 首页图片流
		public static final int PICTRUES = 3;
		public static final int MACHINE = 3;
		// 部件流
		public static final int PARTS = 4;
		// 二手
		public static final int SECOND = 5;
		// 店铺
		public static final int SHOP = 6;
		public static final int HORIZON = 6;
		// 快销流
		public static final int ORDER = 7;
		// 爆修流
		public static final int BAOXIU = 8;
		// 求职流
		public static final int JOB = 9;
		// 项目流
		public static final int PROJECT = 10;
		public static final int GIFT = 10;
		// 礼品兑换流
		public static final int GIFT_CONVERTLOGS = 9;
		// 即时通信流
		public static final int CHAT = 11;
		public static final int COL = 12;
		public static final int SHARE = 13;
		public static final int SOFT = 13;
		// 评论
		public static final int REPLY = 14;
		// 活动
		public static final int ACTIVITY = 15;

		public static final int ADD_FREINDS = 16;

		public static final int ADD_ATTENTION = 17;
		// 用户注册流
		public static final int USER_REGISTER = 18;
		// 修改头像流
		public static final int USER_CHANGE_FACE = 19;
		// 修改个人资料流
		public static final int USER_CHANGE_INTRO = 20;

		/**
		 * This value and the *_OPLOGS values down to ACTIVITY_OPLOGS are the flags that
		 * getCatalogTitle prefixes with a catalog verb; NEARBY_OPLOGS further down is not handled
		 * there.
		 */
		public static final int TOPIC_OPLOGS = 2;

		// 浏览新闻日志
		public static final int NEWS_OPLOGS = 5;

		// 浏览产品日志
		public static final int PICTRUES_OPLOGS = 4;

		public static final int EASIY_OPLOGS = 7;
		// 表示礼品流 及 兑换流
		public static final int GIFT_OPLOGS = 11;

		public static final int SOFT_OPLOGS = 12;

		public static final int ACTIVITY_OPLOGS = 14;

		// 成员和领导关爱列表
		public static final int MEMBER = 32;
		public static final int MEMBERFAMILIAR = 35;
		public static final int MEMBER_Zatan = 36;

		public static final int NEARBY_OPLOGS = 22;
		public static final int RESOURCESDEALER = 23;
		public static final int RESOURCESDEALERMAKETING = 24;
		public static final int RESOURCESDEALERPRODUCT = 25;
		public static final int RESOURCESEXHITION = 26;
		public static final int RESOURCESJOB = 27;
		public static final int RESOURCESMACHINE = 28;
		public static final int RESOURCESORDERS = 29;
		public static final int RESOURCESPROJECT = 30;
		public static final int RESOURCESREPORT = 31;
		/**
		 * 33 follows 31 because 32 is taken by MEMBER.
		 */
		public static final int RESOURCESCUXIAO = 33;
		public static final int RESOURCESBIDDING = 34;
	}

	public static final class DynamicClub {
		public static final String SHARE = "share";
		public static final String ZAN = "praise";
	}

	/**
	 * Action codes: getOplogsByCatalog turns them into verbs, and BaseShareDialog sends SHARE with
	 * shares and COLLECT with favourites. RETURN and SPREAD sit outside the 1 to 11 run.
	 */
	public static final class DynamicCatalog {
		// 评论数据
		public static final int REPLY = 1;
		// 分享
		public static final int SHARE = 3;
		// 浏览详情数据
		public static final int VIEW = 2;
		// 点赞
		public static final int LIKE = 4;
		// 讨厌
		public static final int HATE = 5;
		// 参赛，参与
		public static final int JOIN = 6;
		// 类似于礼品兑换和活动参与
		public static final int CONVERT = 7;
		// 安装
		public static final int INSTALL = 8;
		// 收藏
		public static final int COLLECT = 9;
		// 礼品保存
		public static final int SAVE = 10;
		// 中奖公告
		public static final int AWARDNOTICE = 11;
		// 忽略
		public static final int RETURN = 250;
		// 宣传动态
		public static final int SPREAD = 100;
	}

	/**
	 * Feed scope codes numbered 1 to 4.
	 */
	public static final class DynamicStyle {
		public static final int ALL = 1;
		public static final int NEARBY = 2;
		public static final int FRIEND = 3;
		public static final int ATTENTION = 4;
	}

	/**
	 * Click-target codes numbered 0 to 9 without gaps.
	 */
	public static final class DynamicUIResponse {
		public static final int VIEW_DYNAMIC = 0;
		public static final int VIEW_USER = 1;
		public static final int VIEW_IMG = 2;

		public static final int FORWARD = 3;
		public static final int SHARE = 4;
		public static final int REPLY = 5;
		public static final int LIKE = 6;
		public static final int DISLIKE = 7;
		
		// 发表心情
		public static final int POSTMOOD =8;

		public static final int VIEW_PARENT_USER = 9;
	}

	/**
	 * Entry-point codes numbered 1 to 18 without gaps.
	 */
	public static final class DynamicOpFirst {
		/**
		 * 广场类值
		 */
		// 展会店铺入口插入口记录
		public static final int FIRST_USED = 1;
		// 没有网络入口插入口记录
		public static final int FIRST_HOME_NONET = 2;
		// 首页总入口插入口记录
		public static final int FIRST_HOME = 3;
		// 图片超市入口插入口记录
		public static final int FIRST_PRODUCT_LIST = 4;
		// 部件超市入口插入口记录
		public static final int FIRST_PART_LIST = 5;
		// 工业制造产品超市入口插入口记录
		public static final int FIRST_SCMC_LIST = 6;
		// 图片超市》图片详情入口插入口记录
		public static final int FIRST_PRODUCT_DETAIL = 7;
		// 工具箱》礼品超市入口插入口记录
		public static final int FIRST_GIFT_LIST = 8;
		// 工具箱》天气预报入口插入口记录
		public static final int FIRST_TIANQI_LIST = 9;
		// 信息公社》新闻详情入口插入口记录
		public static final int FIRST_NEWS_DETAIL = 10;
		// 微博客》麦博会入口插入口记录
		public static final int FIRST_MBC_LIST = 11;
		// 微博客》聊天室入口插入口记录
		public static final int FIRST_CHAT_LIST = 12;
		// 签到入口插入口记录
		public static final int FIRST_QIANDAO = 13;
		// 健康报》分享入口插入口记录
		public static final int FIRST_KHD_SHARE = 14;
		// 认证通入口插入口记录
		public static final int FIRST_SB_AUTH = 15;
		// 信息流入口插入口记录
		public static final int FIRST_SB_FEED = 16;
		public static final int FIRST_SB_NET = 17;
		// 联盟全球入口插入口记录
		public static final int FIRST_YXLQ_NET = 18;
	}
}
