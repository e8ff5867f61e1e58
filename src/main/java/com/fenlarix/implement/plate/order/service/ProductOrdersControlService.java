/*
 * Reads the current user's product orders, gift-app orders and repair requests from the local
 * database one page at a time, fetches repair requests from the backend, and counts a user's
 * product orders. Each paging method first counts matching ids to fill the page total, then
 * selects that page's rows newest first by add_date and stores them as the page's items. Table
 * names come from entity class names via JEREHCommStrTools.replaceXHX, and the user filter is read
 * from UserContants on each call.
 */
package com.fenlarix.implement.plate.order.service;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsGiftApp;
import com.fenlarix.common.entity.WcmCmsProductOrder;
import com.fenlarix.common.entity.WcmCmsServiceRepair;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.socket.object.DataControlResult;

import java.util.ArrayList;
import java.util.List;

public class ProductOrdersControlService extends BaseControlService {

	private Context ctx;

	public ProductOrdersControlService(Context ctx) {
		this.ctx = ctx;
	}

	public JEREHPageUtils getDBProductOrdersList(int pageIndex, int pageSize) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);

		// The count and the row query share the same user filter, so the total matches the rows
		// that paging walks through.
		String hql = "SELECT id FROM "
				+ JEREHCommStrTools
						.replaceXHX(WcmCmsProductOrder.class.getSimpleName())
				+ " where add_user= '"
				+ UserContants.getUserInfo(ctx).getUsern() + "'";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, hql));

		// pageIndex starts at 1: page 3 with pageSize 10 becomes LIMIT 20,10, skipping the first
		// 20 rows.
		ArrayList<WcmCmsProductOrder> list = (ArrayList<WcmCmsProductOrder>) JEREHDBService
				.list(ctx,
						WcmCmsProductOrder.class,
						"SELECT * FROM "
								+ JEREHCommStrTools
										.replaceXHX(WcmCmsProductOrder.class
												.getSimpleName())
								+ " where add_user='"
								+ UserContants.getUserInfo(ctx).getUsern()
								+ "' ORDER BY add_date DESC"
								+ " LIMIT "
								+ (pageIndex - 1) * pageSize
								+ ","
								+ pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

	public JEREHPageUtils getDBModelCarOrdersList(int pageIndex, int pageSize) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);

		// Same paging as getDBProductOrdersList, applied to the same user's gift-app rows.
		String hql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(WcmCmsGiftApp.class
						.getSimpleName())
				+ " where add_user= '"
				+ UserContants.getUserInfo(ctx).getUsern() + "'";
		pageUtils.setTotalCount(JEREHDBService.count(ctx, hql));

		ArrayList<WcmCmsGiftApp> list = (ArrayList<WcmCmsGiftApp>) JEREHDBService
				.list(ctx,
						WcmCmsGiftApp.class,
						"SELECT * FROM "
								+ JEREHCommStrTools
										.replaceXHX(WcmCmsGiftApp.class
												.getSimpleName())
								+ " where add_user='"
								+ UserContants.getUserInfo(ctx).getUsern()
								+ "' ORDER BY add_date DESC"
								+ " LIMIT "
								+ (pageIndex - 1) * pageSize
								+ ","
								+ pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

	public DataControlResult getBaoxiuList(List<HysProperty> property) {
		DataControlResult result = null;
		try {
			// Entries are appended to the caller's list, so the list passed in is changed by this
			// call.
			property.add(new HysProperty("sid", 25));

			property.add(new HysProperty("table_name",
					"vi_wcm_cms_service_repair"));
			property.add(new HysProperty("condition", "add_user='"
					+ UserContants.getUserInfo(ctx).getId() + "'"));

			String postAddress = "http://www.backend.example/appbackend/common/index.jsp";
			result = execute(postAddress, property);

		} catch (Exception e) {
			// result is still null here, since only a completed execute assigns it; a fresh one
			// carries the server-error code and the failure message.
			if (result == null) {
				result = new DataControlResult();
			}
			result.setResultCode(Constants.CodeFactroy.CODE_SERVER_ERROR);
			result.setResultMessage(ctx
					.getString(R.string.control_failure));
		}
		return result;
	}

	public JEREHPageUtils getDBBaoxiuList(int pageIndex, int pageSize,
			int is_accept) {
		JEREHPageUtils pageUtils = new JEREHPageUtils();
		pageUtils.setPageIndex(pageIndex);
		pageUtils.setPageSize(pageSize);

		// is_accept 1 keeps accept_status 0, 2 keeps accept_status 1, and any other value adds the
		// always-true 1=1 so no status filter applies.
		String where = " and 1=1 ";
		if (is_accept == 1) {
			where = " and accept_status= 0";
		} else if (is_accept == 2) {
			where = " and accept_status= 1";
		}
		// Unlike the order lists, the user id is compared unquoted and rows are also limited to
		// sid 25.
		String hql = "SELECT id FROM "
				+ JEREHCommStrTools.replaceXHX(WcmCmsServiceRepair.class
						.getSimpleName())
				+ " where add_user= "
				+ UserContants.getUserInfo(ctx).getId()
				+ " and sid = 25" + where;
		pageUtils.setTotalCount(JEREHDBService.count(ctx, hql));

		ArrayList<WcmCmsServiceRepair> list = (ArrayList<WcmCmsServiceRepair>) JEREHDBService
				.list(ctx,
						WcmCmsServiceRepair.class,
						"SELECT * FROM "
								+ JEREHCommStrTools
										.replaceXHX(WcmCmsServiceRepair.class
												.getSimpleName())
								+ " where add_user= "
								+ UserContants.getUserInfo(ctx).getId()
								+ " and sid = 25"
								+ where
								+ "  ORDER BY add_date DESC"
								+ " LIMIT "
								+ (pageIndex - 1)
								* pageSize
								+ ","
								+ pageSize);
		pageUtils.setItem(list);
		return pageUtils;
	}

	public int getDBProductOrdersCount(int is_accept) {
		int productOrdersCount = 0;
		// hql first holds only the status fragment and is then replaced by the full query that
		// appends it; here the status column is is_accept rather than accept_status.
		String hql = " and 1=1 ";
		if (is_accept == 1) {
			hql = " and is_accept= 0";
		} else if (is_accept == 2) {
			hql = " and is_accept= 1";
		}

		// 仅在已登录时统计
		if (UserContants.getUserInfo(ctx).getId() > 0) {
			// Filters on create_user_id and public_account_id 25, not the add_user column the
			// paged order list uses.
			hql = "SELECT id FROM "
					+ JEREHCommStrTools
							.replaceXHX(WcmCmsProductOrder.class
									.getSimpleName())
					+ " where create_user_id= "
					+ UserContants.getUserInfo(ctx).getId()
					+ " and public_account_id = 25" + hql;
			productOrdersCount = JEREHDBService.count(ctx, hql);
		}
		return productOrdersCount;
	}
}
