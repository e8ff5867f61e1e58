/*
 * Base for the home screen pages. It keeps the context and root view, and has the subclass build
 * its view from the constructor through initUIControl. It offers screen-based sizing helpers that
 * need the context to be an Activity. Subclasses supply click handling. updateView is an empty
 * hook for them to override.
 */
package com.fenlarix.home.page.home.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHCommBasicTools;

/**
 * 
 * 程序页面控制基类
 * 
 * 
 */
public abstract class HomeBasePage {

	/**
	 * 控件布局View
	 */
	protected View view;

	/**
	 * 运行上下文本
	 */
	protected Context ctx;

	/**
	 * 默认高度
	 */
	protected int defaultValue;

	/**
	 * 默认宽度
	 */
	protected int defaultWidth;

	/**
	 * java初始化信息
	 */
	public HomeBasePage(Context ctx) {
		this.ctx = ctx;
		// Runs before the subclass constructor body and its field initializers, so subclass fields
		// still hold their default values inside initUIControl.
		this.initUIControl();
	}

	/**
	 * 获取view对象
	 * 
	 * @return View对象
	 */
	public View getView() {
		return view;
	}

	/**
	 * 设置view对象
	 * 
	 * @param view view对象
	 */
	public void setView(View view) {
		this.view = view;
	}

	/**
	 * 初始化控件信息
	 */
	abstract protected void initUIControl();

	/**
	 * 界面点击控制处理事件
	 */
	abstract public void onClickControlListener(Integer tg);

	/**
	 * 手机默认计算高度
	 * 
	 * @return int 默认高度
	 */
	public int getDefaultHeight() {
		// A quarter of the screen height left after removing 90 converted units. Example: a 1920
		// px screen with dip2px returning 270 gives (1920-270)/4 = 412.
		defaultValue = (((Activity) ctx).getWindowManager().getDefaultDisplay().getHeight() - JEREHCommBasicTools.dip2px(ctx, 90)) / 4;
		return defaultValue;
	}

	/**
	 * 手机默认计算宽度
	 * 
	 * @return int 默认宽度
	 */
	public int getDefaultWidth() {

		// Half the width left after three 10-unit gaps. Example: 1080 px with dip2px returning 30
		// gives (1080-90)/2 = 495.
		defaultWidth = (((Activity) ctx).getWindowManager().getDefaultDisplay().getWidth() - JEREHCommBasicTools.dip2px(ctx, 10) * 3) / 2;
		return defaultWidth;
	}

	/**
	 * 更新时更新数据
	 */
	public void updateView(String catalogNo, boolean isShow) {

	}

	/**
	 * 界面开启时不断更新数据
	 */
	public void updateIndexData() {

		JEREHNetInfoUtils utils = new JEREHNetInfoUtils();
		// The result of the network check is discarded here.
		utils.checkNetInfoStatus(ctx);

	}
}
