/*
 * Base for club list pages. It keeps the displayed list and a per-response staging list, parses
 * server JSON into topics with fastjson and saves them locally. Each callback merges the staged
 * rows by id, sorts with the comparator and toggles the empty-state panel. Subclasses must assign
 * comparator and controlService before any search callback runs.
 */
package com.fenlarix.implement.plate.club.page;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.comparator.ComparatorClubZatan;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertConfirm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubBasePage extends BasePage {

	protected List<WcmCmsTopic> list = new ArrayList<WcmCmsTopic>();

	protected List<WcmCmsTopic> templist = new ArrayList<WcmCmsTopic>();

	protected ComparatorClubZatan comparator;

	protected ClubControlService controlService;
	
	protected UIAlertConfirm confirm;

	@Override
	protected void dealDataCenter() {
		templist.clear();
		if (result.getResultObject() != null) {
			// The raw result object is formatted by getFormatStr before fastjson parses it into
			// topics.
			List<WcmCmsTopic> item = JSONObject.parseArray(JEREHCommStrTools.getFormatStr(result.getResultObject()), WcmCmsTopic.class);
			if (item != null && !item.isEmpty()) {
				pageUtils.setTotalCount(result.getTotalCount());
				templist.addAll(item);// 先导入临时子列表
				controlService.saveEntity(ctx, item);
			}
		}
	}
	@Override
	public void searchDatCallBack() {
		updateData(templist);
		Collections.sort(list, comparator);
		// Here the empty-state panel is updated before the base callback runs.
		tempImgPanelVisible();
		super.searchDatCallBack();
	}

	@Override
	public void searchDatCallBackByLocal() {
		updateData(templist);
		Collections.sort(list, comparator);
		tempImgPanelVisible();
		super.searchDatCallBackByLocal();
	}


	/**
	 * 更新数据中心
	 * 
	 * @param tlist
	 */
	public void updateData(List<WcmCmsTopic> tlist) {
			// tlist must not be null; an empty page leaves list unchanged.
			for (int i = 0; i < tlist.size(); i++) {
				if (isExists(tlist.get(i))) {
					update(tlist.get(i));
				} else {
					list.add(tlist.get(i));
				}
			}
	}
	
	// 查看是否需要显示
	public void tempImgPanelVisible() {
		if (list.isEmpty()) {
			tempImgPanel.setVisibility(View.VISIBLE);
		} else {
			tempImgPanel.setVisibility(View.GONE);
		}
	}


	public boolean isExists(WcmCmsTopic bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				return true;
			}
		}
		return false;
	}

	public void update(WcmCmsTopic bbs) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == bbs.getId()) {
				list.remove(i);
				list.add(i, bbs);
				break;
			}
		}
	}


	/**
	 * After this call list and templist are null, so no further search, merge or panel update may
	 * run on this page.
	 */
	public void clearData() {
		if (list != null) {
			list.clear();
			list = null;
		}
		if (templist != null) {
			templist.clear();
			templist = null;
		}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
