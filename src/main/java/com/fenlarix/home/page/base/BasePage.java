/*
 * Base for list and form pages: it runs data loading and form submission off the UI thread and
 * reports back through Handler callbacks. Each operation starts a Thread that calls a subclass
 * hook, such as executeSearch, executeSearchByLocal or executeSubmitFormData. It then posts a
 * callback to a Handler created on the calling thread, and the callback updates adapters, the
 * footer and dialogs. Paging goes through pageUtils: nextPage increments the index and flushPage
 * resets it to 1. A local search is tracked in localThread so the network search can wait for it.
 * destroy releases every reference.
 */
package com.fenlarix.home.page.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fenlarix.common.task.LeftMenuScrollTask;
import com.fenlarix.common.view.FooterView;
import com.fenlarix.common.view.NetErrorReceiver;
import com.fenlarix.platform.checknet.CheckNetworkStatus;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.net.JEREHNetInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertDialogNew;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;

public abstract class BasePage {

	/**
	 * Shown by showLoad during submission; the next field is the text of the submit confirmation.
	 */
	protected String submitHintMsg = "正在提交请求";
	protected String submitConfirmMsg = "确认提交吗？";
	protected View view;
	protected CheckNetworkStatus netCheck;
	protected UIButton move;
	protected LinearLayout leftMenu;
	protected FrameLayout netErrorParentView;
	protected Context ctx;
	protected JEREHPageUtils pageUtils;
	protected DataControlResult result;
	protected ProgressBar menuPg;
	protected JEREHNetInfoUtils netUtils;
	protected PullToRefreshListView pullListView;
	
	public BaseAdapter adapter;
	protected BaseAdapter imageAdapter;
	protected ListView listView;
	protected FooterView footer;
	/**
	 * 默认false
	 */
	protected boolean isRemoveFooter;
	protected NetErrorReceiver netErrorReceiver;
	protected LinearLayout tempImgPanel;
	protected UIAlertNormal alert = null;
	protected UIAlertDialogNew netConfirm;
	private Handler handlers;
	/**
	 * Last local search thread started; the network search thread joins it.
	 */
	private Thread localThread;
	public Context getCtx() {
		return ctx;
	}
	protected void executeSearch(int startIndex){}
	protected void executeSearchByLocal(int startIndex) {
		 
	}
	/**
	 * 数据进行处理结束后转化到UI界面
	 */
	protected void dealDataCenter(){};
	/**
	 * Called at the start of startSearchData and startSearchKeyData; subclasses override to show
	 * progress.
	 */
	public   void showSearchLoad(){};
	
	/**
	 * Ends every loading indicator the page has; each is null-checked, so a page may use any
	 * subset of them.
	 */
	public void searchDatCallBack() {
		if(pullListView!=null){
			pullListView.onRefreshComplete();
		}
		if(footer!=null){
			footer.loadOver(Constants.CodeFactroy.LOAD_ORVER_MSG, pageUtils);
		}
		if(imageAdapter!=null){
			imageAdapter.notifyDataSetChanged();
		}
		if(menuPg!=null){
			menuPg.setVisibility(View.GONE);
		}
		if(alert!=null){
			alert.dismiss();
		}
		
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		
		
	}
	/**
	 * 更新refreshLayout上面的部分
	 */
	public void searchDatCallBackByLocal() {
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		if(imageAdapter!=null){
			imageAdapter.notifyDataSetChanged();
		}
		if(footer!=null){
			footer.loadOver(Constants.CodeFactroy.LOAD_ORVER_MSG, pageUtils);
		}	
	}
	
