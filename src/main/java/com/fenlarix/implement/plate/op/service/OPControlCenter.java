/*
 * Turns a user action on a forum topic (like, view, share, spread or another catalog) into a
 * server submission and reports the outcome back to the owning screen. opInsert is the hub. It
 * checks the local like state and the network, then sends a comment log for SHARE and SPREAD on a
 * fresh thread, and a praise record for every other catalog on a single-thread executor. It then
 * hops back through a Handler to alert the user and call invoke. invoke reaches the screen by
 * reflection, through a public onControlCenterCallBack(Integer) method on mainObj, or on context
 * as a fallback. dataControlResult and callBackId are written by these tasks and read in the
 * callbacks, and the share path keeps parentId and infoCatalogNo for shareCallBack.
 */
package com.fenlarix.implement.plate.op.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.implement.plate.op.col.DynamicDataDealCenter.DynamicCatalog;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.sharesdk.onekeyshare.OnekeyShare;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OPControlCenter {
	
	/**
	 * Used for alerts, database counts and the share dialog, and as the second target tried by
	 * invoke.
	 */
	private Context context;
	private UIAlertNormal uiAlertNormal;
	/**
	 * The screen that receives onControlCenterCallBack; getMethod only finds public methods, so
	 * the callback must be public.
	 */
	private Object mainObj;
	private OPControlService opControlService;
	/**
	 * Last server reply, written by the worker thread or executor and read by the callback that
	 * follows it.
	 */
	private DataControlResult dataControlResult ;
	/**
	 * Created on the first non-share submission; having a single thread makes those submissions
	 * run one at a time, in order.
	 */
	private ExecutorService executorService  ;
	/**
	 * Set by onclickOPShareLisenter and read by shareCallBack, so shareCallBack always targets the
	 * topic of the most recent share.
	 */
	private int parentId ;//分享操作回调后
	private String infoCatalogNo ;//分享操作回调后
	/**
	 * The topic of the answer being handed to the screen, set as each answer arrives, so a screen
	 * with several topics updates the one that the answer is for.
	 */
	private int callBackId ;//回调的主题
	
	/**
	 * @param ctx 上下文
	 * @param object 主窗口
	 * */
	public OPControlCenter(Context ctx , Object object){
		context = ctx ;
		uiAlertNormal = new UIAlertNormal(ctx);
		mainObj = object;
		opControlService = new OPControlService(ctx);
	}
	
	/**
	 * 操作调用函数
	 * **/
	public void onclickOPNormalLisenter(int parent_id,int infoCatalog,String catalog,int opCatalogNo,String sharesRes,String files,String fileNames,String fileTypes){
		// Forwards straight to opInsert: infoCatalog becomes the action catalog compared with
		// DynamicCatalog, and catalog becomes the info catalog string.
		opInsert(parent_id,infoCatalog,catalog,opCatalogNo,sharesRes,files,fileNames,fileTypes);
	}
	
	public void shareCallBack(Integer catalog,String shareWeb){
		// Submits through opInsert with the saved topic and info catalog, opCatalogNo 0 and no
		// files; a null catalog throws when it is unboxed to int.
		opInsert(parentId,catalog,infoCatalogNo,0,shareWeb,"","","");
	}
	
	public void onclickOPShareLisenter(String shareWeb,int parent_id,int catalog,String infoCatalogNo,String title,String message,String siteUrl,String imgUrl,String imgPath){
		parentId=parent_id ;
		this.infoCatalogNo=infoCatalogNo ;
		share(shareWeb,parent_id, catalog, infoCatalogNo, title, message, siteUrl, imgUrl, imgPath);
		// Runs right after share returns, with no check of how the share dialog ended.
		shareCallBack(catalog, shareWeb);
	}
	
	
	/**
	 * 分享窗口
	 * */
	public void share(String shareWeb,int parent_id,int catalog,String infoCatalogNo,String title,String message,String siteUrl,String imgUrl,String imgPath) {
		// Builds a OnekeyShare request from the given title, text, links and image, stamps it with
		// the current Baidu location from LocationService, and shows it as a dialog.
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon, context.getString(R.string.app_name));
		oks.setAddress(LocationService.getBaiduLocation(context));
		oks.setTitle(title);
		oks.setTitleUrl(siteUrl);
		oks.setText(message);
		oks.setImagePath(imgPath);
		oks.setImageUrl(imgUrl);
		oks.setUrl(siteUrl);
		oks.setFilePath(imgPath);
		oks.setComment("分享");
		oks.setSite("示例店铺");
		oks.setSiteUrl(siteUrl);
		oks.setVenueName("示例店铺");
		oks.setVenueDescription("This is a beautiful place");
		// The location values are cast to float for the share request.
		oks.setLatitude((float) LocationService.getBaiduLatitude(context));
		oks.setLongitude((float) LocationService.getBaiduLongitude(context));
		oks.setSilent(true);
		// When shareWeb is null, no platform is set on the request.
		if(shareWeb!=null){
			oks.setPlatform(shareWeb);
		}
		oks.setDialogMode();
		oks.show(context);
		
	}
		
	
	public void opInsert(int p_id,int catalog,String infoCatalogNo,int opCatalogNo,String sharesRes,String files,String fileNames,String fileTypes){
		
		// The comment log is fetched and given a fresh UUID on every call, before the like and
		// network checks; only the SHARE and SPREAD branch sends it.
		WcmCmsTopicComment oplogs = opControlService.getBbsMemberOpLogs(context,p_id,infoCatalogNo,catalog);
		oplogs.setUuid(JEREHCommStrTools.createUUID(true));
		// For LIKE, a topic row already marked is_like=1 stops the request with an alert. The int
		// overload of getIsLike is chosen here, so infoCatalogNo has no effect.
		if(catalog==DynamicCatalog.LIKE&&getIsLike(p_id,infoCatalogNo)){
			uiAlertNormal.updateView("您已喜欢过了", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME); 
			uiAlertNormal.showDialog();
			return ;
		}else if(SystemInfoUtils.checkNetWork(context)){
			//有网络时继续向下执行
		}else{
			// Offline, only VIEW gets past this alert, and it then returns without submitting
			// or alerting.
			if(catalog!=DynamicCatalog.VIEW){
				uiAlertNormal.updateView(Constants.CodeFactroy.NET_ERROR_MSG, R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME); 
				uiAlertNormal.showDialog();
				return ;
			}
			if(catalog==DynamicCatalog.LIKE||catalog==DynamicCatalog.COLLECT){
				saveOrUpdate(p_id,catalog,infoCatalogNo);
			}
			return ;
		}
		
		// SHARE and SPREAD submit the comment log on a new thread, show no result to the user
		// and then notify the screen, whatever the reply.
		if (catalog == DynamicCatalog.SHARE || catalog==DynamicCatalog.SPREAD) {
			// Posting to the main looper lets invoke touch the screen even though the reply
			// arrives on the new thread.
			final Handler handler = new Handler(Looper.getMainLooper());
			new Thread(){
				public void run(){
					dataControlResult = opControlService.operatingInsert(oplogs);
					handler.post(new Runnable(){
						public void run() {
							// Set before invoke, so the screen can read getCallBackId from inside
							// its callback.
							callBackId = p_id ;
							invoke(catalog);
						}
					});
				}
			}.start();
		}else {
			//后台提交成功后，在主线程处理控制结果
			final Handler handler = new Handler() ; 
			// Runs on the looper of the thread that called opInsert, because the Handler above is
			// created without an explicit Looper; that thread must have one.
			final Runnable callBack = new Runnable(){
				public void run() {
					try{
						callBackId = p_id ;
						// LIKE only notifies the screen, VIEW does nothing, and any
						// other catalog shows the server message and then notifies. Exceptions
						// here are dropped.
						if (catalog == DynamicCatalog.LIKE) {
							saveOrUpdate(p_id,catalog,infoCatalogNo) ;
						}else if (catalog != DynamicCatalog.VIEW) {
							// Success is compared with CODE_SUCCESS ignoring case, and the
							// server's own message is shown in both branches.
							if (dataControlResult != null && dataControlResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
								uiAlertNormal.updateView(dataControlResult.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME); 
				    			uiAlertNormal.showDialog();
				    			invoke(catalog);
											    			
							}else {
								uiAlertNormal.updateView(dataControlResult.getResultMessage(), R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME); 
				    			uiAlertNormal.showDialog();
							}
						}
					}catch(Exception e){
					}
				}
			};
			
			
			if(executorService == null)executorService = Executors.newSingleThreadExecutor();
			executorService.execute(new Runnable() {
				public void run() {
					// Every catalog outside SHARE and SPREAD is sent as a praise record for p_id, and
					// only when the topic is not already liked locally. callBack is posted only on
					// a success code.
					if (!getIsLike(p_id,null)) {
						// Only the topic id and the signed-in user are sent, so neither oplogs nor
						// the catalog is part of this request.
						dataControlResult = opControlService.operatingInsertZan(p_id);
						// On any other code nothing is posted: the user sees no alert and the
						// screen is not notified.
						if (dataControlResult != null && dataControlResult.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
							handler.post(callBack);
						}
					}
				}
			});
		}
	}

	/**
	 * Topic of the answer now being delivered; read it inside onControlCenterCallBack, because the
	 * next answer overwrites it.
	 */
	public int getCallBackId(){
		return callBackId ;
	}

	/**
	 * Stores nothing itself; it only passes catalog to invoke.
	 */
	public void saveOrUpdate(int pId,int catalog,String infoCatalogNo) {
		invoke(catalog);
	}
	
	
	/**
	 * catalog is boxed to Integer to match the parameter type looked up. Any failure on mainObj, a
	 * missing method included, falls back to context, and a second failure is only printed.
	 */
	public void invoke(int catalog){
		try {
			Method cMethod = mainObj.getClass().getMethod("onControlCenterCallBack", Class.forName("java.lang.Integer"));
			cMethod.invoke(mainObj,catalog);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Method cMethod = context.getClass().getMethod("onControlCenterCallBack", Class.forName("java.lang.Integer"));
				cMethod.invoke(context, catalog);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Reads the local topic table, not the comment table: true when the row with this id has
	 * is_like=1. infoCatalogNo is not read, so null gives the same answer. Int arguments pick this
	 * overload over the Long one.
	 */
	public boolean getIsLike(int parent_id, String infoCatalogNo) {
		int count = JEREHDBService.count(context, "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopic.class.getSimpleName())+" WHERE id = "+parent_id+" AND is_like=1 ");
        return count > 0;
	}
	/**
	 * Counts comment rows of op type FAVORITE for this parent and info catalog. A null
	 * infoCatalogNo is concatenated into the SQL as the text null.
	 */
	public boolean getIsCOLLECT(int parent_id, String infoCatalogNo) {
		int count = JEREHDBService.count(context, "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE parent_id = "+parent_id+" AND info_catalog_no LIKE'"+infoCatalogNo+"' AND op_catalog_no LIKE 'FAVORITE' ");
        return count > 0;
	}
	
	
	/**
	 * Same query shape as the FAVORITE check but for op type LIKE, and chosen only when the caller
	 * passes a Long.
	 */
	public boolean getIsLike(Long parentId, String infoCatalogNo) {
		int count = JEREHDBService.count(context, "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE parent_id = "+parentId+" AND info_catalog_no LIKE'"+infoCatalogNo+"' AND op_catalog_no LIKE 'LIKE' ");
        return count > 0;
	}
	/**
	 * Long counterpart of the FAVORITE check, with the same query.
	 */
	public boolean getIsCOLLECT(Long parentId, String infoCatalogNo) {
		int count = JEREHDBService.count(context, "SELECT id FROM "+JEREHCommStrTools.replaceXHX(WcmCmsTopicComment.class.getSimpleName())+" WHERE parent_id = "+parentId+" AND info_catalog_no LIKE'"+infoCatalogNo+"' AND op_catalog_no LIKE 'FAVORITE' ");
        return count > 0;
	}
}
