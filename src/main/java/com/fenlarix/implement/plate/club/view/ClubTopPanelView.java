/*
 * Loads the club's summary topic for the top panel, either from the server or from the local
 * database, and keeps the first topic found as clubInfo. The constructor inflates the layout and
 * creates the service before it calls startSearchData(true), because the search methods use both.
 * A successful remote fetch also saves the fetched list through the service. Both completion
 * callbacks end in the same empty hook.
 */
package com.fenlarix.implement.plate.club.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.util.List;

public class ClubTopPanelView extends BasePage {

	private ClubControlService controlService;

	private TextView newsCount;

	private TextView joinCount;

	private WcmCmsTopic clubInfo;

	public ClubTopPanelView(Context ctx) {
		this.ctx = ctx;
		initPages();
		startSearchData(true);
	}

	private void initPages() {
		controlService = new ClubControlService(ctx);
		pageUtils = new JEREHPageUtils();
		view = LayoutInflater.from(ctx).inflate(R.layout.club_page_top_panel,
				null);
		newsCount = (TextView) view.findViewById(R.id.newsCount);
		joinCount = (TextView) view.findViewById(R.id.joinCount);
	}

	@Override
	protected void executeSearch(int pageNo) {
		// Nothing is stored unless a result comes back with the success code; otherwise clubInfo
		// keeps its previous value.
		result = controlService.getClubInfo(ctx);
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			dealDataCenter();
		}
	}

	@Override
	protected void dealDataCenter() {
		if (result.getResultObject() != null) {
			@SuppressWarnings("unchecked")
			List<WcmCmsTopic> item = (List<WcmCmsTopic>) result
					.getResultObject();
			if (item != null && !item.isEmpty()) {
				clubInfo = item.get(0);
				// The whole list is saved, but only its first element becomes clubInfo.
				controlService.saveEntity(ctx, item);
			}
		}
	}

	@Override
	public void searchDatCallBack() {
	}

	@Override
	protected void executeSearchByLocal(int pageNo) {
		pageUtils = controlService.getClubInfoByDB(ctx);
		// Any exception while reading the local page, such as a failed cast of the first item, is
		// printed and leaves clubInfo unchanged.
		try {
			if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
				pageUtils.setTotalCount(pageUtils.getTotalCount());
				clubInfo = (WcmCmsTopic) pageUtils.getItem().get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void searchDatCallBackByLocal() {
		searchDatCallBack();
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
