/*
 * Serves lookup lists read from local database tables and caches each result in the shared static
 * map Constants.OBJECT_MAP under a string key. The code, series and province getters query only
 * when checkIfNotEmpty finds the key missing, then return whatever the map holds, so later calls
 * reuse the first result. getCityList instead clears the whole map through clearMap and queries
 * again on each call, which discards every list the other getters cached. Because all keys share
 * one map, a code key and a series key must not collide.
 */
package com.fenlarix.common.service;

import android.content.Context;

import com.fenlarix.common.entity.BbsCommBaseCodeDetail;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.common.entity.WcmCommonWebsiteParamDetail;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;

import java.util.List;

public class BaseDataControlService {

	/**
	 * 获取基础数据
	 * 
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static List<BbsCommBaseCodeDetail> getBaseDataList(Context ctx, String type) {
		List<BbsCommBaseCodeDetail> list = null;
		String baseSQL = "SELECT * FROM Bbs_Comm_Base_Code_Detail WHERE ";
		// Each branch runs the same query pattern and caches under its literal code. The match
		// ignores case, but the query uses type as passed, so "cd10001" queries type_no='cd10001'
		// yet is cached under "CD10001". A type matching no branch returns null, and a null type
		// throws.
		if (type.equalsIgnoreCase("CD10001")) {
			if (checkIfNotEmpty("CD10001")) {
				// An empty query result is still a non-null list, so it is cached and the table is
				// not read again for that code until the map is cleared.
				Constants.putObjMap("CD10001", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD10001");
		} else if (type.equalsIgnoreCase("CD10002")) {
			if (checkIfNotEmpty("CD10002")) {
				Constants.putObjMap("CD10002", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD10002");
		} else if (type.equalsIgnoreCase("CD30005")) {
			if (checkIfNotEmpty("CD30005")) {
				Constants.putObjMap("CD30005", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD30005");
		} else if (type.equalsIgnoreCase("CD00004")) {
			if (checkIfNotEmpty("CD00004")) {
				Constants.putObjMap("CD00004", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD00004");
		} else if (type.equalsIgnoreCase("CD90001")) {
			if (checkIfNotEmpty("CD90001")) {
				// Only this code is sorted by code name; every other branch sorts by show order.
				Constants.putObjMap("CD90001", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY code_Name ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD90001");
		} else if (type.equalsIgnoreCase("CD20003")) {
			if (checkIfNotEmpty("CD20003")) {
				Constants.putObjMap("CD20003", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD20003");
		} else if (type.equalsIgnoreCase("CD60001")) {
			if (checkIfNotEmpty("CD60001")) {
				Constants.putObjMap("CD60001", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD60001");
		} else if (type.equalsIgnoreCase("CD00003")) {
			if (checkIfNotEmpty("CD00003")) {
				Constants.putObjMap("CD00003", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD00003");
		} else if (type.equalsIgnoreCase("CD20004")) {
			if (checkIfNotEmpty("CD20004")) {
				Constants.putObjMap("CD20004", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD20004");
		} else if (type.equalsIgnoreCase("CD20006")) {
			if (checkIfNotEmpty("CD20006")) {
				Constants.putObjMap("CD20006", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD20006");
		} else if (type.equalsIgnoreCase("CD20005")) {
			if (checkIfNotEmpty("CD20005")) {
				Constants.putObjMap("CD20005", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD20005");
		} else if (type.equalsIgnoreCase("CD00006")) {
			if (checkIfNotEmpty("CD00006")) {
				Constants.putObjMap("CD00006", JEREHDBService.list(ctx, BbsCommBaseCodeDetail.class,
						baseSQL + "type_no='" + type + "' ORDER BY show_Order ASC"));
			}
			list = (List<BbsCommBaseCodeDetail>) Constants.OBJECT_MAP.get("CD00006");
		}
		return list;
	}

	/**
	 * 获取系列数据
	 * 
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static List<WcmCommonWebsiteParamDetail> getBusList(Context ctx, String type) {
		List<WcmCommonWebsiteParamDetail> list = null;
		// type goes into the SQL unquoted, so only numeric values make a valid query; the string
		// is built before the branch check, even for types that match no branch.
		String baseSQL = "SELECT * FROM Wcm_Common_Website_Param_Detail WHERE param_id=" + type;
		// The cache keys "1", "8", "3" and "2" live in the same map as the base-data codes, and
		// rows come back in whatever order the database returns, since there is no ORDER BY.
		if (type.equalsIgnoreCase("1")) {
			if (checkIfNotEmpty("1")) {
				Constants.putObjMap("1",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class, baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP.get("1");
		} else if (type.equalsIgnoreCase("8")) {
			if (checkIfNotEmpty("8")) {
				Constants.putObjMap("8",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class, baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP.get("8");
		} else if (type.equalsIgnoreCase("3")) {
			if (checkIfNotEmpty("3")) {
				Constants.putObjMap("3",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class, baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP.get("3");
		} else if (type.equalsIgnoreCase("2")) {
			if (checkIfNotEmpty("2")) {
				Constants.putObjMap("2",
						JEREHDBService.list(ctx, WcmCommonWebsiteParamDetail.class, baseSQL));
			}
			list = (List<WcmCommonWebsiteParamDetail>) Constants.OBJECT_MAP.get("2");
		}
		return list;
	}

	/**
	 * 获取省份数据
	 * 
	 * @param ctx
	 * @param type
	 * @return
	 */
	public static List<WcmCommonRegion> getProviceList(Context ctx, String type) {
		List<WcmCommonRegion> list = null;
		// type only selects the cache key; the query always reads every level-1 region.
		String baseSQL = "SELECT * FROM Wcm_Common_Region WHERE level_id=1 ";
		// 省列表
		if (type.equalsIgnoreCase("CDA0001")) {
			if (checkIfNotEmpty("CDA0001")) {
				Constants.putObjMap(
						"CDA0001",
						JEREHDBService.list(ctx, WcmCommonRegion.class, baseSQL));
			}
			list = (List<WcmCommonRegion>) Constants.OBJECT_MAP.get("CDA0001");
		}
		return list;
	}

