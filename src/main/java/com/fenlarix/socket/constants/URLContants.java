/*
 * Holds the server endpoint addresses as string constants grouped into nested classes by feature
 * area. Most of them are built on BASE_URL, and SHOPPING is built on the bare URL. URLCommTag
 * holds the request parameter names used for paged queries. Every field is a static final string
 * or int with a constant initializer, so the compiler folds the concatenations and copies the
 * values into each class that uses them. Callers must be recompiled after any change here.
 */
package com.fenlarix.socket.constants;

/**
 * Most nested groups are non-static inner classes. They can still declare static fields only
 * because each field is a constant variable, so any new member must also be a compile-time
 * constant.
 */
public class URLContants {

	/**
	 * Only SHOPPING appends its paths to this bare root. Every other group goes through BASE_URL.
	 */
	private static final String URL = "https://www.app-backend.example";
	/**
	 * Changing this path segment moves every endpoint except the SHOPPING ones.
	 */
	private static final String BASE_URL = URL + "/appbackend";

	/**
	 * 完全分页通用标记
	 * 
	 */
	public static class URLCommTag {

		// 是否需要分页返回数据
		public static final String IS_PAGE = "is_page";

		// 起始页
		public static final String START_PAGE = "start_page";

		// 分页大小（每页显示多少条数据）
		public static final String PAGE_SIZE = "page_size";

	}

	/**
	 * This int shares its name with the string key URLCommTag.IS_PAGE, but the code here does not
	 * link the two.
	 */
	public static final int IS_PAGE = 1;

	/**
	 * 字典 
	 */
	public class COMMON {
		// 字典的地址
		public static final String LIST = BASE_URL
				+ "/common/index.jsp";

		/**
		 * LIST and DETAIL both sit in the common directory, so they differ only by the page name.
		 */
		public static final String DETAIL = BASE_URL + "/common/detail.jsp";
	}

	/**
	 * The banner page lives in the same home directory as HOME.INDEX.
	 */
	public class IMGTOP {

		// 头部图片的地址
		public static final String LIST = BASE_URL
				+ "/home/banner.jsp";

	}
	
	/**
	 * 登陆模块
	 */
	public class LOGIN {

		// 登陆
		public static final String LOGIN = BASE_URL
				+ "/login/login.jsp";

		// 注册
		public static final String REGISTER = BASE_URL
				+ "/login/register.jsp";
		
		//上传别名及关联区域 regionpush/registerpush.jsp
		public static final String REGISTERTEMP = BASE_URL
				+ "/regionpush/registerpush.jsp";
		

	}

	/**
	 * 二手物品
	 * 
	 */
	public class SECONDHAND {

		// 二手物品列表
		public static final String LIST = BASE_URL
				+ "/secondhand/secondhand_list.jsp";

		// 获取二手物品详情
		public static final String DETAIL = BASE_URL
				+ "/secondhand/secondhand_detail.jsp";
		
	}

	/**
	 * 商品
	 * 
	 */
	public class PRODUCT {

		// 商品列表
		public static final String LIST = BASE_URL
				+ "/product/list.jsp";

		// 获取商品详细
		public static final String DETAIL = BASE_URL
				+ "/product/detail.jsp";

	}

	/**
	 * 资料分享模块模块 RESOURCE
	 * 
	 */
	public class RESOURCE {

		// 获取资料分享列表
		public static final String LIST = BASE_URL + "/resouce/resouce_list.jsp";

	}

	// 首页
	public class HOME {

		// 获取首页信息
		public static final String INDEX = BASE_URL
				+ "/home/index.jsp";

	}

	/**
	 * 生意经
	 */
	public class NEWS {
		// 生意经列表
		public static final String LIST = BASE_URL
				+ "/news/news_list.jsp";
		
		// 生意经详情
		public static final String DETAIL = BASE_URL
				+ "/news/news_detail.jsp";
	}

	/**
	 * 促销活动列表
	 */
	public class SALEOUT {
		// 促销活动列表
		public static final String LIST = BASE_URL
				+ "/saleout/saleout_list.jsp";
	}

	/**
	 * 积分商城列表
	 */
	public class GIFT {
		// 礼品列表
		public static final String LIST = BASE_URL
				+ "/gift/gift_list.jsp";

		// 礼品详情
		public static final String DETAIL = BASE_URL
				+ "/gift/gift_detail.jsp";

		// 兑换接口
		public static final String CONVERT = BASE_URL
				+ "/gift/convert.jsp";
	}

	/**
	 * 论坛 贴吧 FORUM
	 *
	 */
	public class FORUM {

		// 论坛列表接口
		public static final String LIST = BASE_URL
				+ "/forum/list.jsp";
		// 获取论坛详情接口
		public static final String DETAIL = BASE_URL
				+ "/forum/detail.jsp";
		// 发帖接口
		public static final String SUBMIT = BASE_URL
				+ "/forum/insert.jsp";
		
		/**
		 * The name is used as spelled, and the field points at updatelist.jsp in the forum
		 * directory.
		 */
		public static final String UPDATSTATE = 
				BASE_URL+"/forum/updatelist.jsp";

	}

	/**
	 * 单品列表及详情模块 PART
	 * 
	 */
	public class PART {

		// 零部件渠道分类
		public static final String CAT = BASE_URL
				+ "/part/part_cat.jsp";

		// 零部件详情
		public static final String DETAIL = BASE_URL
				+ "/part/part_detail.jsp";

		// 零部件列表
		public static final String LIST = BASE_URL
				+ "/part/part_list.jsp";
	}

