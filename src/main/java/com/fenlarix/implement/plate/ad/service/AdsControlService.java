/*
 * Pages local ads in memory: each call reads every row of the ad table newest first, then cuts out
 * the requested page.
 */
package com.fenlarix.implement.plate.ad.service;

import android.content.Context;

import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告消息服务类：只读本地表
 */
public class AdsControlService extends BaseControlService {

	/**
	 * 本地广告分页，第1页为最新的pageSize条
	 *
	 * @param ctx
	 * @param pageSize
	 * @param pageIndex 从1起
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public JEREHPageUtils getAdsList(Context ctx, int pageSize, int pageIndex) {
		JEREHPageUtils pageUtil = new JEREHPageUtils();
		pageUtil.setPageSize(pageSize);
		pageUtil.setPageIndex(pageIndex);
		// Sorting by id after send_date keeps rows with equal dates in a fixed order from one page
		// to the next.
		List<BbsAds> all = JEREHDBService.list(ctx, BbsAds.class, "SELECT * FROM "
				+ JEREHCommStrTools.replaceXHX(BbsAds.class.getSimpleName()) + " ORDER BY send_date DESC, id DESC");
		pageUtil.setTotalCount(all.size());
		// With 25 rows and pageSize 10, page 3 starts at 20 and holds items 20-24, and page 4
		// starts at 25 and is empty. A pageIndex below 1 makes start negative, which subList
		// rejects.
		int start = Math.min((pageIndex - 1) * pageSize, all.size());
		pageUtil.setItem(new ArrayList<BbsAds>(all.subList(start, Math.min(start + pageSize, all.size()))));
		return pageUtil;
	}
}
