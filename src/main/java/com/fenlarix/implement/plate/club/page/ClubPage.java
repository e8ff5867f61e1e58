package com.fenlarix.implement.plate.club.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.common.comparator.ComparatorClubZatan;
import com.fenlarix.common.comparator.Comparatortopicchannel;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.implement.plate.club.activity.ClubPostActivity;
import com.fenlarix.implement.plate.club.adapter.ClubListAdapter;
import com.fenlarix.implement.plate.club.col.ClubUnReadDataControl;
import com.fenlarix.implement.plate.club.dialog.DialogClubFlag;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.club.view.ClubTopPanelView;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.AutoLoadListener;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.Collections;
import java.util.List;

public class ClubPage extends ClubBasePage {

    private ClubUnReadDataControl unReadDataControl;

    private UIButton menuRightBtn;
    private UILinearLayout postBtn;
    private UILinearLayout moreBtn;
    private TextView clubCountTextView;
    private ClubTopPanelView topPanelView;

    private DialogClubFlag clubFlag;
    private int clubCount;
    private boolean isload;
    private TextView topTitle;
    private HorizontalScrollView hScrollView;
    private LinearLayout channel_type;
    // 选中的社团ID
    private int channel_id;
    private List<WcmCmsTopicChannel> wmtc;
    private Comparatortopicchannel channelComparator;
    private TextView newsCount;
    private TextView joinCount;
    private TextView club_count;

    /**
     * A positive channel_id is kept as given. Otherwise the first visible channel after sorting is
     * used, and it stays 0 if there are none.
     */
    public ClubPage(Context ctx, int channel_id) {
        if (channel_id > 0) {
            this.channel_id = channel_id;
        }
        channelComparator = new Comparatortopicchannel();
        this.ctx = ctx;
        wmtc = (List<WcmCmsTopicChannel>) JEREHDBService.list(ctx, WcmCmsTopicChannel.class,
                " select * from wcm_cms_topic_channel where is_show=1 ");
        // Sorting first makes the tab order, and the default channel taken from index 0, follow
        // the comparator.
        Collections.sort(wmtc, channelComparator);
        if (wmtc != null && !wmtc.isEmpty() && this.channel_id < 1) {
            this.channel_id = wmtc.get(0).getId();
        }
        // initPages must run first because it inflates the view that initListView and flushPageBtn
        // look up.
        initPages();
        initListView();
        flushPageBtn();
        startSearchData(true);
    }

    private void initPages() {
        pageUtils = new JEREHPageUtils();
        // Each network or database page fetch asks for 5 topics.
        pageUtils.setPageSize(5);
        this.comparator = new ComparatorClubZatan();
        controlService = new ClubControlService(ctx);
        unReadDataControl = new ClubUnReadDataControl(ctx, this);
        view = LayoutInflater.from(ctx).inflate(R.layout.club_page_layout, null);
        UIButton rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
        tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
        clubCountTextView = (TextView) view.findViewById(R.id.clubCountTextView);
        topTitle = (TextView) view.findViewById(R.id.topTitle);
        topTitle.setText("母婴社区");
        topTitle.setTextColor(ctx.getResources().getColor(R.drawable.white));
        menuRightBtn = (UIButton) view.findViewById(R.id.rightBtn);
        postBtn = (UILinearLayout) view.findViewById(R.id.postBtn);
        moreBtn = (UILinearLayout) view.findViewById(R.id.moreBtn);
        hScrollView = (HorizontalScrollView) view.findViewById(R.id.horScrollView);
        channel_type = (LinearLayout) view.findViewById(R.id.channel_type);
        newsCount = (TextView) view.findViewById(R.id.newsCount);
        joinCount = (TextView) view.findViewById(R.id.joinCount);
        menuRightBtn.setDetegeObject(this);
        postBtn.setDetegeObject(this);
        moreBtn.setDetegeObject(this);
        initTypeClub();
    }