	/**
	 * 招商列表
	 */
	public class JOB {

		// 招商列表
		public static final String JOB_LIST = BASE_URL
				+ "/job/job_list.jsp";

		// 招商详情
		public static final String JOB_DETAIL = BASE_URL
				+ "/job/job_detail.jsp";

		// 招商申请
		public static final String JOB_INSERT = BASE_URL
				+ "/job/job_insert.jsp";

	}

	/**
	 * 购物车支付模块 SHOPPING
	 * 
	 */
	public class SHOPPING {

		// 立即购买
		public static final String BUYNOW = URL
				+ "/core/control/wcm_eshop_order_cart/control.jsp";

		// 加入购物车
		public static final String ADDSHOPPING = URL
				+ "/core/control/wcm_eshop_order_cart/control.jsp";

	}

	/**
	 * 图片管理服务 IMAGES
	 * 
	 */
	public class IMAGES {

		// 图片列表
		public static final String IMAGE_LIST = BASE_URL
				+ "/product/product_img.jsp";

	}

	/**
	 * 用户模块
	 */
	public class USER {

		// 获取兑换记录
		public static final String SCORE_LIST = BASE_URL
				+ "/user/score_list.jsp";

		// 获取我的点赞列表
		public static final String SPREAD_LIST = BASE_URL
				+ "/user/spread_list.jsp";

		// 意见反馈接口
		public static final String FEED_BACK = BASE_URL
				+ "/user/feed_back.jsp";

		// 上传身份
		public static final String IDENTITY = BASE_URL
				+ "/user/identity.jsp";
		
		//点赞接口
		public static final String SPREAD_INSERT = BASE_URL
				+ "/user/spread_insert.jsp";
		
		//修改个人资料
		public static final String INFO_EDIT = BASE_URL
				+ "/user/info_edit.jsp";
		
		//签到接口
		public static final String SIGN_IN = BASE_URL
				+ "/user/sign_in.jsp";
	}

	/**
	 * 添加收货地址
	 */
	public class ADDRESS {

		// 添加收货地址
		public static final String INSERT_ADDRESS = BASE_URL
				+ "/user/user_address.jsp";

	}

	/**
	 * 移动更新 MOBILE
	 * 
	 */
	public class MOBILE {
		/**
		 * The only constant in MOBILE, pointing at the soft directory.
		 */
		public static final String SOFT = BASE_URL
				+ "/soft/soft.jsp";
	}

	/**
	 * 订单模块
	 */
	public class ORDER {
		
		// 维修工单
		public static final String REPAIR_INSERT = BASE_URL
				+ "/order/repair_order_insert.jsp";
		
		// 提交咨询订单
		public static final String INQUIRE_INSERT = BASE_URL
				+ "/order/inquire_order_insert.jsp";
		
		// 获取咨询订单列表
		public static final String INQUIRE_LIST = BASE_URL
				+ "/order/inquire_order_list.jsp";
	
	}
	
	/**
	 * COLLECT 收藏模块
	 */
	public class Collect {
		// 提交收藏
		public static final String INSERT = BASE_URL
					+ "/collect/insert.jsp";
		
		// 移除收藏
		public static final String REMOVE = BASE_URL
				+ "/collect/delete.jsp";
	}
	
	/**
	 * SUBMIT 上报位置
	 */
	public class SUBMIT {
		// 提交上报位置
		public static final String INSERT = BASE_URL
					+ "/submit/insert.jsp";
	}
	
	/**
	 * MESSAGE 消息
	 */
	public class MESSAGE {
		// 获取消息列表
		public static final String MESSAGE_LIST = BASE_URL
					+ "/message/message_list.jsp";
		
		//发送消息
		public static final String MESSAGE_INSERT = BASE_URL
					+ "/message/message_insert.jsp";
	}
		
	/**
	 * REVIEW 发表评论
	 */
	public class REVIEW {
		// 发表评论
		public static final String REVIEW_INSERT = BASE_URL
						+ "/review/review_insert.jsp";
		
		//获取评论列表
		public static final String REVIEW_LIST = BASE_URL
						+ "/review/review_list.jsp";
	}
	
	/**
	 * PROJECT 工程发布
	 */
	public class PROJECT {
			// 获取工程列表
		public static final String LIST = BASE_URL
					+"/project/project_list.jsp";
		
		// 插入工程项目
		public static final String INSERT = BASE_URL
						+"/project/project_insert.jsp";
		
		// 获取详情
		public static final String DETAIL = BASE_URL
						+"/project/project_detail.jsp";
	}

	/**
	 * SignIn 签到曲线图
	 */
	public class SignIn {
		// 获取签到分数
		public static final String INDEX = BASE_URL
				+"/signIn/index.jsp";

	}

	/**
	 * BabyLine 宝宝地图
	 */
	public class BabyLine {
		// 获取地理位置
		public static final String LIST = BASE_URL
				+"/babyLine/list.jsp";

		// 获取地理位置中详情
		public static final String DETAIL = BASE_URL
				+"/babyLine/detail.jsp";
	}

	/**
	 * Synchronous 数据同步
	 */
	public class Synchronous {
		// 数据同步
		public static final String DATA = BASE_URL
				+"/synchronous/index.jsp";

	}

	/**
	 * VIEWCOUNT 浏览量
	 */
	public class VIEWCOUNT {
		// 更新浏览量
		public static final String UPDATE = BASE_URL
				+"/viewcount/update.jsp";

	}
}
