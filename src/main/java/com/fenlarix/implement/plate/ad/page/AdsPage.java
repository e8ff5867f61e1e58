/*
 * Builds a pull-to-refresh list of ads read from local storage, sorted by ComparatorAds, and opens
 * ChatWebViewActivity with an ad's title and URL when it is tapped. The constructor sets up paging
 * and views, then starts a local search. executeSearchByLocal appends a page of items to the
 * shared list, and searchDatCallBackByLocal refreshes the adapter. A pull loads the next page
 * while pageUtils reports one. isExists, update and adapterFlush let callers check, replace or add
 * single ads in the same list.
 */
package com.fenlarix.implement.plate.ad.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.common.comparator.ComparatorAds;
import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.ad.adapter.AdsAdapter;
import com.fenlarix.implement.plate.ad.service.AdsControlService;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsPage extends BasePage {

    /**
     * 是否是第一次初始化数据
     */
    private boolean isFirst = true;

    /**
     * Passed to AdsAdapter by reference, so every change here appears in the rows after
     * notifyDataSetChanged.
     */
    private List<BbsAds> list;

    //控制体
    private AdsControlService controlService;

    //排序
    private ComparatorAds comparator;

    /**
     * ctx must be set before initPages inflates the view, and initPages must run before
     * initListView looks up the list inside that view.
     */
    public AdsPage(Context ctx) {
        list = new ArrayList<>();
        this.ctx = ctx;
        comparator = new ComparatorAds();
        initPages();
        initListView();

        startSearchData(true);
    }

    @Override
    protected void startSearchData(boolean isNewData) {
        // Every search, fresh or not, reads from local storage.
        startSearchDataByLocal();
    }

    public void initPages() {
        pageUtils = new JEREHPageUtils();
        // Pages hold 20 items until executeSearchByLocal replaces pageUtils with the service's
        // result.
        pageUtils.setPageSize(20);
        controlService = new AdsControlService();
        // nextPage reads netUtils, which the overridden startSearchData never creates
        netUtils = new JEREHNetInfoUtils();
        view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_layout, null);
        view.findViewById(R.id.layout).setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * 初始化列表
     */
    public void initListView() {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        adapter = new AdsAdapter(ctx, list, listView, this);
        listView.setAdapter(adapter);

        // 打开拉伸功能
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // With a further page the next one is loaded; otherwise the refresh indicator is
                // stopped at once so it does not keep spinning.
                if (pageUtils.isHaveNext()) {
                    nextPage(1);
                } else {
                    if (pullListView != null) {
                        pullListView.onRefreshComplete();
                    }
                }
                // After the first pull, later loads no longer jump the list to its end.
                isFirst = false;
            }

        });
    }

    /**
     * 查看信息详情
     * @param ads
     * @param messageTitle
     * @param messageURL
     */
    public void viewAds(BbsAds ads, String messageTitle, String messageURL) {
        // The read flag is set and saved only the first time an ad is opened.
        if (!ads.isRead) {
            ads.setRead(true);
            JEREHDBService.saveOrUpdate(ctx, ads);
        }
        // ctx must be an Activity here; the title and URL travel as the extras messageTitle and
        // messageURL.
        ActivityAnimationUtils.commonTransition((Activity) ctx,
                ChatWebViewActivity.class, 5, false,
                new HysProperty[]{new HysProperty("messageTitle", messageTitle),
                        new HysProperty("messageURL", messageURL)});
    }

    /**
     * 本地查找
     *
     * @param page
     */
    @SuppressWarnings("unchecked")
    @Override
    public void executeSearchByLocal(int page) {
        // pageUtils is replaced by the service's result, so later paging checks read that result.
        pageUtils = controlService.getAdsList(ctx, 5, page);

        // A missing or empty page returns without touching the list.
        if (pageUtils.getItem() == null || pageUtils.getItem().isEmpty()) {
            return;
        } else {
            pageUtils.setTotalCount(pageUtils.getTotalCount());
        }

        List<BbsAds> items = (List<BbsAds>) pageUtils.getItem();

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Items loaded from storage are marked as not new before they are appended.
                items.get(i).setNew(false);
            }

            list.addAll(items);
            // Sorting after each append keeps the whole list in comparator order, so rows from a
            // later page can fall between earlier ones.
            Collections.sort(list, comparator);
        }

    }

    /**
     * 本地查询回调
     */
    @Override
    public void searchDatCallBackByLocal() {
        if (pullListView != null) {
            pullListView.onRefreshComplete();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Only before the first pull does the list scroll to its last row.
        if (isFirst) {
            listView.setSelection(list.size());
        }

    }

    /**
     * 是否存在
     *
     * @param ads
     * @return
     */
    public boolean isExists(BbsAds ads) {
        // Linear scan that returns true at the first ad with the same id.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == ads.getId()) {
                return true;
            }
        }

        return false;
    }

    public void update(BbsAds ads) {
        for (int i = 0; i < list.size(); i++) {
            // Replaces the first ad with the same id at the same index, leaving the order
            // unchanged even if the new ad would sort elsewhere; nothing is added when no id
            // matches.
            if (list.get(i).getId() == ads.getId()) {
                list.remove(i);
                list.add(i, ads);
                break;
            }
        }
    }

    public void adapterFlush(BbsAds ads) {
        // Adds without a duplicate check, re-sorts, redraws and scrolls to the end; isExists can
        // be called first to avoid duplicates.
        list.add(ads);
        Collections.sort(list, comparator);
        adapter.notifyDataSetChanged();
        listView.setSelection(list.size());
    }


    /**
     * 返回页面显示
     *
     * @return
     */
    public View getView() {
        return view;
    }
}
