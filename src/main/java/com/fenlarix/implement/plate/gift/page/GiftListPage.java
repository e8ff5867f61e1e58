/*
 * Builds the exchange screen: a summary text, three category buttons and a content area that shows
 * one GiftListNormalPage at a time, for the GIFTWORK, GIFTMODEL and GIFTOTHER categories. Only the
 * works list is created and loaded at start; the other two are built on first selection and cached
 * in contentViewMap under their tab index. chooseOnclickLisenter swaps the visible list by adding
 * the new view and removing the current one. destroy tears down whichever lists were created.
 */
package com.fenlarix.implement.plate.gift.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.gift.col.GiftControl;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.ui.UIButton;

import java.util.HashMap;
import java.util.Map;

/**
 *@comment 兑换中心-兑换
 */
public class GiftListPage extends BasePage{

	private GiftListNormalPage workView;
	
	private GiftListNormalPage modelView;
	
	private GiftListNormalPage otherView;
	
	private UIButton workBtn,modelBtn,otherBtn;
	
	/**布局管理*/
	private LinearLayout contentView;
	
	/**简介*/
	private TextView summary;
	
	/**
	 * Index of the shown tab, 0 to 2; it also keys the view that chooseOnclickLisenter removes
	 * when switching.
	 */
	private int currentTag = 0;
	
	/**
	 * Maps a tab index to its list view. Entries are added on first use and never removed, so a
	 * revisited tab reuses its view.
	 */
	private Map<Integer, View> contentViewMap;
	
	public GiftListPage(Context ctx) {
		this.ctx = ctx;
		contentViewMap = new HashMap<Integer, View>();
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.gift_list_view_layout, null);
		contentView = (LinearLayout)view.findViewById(R.id.contentView);
		workBtn = (UIButton)view.findViewById(R.id.workBtn);
		modelBtn = (UIButton)view.findViewById(R.id.modelBtn);
		otherBtn = (UIButton)view.findViewById(R.id.otherBtn);
		workBtn.setDetegeObject(this);
		modelBtn.setDetegeObject(this);
		otherBtn.setDetegeObject(this);
		leftMenu = (LinearLayout)view.findViewById(R.id.leftMenu);
		move = (UIButton)view.findViewById(R.id.move);
		move.setDetegeObject(this);
		summary = (TextView)view.findViewById(R.id.summary);
		
		workView = new GiftListNormalPage(ctx, GiftControl.GIFTWORK);
		contentViewMap.put(0, workView.getView());
		// The works list is attached directly rather than through chooseOnclickLisenter, which
		// would return at once because currentTag already starts at 0.
		contentView.addView(contentViewMap.get(0));
		// loadData sets its own flag here, so calling it again when this tab is reselected does
		// nothing.
		workView.loadData();
		summary.setText(R.string.gift_work_type_info);
		
		changeChioceMenu(0);
	}
	
	 /**
     * 分类选择
     * @param tab 选项卡
     */
    public void chooseOnclickLisenter(final Integer tab) {

        //已显示的选项卡不再切换
        if (tab == currentTag) {
            return;
        }
        //变更选项卡
        changeChioceMenu(tab);
        //在内容部分切换选中的内容
        switch (tab) {
            case 0:
            	summary.setText(R.string.gift_work_type_info);
            	// A missing entry means this tab has never been shown. The page is created once
            	// and its view is cached for later visits.
            	if(contentViewMap.get(0) == null){
            		if(workView == null){
            			workView = new GiftListNormalPage(ctx, GiftControl.GIFTWORK);
            		}
            		contentViewMap.put(0, workView.getView());
            	}
            	workView.loadData();
            	// The new view is added before the old one is removed. currentTag still names the
            	// previous tab at this point, which is why it is updated last.
            	contentView.addView(contentViewMap.get(0));
            	contentView.removeView(contentViewMap.get(currentTag));
            	currentTag = 0;
                break;
            case 1:
            	summary.setText(R.string.gift_model_type_info);
            	if(contentViewMap.get(1) == null){
            		if(modelView == null){
            			modelView = new GiftListNormalPage(ctx, GiftControl.GIFTMODEL);
            		}
            		contentViewMap.put(1, modelView.getView());
            	}
            	modelView.loadData();
            	contentView.addView(contentViewMap.get(1));
            	contentView.removeView(contentViewMap.get(currentTag));
            	currentTag = 1;
                break;
            case 2:
            	summary.setText(R.string.gift_other_type_info);
            	if(contentViewMap.get(2) == null){
            		if(otherView == null){
            			otherView = new GiftListNormalPage(ctx, GiftControl.GIFTOTHER);
            		}
            		contentViewMap.put(2, otherView.getView());
            	}
            	otherView.loadData();
            	contentView.addView(contentViewMap.get(2));
            	contentView.removeView(contentViewMap.get(currentTag));
            	currentTag = 2;
                break;
        }
    }
    
    /**
     * 变更选项卡按钮效果
     * @param tab 选项卡
     */
    public void changeChioceMenu(int tab) {
    	// All three buttons are reset to off, then tab is highlighted. Values outside 0 to 2 leave
    	// all three off.
    	int offColor = ctx.getResources().getColor(R.drawable.textBlack);
        int onColor = ctx.getResources().getColor(R.drawable.white);
        //全部设为未选中
        workBtn.setTextColor(offColor);
        modelBtn.setTextColor(offColor);
        otherBtn.setTextColor(offColor);
        workBtn.setBackgroundResource(R.drawable.comm_search_white);
        modelBtn.setBackgroundResource(R.drawable.comm_search_white);
        otherBtn.setBackgroundResource(R.drawable.comm_search_white);
        //设置选中项
        switch (tab) {
            case 0:
            	workBtn.setTextColor(onColor);
            	workBtn.setBackgroundResource(R.drawable.comm_search_comfirmbg);
                break;
            case 1:
            	modelBtn.setTextColor(onColor);
            	modelBtn.setBackgroundResource(R.drawable.comm_search_comfirmbg);
                break;
            case 2:
            	otherBtn.setTextColor(onColor);
            	otherBtn.setBackgroundResource(R.drawable.comm_search_comfirmbg);
                break;
        }
    }
    
    @Override
	public void destroy() {
		// Only lists that were created are destroyed; tabs that were never opened still hold null.
		if (workView != null) {
			workView.destroy();
		}
		if (modelView != null) {
			modelView.destroy();
		}
		if (otherView != null) {
			otherView.destroy();
		}
		workView = null;
		modelView = null;
		otherView = null;
		contentViewMap = null;
		super.destroy();
	}

	public View getView() {
		return view;
	}

	/**
	 * Setting a new view leaves the buttons, summary and content area bound to the layout inflated
	 * in initPages.
	 */
	public void setView(View view) {
		this.view = view;
	}

	@Override
	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	
}