	/**
	 * 网络不可用时恢复加载状态
	 */
	public  void netErrorCallBack() {
		// With no network, the loaders are reset as if a search had finished.
		this.searchDatCallBack();
	}
	/**
	 * synchronized guards only the set-up steps, since the searches themselves run on other
	 * threads.
	 */
	protected synchronized void  startSearchData(boolean isLocal){
		
		this.showSearchLoad();
		if(netUtils==null){
			netUtils = new JEREHNetInfoUtils();
		}
		// With isLocal and a network, the local and network searches both run. The network search
		// waits for the local one, so the server's rows are applied last.
		if(isLocal){
			this.startSearchDataByLocal();
		}
		if(netUtils.checkNetInfoStatus(ctx)) {
			final Handler handler=new Handler();
			
			final Runnable callBack=new Runnable() {
				
				@Override
				public void run() {
					try{
					//更新adpter的数据
					searchDatCallBack();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			};
			Thread thread=new Thread(){
				public void run() {
					try{
						// localThread is never cleared, so a call with isLocal false still joins
						// the previous local thread; join returns at once if it has finished.
						if(localThread!=null)localThread.join();
						executeSearch(pageUtils.getPageIndex());
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// Posted even when executeSearch throws, so the loading indicators are always
					// cleared.
					handler.post(callBack);
				}
			};
			thread.start();
		}else{
			this.netErrorCallBack();
		}
		
	}
	
	protected void startSearchDataByLocal() {
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			public void run() {
				try{
					searchDatCallBackByLocal();
				
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		};

		// Stored before start so a network thread created afterwards sees it to join.
		Thread thread = localThread = new Thread() {
			public void run() {
				try {
					executeSearchByLocal(pageUtils.getPageIndex());
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(callBack);

			}
		};
		thread.start();

	}
	
	/**
	 * 在页面滚动到最后点击请求
	 */
	// 点击查询
	protected  void nextPage(Integer tg) {
		// The index is incremented before searching. netUtils is created only by startSearchData,
		// so it must have run at least once before this point.
		if (pageUtils.isHaveNext()) {
			this.pageUtils
					.setPageIndex(this.pageUtils.getPageIndex() + 1);
			if(alert!=null){
				alert.showDialog();
			}
			if(netUtils.checkNetInfoStatus(ctx)) {
				this.startSearchData(true);
			}else{
				this.startSearchData(true);
			}
			
		} else {
			if(footer!=null){
				this.footer.loadOver(Constants.CodeFactroy.NO_DATA_MSG,pageUtils);
			}	
		}
	}
	
	
	/*
	 *
	 * 检测数据,根据字段数据，判断是否为空是否满足最小字符长度，是字段范围为获取，失败中止flase
	 */
	public boolean checkFormData() {
		return true;
	}

	/**
	 * 执行提交操作
	 */
	public void executeSubmitFormData() {
		
	}
	
	
	// 提交表单数据后回调处理函数
	public void submitFormDataCallBack() {

	}
	/**
	 * 表单检测未通过时调用
	 */
	public void onCheckFormDataVal(){
		
	}
	
	/**
	 * The confirm dialog gets the name of newThreadToSubmit and carries on from there. The network
	 * dialog is built once and reused; its three labels map in order to the onNetAutoOpen tags 0,
	 * 1 and 2.
	 */
	public void onSubmitFormDataListener(Integer tag){
		
		try {
			// 检测手机网络
			JEREHNetInfoUtils netUtils = new JEREHNetInfoUtils();
			if (netUtils.checkNetInfoStatus(ctx)) {
				if (checkFormData()) {
					// 确定提交检测
					UIAlertConfirm confirm = new UIAlertConfirm(ctx,this,submitConfirmMsg,"newThreadToSubmit", "");
					confirm.showDialog();
				} else {
					onCheckFormDataVal();
				}
			} else {
				
				if(this.netConfirm==null){
					netConfirm = new UIAlertDialogNew(ctx, this, new String[]{"自动打开3G网络","手动设置网络","取消"}, "onNetAutoOpen");
					netConfirm.setMessage("网络不给力，请检查手机3G或Wi-Fi(无线)是否打开。");
				}
				netConfirm.showDialog();
			}

		} catch (Exception e) {
			Log.i("Systemout", e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * The sign of leftMargin picks the direction: −200 gives execute(10), and 0 or more gives
	 * execute(−10). leftMenu's layout params must be MarginLayoutParams.
	 */
	public void moveLeftMenuClickListener(Integer i) {
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) leftMenu
				.getLayoutParams();
		int left = marginParams.leftMargin;
		LeftMenuScrollTask scTask = new LeftMenuScrollTask(this.ctx,
				this.move, leftMenu);
		// 显示左侧
		if (left < 0) {
			scTask.execute(10);
		} else {
			scTask.execute(-10);
		}
	}
	/**
	 * 自动設置3G網絡連接
	 */
	public void onNetAutoOpen(Integer tg){
		// Tag 0 turns mobile data on through a CheckNetworkStatus made once, tag 1 opens the
		// wireless settings screen, and tag 2 only closes.
		switch(tg){
		case 0:
			if(this.netCheck==null){
				this.netCheck=new CheckNetworkStatus(this.ctx);
			}
			this.netCheck.setMobileNet(true);
			break;
		case 1:
			//手动设置网络
			Intent wirelessSettingsIntent = new Intent(
					"android.settings.WIRELESS_SETTINGS");
			this.ctx.startActivity(wirelessSettingsIntent);
			break;
		case 2:
			break;
		}
	}
	
	/**
	 * 数据正在获取，请稍候
	 */
	public void showLoad() {
		// One dialog is reused, so searchDatCallBack and newThreadToSubmit dismiss the same
		// instance that is shown here.
		if (alert == null) {
			alert = new UIAlertNormal(this.ctx);
		}
		alert.updateViewByLoading(this.submitHintMsg);
		alert.showDialog();
	}

	/**
	 * The loading dialog is shown on the calling thread, whose Looper the Handler binds to. The
	 * callback dismisses the dialog before calling submitFormDataCallBack, and it is posted even
	 * when the submission throws.
	 */
	public void newThreadToSubmit(Integer i) {
		try {
			this.showLoad();
			final Handler handler = new Handler();
			final Runnable callBack = new Runnable() {

				@Override
				public void run() {
					if (alert != null) {
						alert.dismiss();
					}

					try {
						submitFormDataCallBack();
					} catch (Exception e) {

					}
				}

			};
			Thread thread = new Thread() {
				@Override
				public void run() {

					try {
						executeSubmitFormData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.post(callBack);
				}
			};
			thread.start();
		} catch (Exception e) {

		}
	}
	/**
	 * Ends any pull gesture in progress, returns to page 1 and reloads with the local search
	 * included.
	 */
	public   synchronized void flushPage(){
		flushPageBtn();
		 pageUtils.setPageIndex(1);
		 startSearchData(true);
	}
	/**
	 * 执行刷新按钮
	 */
	public void flushPageBtn(){
		// Builds an ACTION_UP at y = −200 and feeds it to the list only while it is being dragged,
		// which ends the pull. The event is recycled either way.
		if(pullListView!=null){
			MotionEvent evUp = MotionEvent.obtain(
		             SystemClock.uptimeMillis(), 
		             SystemClock.uptimeMillis(),
		             MotionEvent.ACTION_UP, 0.0f, -200, 
		             0);
			if(pullListView.isBeingDraggedToTrue(1)){
				pullListView.onTouchEvent(evUp);
			}
	        evUp.recycle();
		}	
  }
	
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
	public JEREHPageUtils getPageUtils() {
		return pageUtils;
	}
	public void setPageUtils(JEREHPageUtils pageUtils) {
		this.pageUtils = pageUtils;
	}

	/**
	 * 通过反射调用getId取得对象的id
	 */
	private String getIntValue(Object obj) throws Exception {
		// Throws NoSuchMethodException when the object has no public getId; the returned value
		// goes through getFormatStr.
		Method method = obj.getClass().getMethod("getId");
		method.invoke(obj);
		return JEREHCommStrTools.getFormatStr(method.invoke(obj));
	}
	
	/**
	 * 销毁类
	 */
	public void destroy(){
		// ctx is nulled as well, so this must be the page's last call; pending posts are dropped
		// only when handlers was set.
		this.submitHintMsg=null;
		this.submitConfirmMsg=null;
		this.view=null;
		this.ctx=null;
		this.pageUtils=null;
		this.result=null;
		this.menuPg=null;
		this.netUtils=null;
		this.pullListView=null;
		this.listView=null;
		this.adapter=null;
		this.imageAdapter=null;
		this.footer=null;
		this.netErrorParentView=null;
		this.netErrorReceiver=null;
		this.tempImgPanel=null;
		this.alert=null;
		this.netConfirm=null;
		this.netCheck=null;
		this.move=null;
		this.leftMenu=null;
		if(this.handlers!=null){
			this.handlers.removeCallbacksAndMessages(null);
		}
	}
}