	/**
	 * 获取城市数据
	 * 
	 * @param ctx
	 * @param type
	 * @param parentAreaId
	 * @return
	 */
	public static List<WcmCommonRegion> getCityList(Context ctx, String type, String parentAreaId) {
		List<WcmCommonRegion> list = null;
		// parentAreaId is placed in the SQL unquoted, so it must be numeric.
		String baseSQL = "SELECT * FROM Wcm_Common_Region WHERE level_id=2 and parent_area_id= "
				+ parentAreaId;
		// 市列表
		if (type.equalsIgnoreCase("CDA0002")) {
			if(Constants.OBJECT_MAP != null){
				// Clears every cached list, not only the previous cities, so the next call to any
				// other getter reads its table again. Only the latest parent's cities are kept,
				// under CDA0002.
				clearMap();
			}
			Constants
					.putObjMap(
							"CDA0002",
							JEREHDBService.list(ctx, WcmCommonRegion.class, baseSQL));
			list = (List<WcmCommonRegion>) Constants.OBJECT_MAP.get("CDA0002");
		}
		return list;
	}

	/**
	 * 清除内存
	 */
	public static void clearMap() {
		// Throws if OBJECT_MAP is null; getCityList checks for that before calling.
		Constants.OBJECT_MAP.clear();
	}

	/**
	 * 判断Map中是否为null
	 * 
	 * @param code
	 * @return
	 */
	public static boolean checkIfNotEmpty(String code) {
		boolean flg = false;
		// Returns true when a lookup is needed, meaning the map is null, the key is absent, or the
		// key maps to null. Example: once getBaseDataList has cached CD10001,
		// checkIfNotEmpty("CD10001") returns false.
		if (Constants.OBJECT_MAP == null) {
			flg = true;
		} else {
			if (Constants.OBJECT_MAP != null && Constants.OBJECT_MAP.get(code) == null) {
				flg = true;
			}
		}
		return flg;
	}
}