    private void initTypeClub() {
        if (wmtc == null || wmtc.isEmpty()) {
            return;
        }
        for (int j = 0; j < wmtc.size(); j++) {
            final WcmCmsTopicChannel wcmCmsTopicChannel = wmtc.get(j);
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_text_club, null);
            TextView text = (TextView) view.findViewById(R.id.txt);
            text.setText(wcmCmsTopicChannel.getName());
            // The tag holds the channel id so the click handler can read it back as an Integer.
            view.setTag(wcmCmsTopicChannel.getId());
            // Only the selected tab gets yellow text, and its count label becomes club_count,
            // which searchDatCallBack later fills.
            if (channel_id == wmtc.get(j).getId()) {
                text.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
                club_count = (TextView) view.findViewById(R.id.club_count);
                club_count.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicks are ignored until searchDatCallBack sets isload again, so only one
                    // channel load runs at a time.
                    if (isload) {
                        isload = false;
                        // This resets every tab to black. It relies on channel_type holding
                        // exactly one child per entry of wmtc, in the same order.
                        for (int j = 0; j < wmtc.size(); j++) {
                            View child = channel_type.getChildAt(j);
                            ((TextView) child.findViewById(R.id.txt)).setTextColor(Color.BLACK);
                        }
                        // The old tab's count label is greyed before club_count is pointed at the
                        // newly chosen tab.
                        if (club_count != null)
                            club_count.setTextColor(ctx.getResources().getColor(R.drawable.Blackbackground));
                        channel_id = (Integer) v.getTag();
                        ((TextView) v.findViewById(R.id.txt)).setTextColor(ctx.getResources().getColor(
                                R.drawable.yellow));
                        club_count = (TextView) v.findViewById(R.id.club_count);
                        club_count.setTextColor(ctx.getResources().getColor(R.drawable.yellow));
                        // Both lists are emptied before reloading so topics from the previous
                        // channel are not mixed into the new one.
                        list.clear();
                        templist.clear();
                        flushPage();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            channel_type.addView(view);
        }
    }

    private void initListView() {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        footer = new FooterView(ctx, this);
        // The footer is added before setAdapter, since older Android versions reject footers added
        // after the adapter is set.
        listView.addFooterView(footer.getView());
        adapter = new ClubListAdapter(ctx, this, list, listView);
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull to refresh reloads from the first page and also refreshes the unread count.
                flushPage();
                getUnReadClubMessage();
            }
        });
        AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {

            @Override
            public void execute(String url) {
                // Auto-load fetches the next page only while the paging state reports more items.
                if (pageUtils.isHaveNext()) {
                    nextPage(1);
                }
            }
        };
        AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
        pullListView.setOnScrollListener(autoLoadListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

    public void onInfoEditBtnClickLisenter(Integer type) {
        flushPageBtn();
    }

    public void onClubBtnListener(Integer type) {
        // Both actions run only for a logged-in user.
        if (((JEREHBaseActivity) ctx).checkLoginNotJump()) {
            switch (type) {
            case 1:
                // The dialog is built once and then reused. Later count changes reach it through
                // setCount in showClubCount.
                if (clubFlag == null) {
                    clubFlag = new DialogClubFlag(ctx, this,clubCount);
                }
                clubFlag.showDialog();
                break;
            case 0:
                Intent intent = new Intent(ctx, ClubPostActivity.class);
                // The post screen gets the current channel. Its result comes back under request
                // code 1988.
                intent.putExtra("channel_id", channel_id);
                ((Activity) ctx).startActivityForResult(intent, 1988);
                ((Activity) ctx).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            }
        }
    }

    @Override
    protected void executeSearch(int page) {
        result = controlService.getList(ctx, page, pageUtils.getPageSize(), channel_id,"",0);
        // Results are only processed on a success code. Otherwise the result is left as returned.
        if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
            dealDataCenter();
        }
    }

    /**
     * 查询列表事件
     */
    @Override
    protected void executeSearchByLocal(int page) {
        // templist is cleared so this page replaces the earlier one rather than being appended.
        templist.clear();
        // pageUtils is replaced by the database result, keeping the current page size. Only rows
        // with flag=0 in the selected channel are read.
        pageUtils = controlService.getListByDB(ctx, page, pageUtils.getPageSize(), "flag=0 and channel_id="
                + channel_id);
        try {
            if (pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()) {
                pageUtils.setTotalCount(pageUtils.getTotalCount());
                List<WcmCmsTopic> item = (List<WcmCmsTopic>) pageUtils.getItem();
                templist.addAll(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchDatCallBack() {
        // This re-enables channel switching once a load has finished.
        isload = true;
        // club_count is the selected tab's label; with no tab for the channel there is none.
        if (club_count != null && result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
            club_count.setVisibility(View.VISIBLE);
            // The label reads count/score, for example "120/35". Any count above 9999 shows as
            // "9999+".
            club_count.setText(result.getCount() + "/" + result.getScore());
            if (result.getCount() > 9999) {
                club_count.setText("9999+");
            }
        }
        super.searchDatCallBack();
    }

    public void getUnReadClubMessage() {
        unReadDataControl.loadUnReadCount();
    }

    public void showClubCount(Integer clubCount) {
        // Zero or a negative value hides the badge and keeps the previously stored count.
        if (clubCount > 0) {
        	this.clubCount = clubCount;
        	if(clubFlag!=null){
        		clubFlag.setCount(clubCount);
        	}
            clubCountTextView.setVisibility(View.VISIBLE);
            // The badge caps at one digit, so 12 shows as "9+" and 7 shows as "7".
            clubCountTextView.setText(clubCount > 9 ? "9+" : (clubCount + ""));
        } else {
            clubCountTextView.setVisibility(View.GONE);
        }
    }
}
