/*
 * Binds a list of ad entries to list rows, each showing a title, a send date, a summary and an
 * optional image loaded by FENLARIXImageLoader. getView inflates a new row or reuses one together
 * with its ViewHolder. setValues then fills the row and wires a click that hands the ad, its title
 * and its URL to the owning AdsPage. The adapter keeps the list reference it was given, so when
 * AdsPage passes its own list, the page's changes show once notifyDataSetChanged is called.
 */
package com.fenlarix.implement.plate.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.implement.plate.ad.page.AdsPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

public class AdsAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context ctx;

    /**
     * 数据源
     */
    private List<BbsAds> list;

    /**
     * 填充器
     */
    private LayoutInflater mInflater;

    //所在的页面
    private AdsPage page;

    //所在的listview
    private ListView listView;

    // 实现异步加载图片
    private FENLARIXImageLoader asyncImageLoader;

    public AdsAdapter(Context context, List<BbsAds> list, ListView listView,
                             AdsPage page) {
        this.ctx = context;
        this.list = list;
        this.page = page;
        mInflater = LayoutInflater.from(ctx);
        this.listView = listView;
        asyncImageLoader = new FENLARIXImageLoader();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns null for a null or empty list; otherwise the lookup goes straight to List.get.
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(location);
    }

    @Override
    public long getItemId(int location) {
        // The row position is used as the id, so ids shift when the list is re-sorted or grows.
        return location;
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent) {

        // Any exception while building or binding a row is logged and printed rather than thrown
        // to the list.
        try {
            ViewHolder viewHolder = null;
            // 判断是否缓存
            if (convertView == null) {

                // A fresh row looks up its child views once and keeps them in a ViewHolder set as
                // the view's tag, so recycled rows skip findViewById.
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_ads, null);

                viewHolder.singleMessagePanel = (LinearLayout) convertView
                        .findViewById(R.id.singleMessagePanel);
                viewHolder.singleTitle = (UITextView) convertView
                        .findViewById(R.id.singleTitle);
                viewHolder.singleTime = (UITextView) convertView
                        .findViewById(R.id.singleTime);
                viewHolder.singleImg = (UIImageView) convertView
                        .findViewById(R.id.singleImg);
                viewHolder.singleSummary = (UITextView) convertView
                        .findViewById(R.id.singleSummary);

                convertView.setTag(viewHolder);
            } else {
                // A recycled row reuses the holder stored in its tag.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 设置各个属性值 (the row has only the single-message panel)
            setValues(viewHolder, list.get(location));
        } catch (Exception ex) {
            Log.e("eee", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
        return convertView;
    }

    /**
     * 设置值 显示默认单个布局
     *
     * @param viewHolder
     * @param ads
     */
    public void setValues(ViewHolder viewHolder, final BbsAds ads) {
        // The panel is made visible again on every bind.
        viewHolder.singleMessagePanel.setVisibility(View.VISIBLE);
        viewHolder.singleTime.setText(JEREHCommDateTools
                .convertDateToText(ads.getSendDate()));
        viewHolder.singleSummary.setText(JEREHCommStrTools.getFormatStr(ads.getSummary()));

        showValue(viewHolder.singleTitle, viewHolder.singleImg, ads.getTitle(),
                ads.getImgUrl(), ads.getWidth(), ads.getHeight(), true);

        // The listener captures this row's ad; it is set on every bind, so it replaces the
        // listener of the row's previous ad.
        viewHolder.singleMessagePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                page.viewAds(ads, ads.getTitle(),ads.getUrl());
            }

        });

    }

    /**
     * 显示值
     * @param textView
     * @param img
     * @param title
     * @param imgUrl
     * @param width
     * @param height
     * @param isBig 是否使用大图
     */
    public void showValue(UITextView textView, UIImageView img, String title, String imgUrl
            , int width, int height, boolean isBig) {

        textView.setText(JEREHCommStrTools.getFormatStr(title));

        // The image is shown only for a non-empty formatted URL; otherwise it is hidden, so a
        // recycled row does not keep an image slot from an earlier ad.
        if (!JEREHCommStrTools.getFormatStr(imgUrl).equalsIgnoreCase("")) {
            // The tag and the loader both get the same full URL built by realWholeImageUrl.
            img.setTag(JEREHCommImageTools.realWholeImageUrl(imgUrl));
            img.setVisibility(View.VISIBLE);

            asyncImageLoader.displayImage(JEREHCommImageTools
                    .realWholeImageUrl(imgUrl), img);

        } else {
            img.setVisibility(View.GONE);
        }

    }

    public List<BbsAds> getList() {
        return list;
    }

    /**
     *
     * 重新设置数据源
     *
     * @param list
     */
    public void setList(List<BbsAds> list) {
        // Only swaps the reference; notifyDataSetChanged must follow for the rows to redraw.
        this.list = list;

    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    //适配器的数据控制体
    public final class ViewHolder {

        // 单条的信息
        public LinearLayout singleMessagePanel;
        /**
         * Filled once per inflated row in getView and read by setValues.
         */
        public UITextView singleTitle;
        public UITextView singleTime;
        public UIImageView singleImg;
        public UITextView singleSummary;

        //多条的信息
        public LinearLayout moreMessagePanel;
        public FrameLayout moreMessagePanel1;

        // 聚合
        public UITextView moreTitle1;
        public UITextView moreTime;

        //图片
        public UIImageView moreImg1;

        // 当前的索引
        public int location;

    }

}
