/*
 * Static helpers used at app start and logout. checkVersion fetches the server's app record on a
 * worker thread and stores it with a file size. checkVersionByDB and getSystemVersion later
 * compare that stored record with the installed version and show the download dialog. The other
 * helpers start the location and push services, start and stop ShareSDK, and refresh the bundled
 * database while keeping member messages and the current user. They also reload code tables and
 * regions from the server, and clear cached content tables. startPushService picks how to start
 * push from the stored XMPP username, and checkPushService restarts push when that name no longer
 * matches the user.
 */
package com.fenlarix.activity.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorsara.push.client.ServiceManager;
import com.dorsara.push.tools.XmppAccount;
import com.dorsara.push.tools.XmppAccountManager;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsActivity;
import com.fenlarix.common.entity.BbsActivityDetails;
import com.fenlarix.common.entity.BbsCommBaseCodeDetail;
import com.fenlarix.common.entity.BbsCommBaseCodeHead;
import com.fenlarix.common.entity.BbsHorizon;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.common.entity.BbsResourcesJob;
import com.fenlarix.common.entity.BbsResourcesMachine;
import com.fenlarix.common.entity.BbsResourcesProject;
import com.fenlarix.common.entity.BbsResourcesPublicPartOrders;
import com.fenlarix.common.entity.BbsTopic;
import com.fenlarix.common.entity.CommonNews;
import com.fenlarix.common.entity.ViWcmCmsGift;
import com.fenlarix.common.entity.WcmCmsMemberMessage;
import com.fenlarix.common.entity.WcmCmsNews;
import com.fenlarix.common.entity.WcmCmsPart;
import com.fenlarix.common.entity.WcmCmsProductOrder;
import com.fenlarix.common.entity.WcmCmsTopic;
import com.fenlarix.common.entity.WcmCmsTopicComment;
import com.fenlarix.common.entity.WcmCmsUsed;
import com.fenlarix.common.entity.WcmCommonRegion;
import com.fenlarix.common.service.AppControlService;
import com.fenlarix.common.service.CommonControlService;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBCopyTools;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.db.JEREHSharePreference;
import com.fenlarix.platform.hepler.CheckSystemVersion;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.net.JEREHHttpURLServiceHepler;
import com.fenlarix.platform.service.LocationRegistration;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertDownLoad;
import com.fenlarix.platform.ui.window.UIAlertNormal;
import com.fenlarix.socket.object.DataControlResult;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * TODO 封装系统初始化的工具类
 */
public class SystemStartCol {


	/**
	 * TODO 获取系统版本号
	 * @param act
	 */
	public static void getSystemVersion(final JEREHBaseActivity act,BbsMobileSoft soft,UIAlertNormal uiAlertNormal){
		CheckSystemVersion checkSystemVersion = new CheckSystemVersion();
		String currentVersion = checkSystemVersion.loadSoftVersion(act, "com.fenlarix.meiyi.main");
		// A remote version that is null or empty skips the update. Any other difference, ignoring
		// case, triggers it, even an older one: stored "1.2" against installed "1.3" still shows
		// the dialog.
		if(soft.getSoftVersion() != null && !soft.getSoftVersion().equals("") && !soft.getSoftVersion().equalsIgnoreCase(currentVersion)){
			if(uiAlertNormal != null){
				// Only a dialog supplied by the caller is dismissed. When isAlert was false, null
				// arrives here and this step is skipped.
				uiAlertNormal.dismiss();
			}
			downloadSoft(act,soft);
		}
	}
	
	/**
	 * TODO 通过数据库检查版本是否更新
	 * @param act
	 * @param isAlert 是否需要弹窗提示
	 */
	public static void checkVersionByDB(final JEREHBaseActivity act,boolean isAlert){
		UIAlertNormal uiAlertNormal = null;
		if(isAlert){
			uiAlertNormal = new UIAlertNormal(act);
		}
		// Reads the single stored BbsMobileSoft row matching the fixed sid filter; the table name
		// comes from the class's simple name.
		BbsMobileSoft soft = JEREHDBService.singleLoadBySQL(act, BbsMobileSoft.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName())+" WHERE sid=25");
		// Nothing happens until checkVersion has saved a record.
		if (soft != null){
			getSystemVersion(act, soft,uiAlertNormal);
		}
		
	}
	
	
	/**
	 * TODO 检测更新
	 * @param ctx
	 */
	public static void checkVersion(final JEREHBaseActivity ctx){
		// Network and database work run on a new thread. Any exception is printed and dropped, and
		// the caller gets no result.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					AppControlService appControl = new AppControlService();
					DataControlResult r = appControl.checkSoftVersion(ctx);
					// Only a result whose code matches CODE_SUCCESS is parsed.
					if (r != null && r.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
						BbsMobileSoft soft = JSON.parseObject(JEREHCommStrTools.getFormatStr(r.getResultObject()), BbsMobileSoft.class);
						if(soft != null){
							BbsMobileSoft oldBbsMobileSoft = JEREHDBService.singleLoadBySQL(ctx, BbsMobileSoft.class, "SELECT * FROM "+JEREHCommStrTools.replaceXHX(BbsMobileSoft.class.getSimpleName())+" WHERE sid=25");
							// When the stored record has the same version, its file size is kept
							// and no request is made to the download address.
							if(oldBbsMobileSoft != null && oldBbsMobileSoft.getSoftVersion().equalsIgnoreCase(soft.getSoftVersion()) ){
								soft.setFileSize(oldBbsMobileSoft.getFileSize());
							}else{
								// For a new version the Content-Length of the download URL becomes
								// the file size. HttpURLConnection reports -1 when the server
								// sends none, and the timeouts are 10 s to connect and 20 s to
								// read.
								URL url = new URL(JEREHCommImageTools.realWholeImageUrl(soft.getSoftDownloadAddress()));
								HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
								httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
								httpConnection.setConnectTimeout(10000);
								httpConnection.setReadTimeout(20000);
								soft.setFileSize(httpConnection.getContentLength());
							}
							
							// Clearing the table first leaves exactly one record, which is the one
							// checkVersionByDB reads back.
							JEREHDBService.deleteAll(ctx, BbsMobileSoft.class);
							JEREHDBService.saveOrUpdate(ctx, soft);
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	
	/**
	 * TODO 下载apk
	 * @param act
	 * @param soft
	 */
	public static void downloadSoft(final JEREHBaseActivity act,BbsMobileSoft soft){
		UIAlertDownLoad uiAlertDownLoad ;
		
		if(soft.getSoftVersionRemark() != null && !soft.getSoftVersionRemark().equalsIgnoreCase("")){
			// A non-empty version remark becomes the dialog text; otherwise a default prompt is
			// used.
			uiAlertDownLoad = new UIAlertDownLoad(act, act, "检测到新版本", soft.getSoftVersionRemark());
		}else {
			uiAlertDownLoad = new UIAlertDownLoad(act, act, "检测到新版本", "检测到新版本，是否立即更新?");
		}
		
		try {
			int fileSize = -1;
			File dir = new File(Environment.getExternalStorageDirectory()+ "/tbbbsDload");
			File file = new File(dir.getPath(), soft.getSoftName()+".apk");
			// A file whose canonical path falls outside the download directory counts as absent.
			// For example, a soft name containing "../" that resolves elsewhere gets the download
			// button.
			boolean inDir = file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
			if(inDir && file.exists()){
				FileInputStream fis = new FileInputStream(file);
				// For a local file, available() gives its full length, which is used as the file's
				// size.
				fileSize = fis.available();
				fis.close();
			}
			
			// The install-only button is shown when a non-empty file already exists and its size
			// equals the stored size. A missing file, an empty one or any size mismatch leads to
			// download-and-install.
			if (inDir && file.exists() && fileSize !=0 && fileSize == soft.getFileSize() ){
				uiAlertDownLoad.setConfrimBtnText("安装");
			}else{
				uiAlertDownLoad.setConfrimBtnText("下载并安装");
			}
			uiAlertDownLoad.showDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * TODO 开启本地位置服务
	 * @param act
	 */
	public static void startLocalService(Activity act){
		Intent locationIntent = new Intent(act, LocationService.class);
        act.startService(locationIntent);
	}
	
	public static void startLocalRegistrationService(Activity act){
		Intent locationIntent = new Intent(act, LocationRegistration.class);
        act.startService(locationIntent);
	}
	
	/**
	 * TODO 检查推送 如果和xmpp不一致 就重启
	 * @param act
	 */
	public static void checkPushService(Activity act){
		XmppAccountManager mgr = new XmppAccountManager(act);
		String currentUserName = mgr.getSharedPreferences().getString("XMPP_USERNAME", "");
		// The push service is restarted when the stored XMPP username differs, ignoring case, from
		// the logged-in user's XMPP name ("25_" + name, as startPushService builds it).
		if(!currentUserName.equalsIgnoreCase("25_"+UserContants.getUserInfo(act).getUsern())){
			// Stopping first lets startPushService bring the service up again with the new
			// account.
			stopPushService(act);
			startPushService(act);
		}
	}

	/**
	 * TODO 停止推送服务
	 * @param act
	 */
	public static void stopPushService(Activity act){
		ServiceManager serviceManager = new ServiceManager(act);
		serviceManager.stopService();
	}
	
	/**
	 * TODO 开启推送服务
	 * @param act
	 */
	public static void startPushService(final Activity act){
		try {
			XmppAccountManager mgr = new XmppAccountManager(act);
			XmppAccount account = new XmppAccount(act, mgr.getSharedPreferences());
			
			// Only the username and password are replaced; the other account values come from the
			// stored prefs.
			account.setUsername("25_"+UserContants.getUserInfo(act).getUsern());
			account.setPassword("XMPP_PASSWORD_PLACEHOLDER");
			
			account.setNotificationEnabled(true);
			account.setNotificationSoundEnabled(true);
			account.setNotificationToastEnabled(true);
			account.setNotificationVibrateEnabled(true);
			
			// This stored name decides which of the three start paths below runs.
			String currentUserName = mgr.getSharedPreferences().getString("XMPP_USERNAME", "");
			// With no stored name the service starts with the new account; with the same name, with
			// the settings already stored.
			if(currentUserName.equalsIgnoreCase("")){
				// Passing the account makes the service use these values instead of the stored
				// ones.
				ServiceManager serviceManager = new ServiceManager(act, account);
	            serviceManager.setNotificationIcon(R.drawable.icon_notifacation);
	            serviceManager.startService();
			}else if(currentUserName.equalsIgnoreCase(account.getUsername())){
				ServiceManager serviceManager = new ServiceManager(act);
	            serviceManager.setNotificationIcon(R.drawable.icon_notifacation);
	            serviceManager.startService();
			}else{
				// A different user: the registered flag is cleared and the new account written to
				// prefs before the service starts, so it registers again as the new name.
				account.setRegister(false);
				mgr.reInitXmppAccount(account);
				ServiceManager serviceManager = new ServiceManager(act, account);
	            serviceManager.setNotificationIcon(R.drawable.icon_notifacation);
	            serviceManager.startService();
				
			}
			
			// The member record is posted once. "xmppInfo" is saved only on result code "0001", so
			// a failed post is tried again on the next start.
			String currentUsr = JEREHSharePreference.getString(act,"xmppInfo");
			if(currentUsr == null){
				Thread th = new Thread(new Runnable() {

					@Override
					public void run() {
						final String temAddress = "http://app-backend.example/appbackend/submit/insert.jsp";
						List<HysProperty> property = new ArrayList<HysProperty>();
						// Sends three form fields: the sid, the user's name and the target table
						// name.
						property.add(new HysProperty("obj.sid", Integer.valueOf(25)));
						property.add(new HysProperty("obj.usern",UserContants.getUserInfo(act).getUsern()));
						property.add(new HysProperty("table_name","wcm_cms_temp_member"));
						
						String result="";
						try {
							result = JEREHHttpURLServiceHepler.httpPostResult(temAddress, property);
							result = JEREHCommStrTools.getFormatStrFilterHTML(result);
							JSONObject jo = (JSONObject) JSON.parse(result);
							if(jo != null ){
								if(jo.get("resultCode").equals("0001")){
									// The saved value is the literal "usern" and not the name;
									// only whether the key exists is checked.
									JEREHSharePreference.saveString(act, "xmppInfo", "usern");
								}
							}
							
						} catch (Exception e) {
						}
					}
				});
				th.start();
			}
		} catch (Exception e) {
			
		}
	}
	
	
	/**
	 * TODO 初始化ShareSDK
	 * @param ctx
	 */
	public static void initShareSDK(Context ctx){
		ShareSDK.initSDK(ctx);
	}
	
	
	/**
	 * TODO 停止shareSDK
	 * @param ctx
	 */
	public static void stopShareSDK(Context ctx){
		ShareSDK.stopSDK(ctx);
	}
	
	/**
	 * TODO 数据库同步
	 * @param act
	*/
	public static void initDB(Activity act){
		int newVersion = JEREHDBCopyTools.getApkDataBaseVersion(act);
		int oldVersion = JEREHDBCopyTools.getLocalDataBaseVersion();
		// The bundled database is copied when the two versions differ. It is also copied when the
		// local version is 0, even if the versions match.
		if(newVersion != oldVersion || oldVersion==0){
			// Member messages are read before coverDatabase and written back after it, so they
			// outlive the copy; the current user record is written back the same way.
			List<WcmCmsMemberMessage> memberMessages = (List<WcmCmsMemberMessage>) JEREHDBService.list(act, WcmCmsMemberMessage.class);
			JEREHDBCopyTools.coverDatabase(act);
			if(memberMessages != null && memberMessages.size() > 0){
				for(int i = 0;i<memberMessages.size();i++){
					JEREHDBService.saveOrUpdate(act, memberMessages.get(i));
				}
			}
			if(UserContants.getUserInfo(act) != null){
				JEREHDBService.saveOrUpdate(act, UserContants.getUserInfo(act));
			}
		}
	}
	
	/**
	 * TODO 初始化 系统 数据
	 * @param act
	 */
	public static void initDBData(final Activity act){
		CommonControlService ccs = new CommonControlService();

		// The three server calls below run one after another on the calling thread.
		DataControlResult result = ccs.commonCodeBaseList(act);
		if (result.getResultObject() != null) {
			@SuppressWarnings("unchecked")
			List<BbsCommBaseCodeDetail> list = (List<BbsCommBaseCodeDetail>) result.getResultObject();
			if (list != null) {
				// Code details and heads are cleared before inserting, so they end up matching the
				// server lists exactly.
				JEREHDBService.deleteAll(act, BbsCommBaseCodeDetail.class);
				for (int i = 0; i < list.size(); i++) {
					// Details get IDs by list position starting at 0, so the third item gets ID 2.
					list.get(i).setId(i); 
					System.out.println("+++"+i);
					JEREHDBService.saveOrUpdate(act, list.get(i));
				}
			}
		}
		
		result = ccs.commonCodeBaseHeadList(act);
		if (result.getResultObject() != null) {
			@SuppressWarnings("unchecked")
			List<BbsCommBaseCodeHead> list = (List<BbsCommBaseCodeHead>) result.getResultObject();
			if (list != null) {
				JEREHDBService.deleteAll(act, BbsCommBaseCodeHead.class);
				for (int i = 0; i < list.size(); i++) {
					System.out.println("+++"+i);
					JEREHDBService.saveOrUpdate(act, list.get(i));
				}
			}
		}
		
		result = ccs.commonAreaList(act);
		if (result.getResultObject() != null) {
			@SuppressWarnings("unchecked")
			List<WcmCommonRegion> list = (List<WcmCommonRegion>) result.getResultObject();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// Regions are not cleared first. They are upserted with IDs starting at 1, so
					// the third region always gets ID 3 and a reload overwrites rows by position.
					list.get(i).setId(i+1);
					JEREHDBService.saveOrUpdate(act, list.get(i));
				}
			}
		}
	}
	
	/**
	 * TODO 清掉存储的数据
	 * @param ctx
	 */
	public static void clearData(Context ctx){
		 // Deletes the cached content tables one by one, BBS tables first and then the club
		 // tables.
		 JEREHDBService.deleteAll(ctx,BbsActivity.class);
		 JEREHDBService.deleteAll(ctx,BbsActivityDetails.class);
		 JEREHDBService.deleteAll(ctx,ViWcmCmsGift.class);
		 JEREHDBService.deleteAll(ctx,BbsMobileSoft.class);
		 JEREHDBService.deleteAll(ctx,BbsResourcesMachine.class);
		 JEREHDBService.deleteAll(ctx,BbsResourcesProject.class);
		 JEREHDBService.deleteAll(ctx,BbsResourcesJob.class);
		 JEREHDBService.deleteAll(ctx,BbsTopic.class);
		 JEREHDBService.deleteAll(ctx,BbsHorizon.class);
		 
		 // 指定俱乐部的所有clazz
		 JEREHDBService.deleteAll(ctx,WcmCmsTopic.class);
		 JEREHDBService.deleteAll(ctx,WcmCmsTopicComment.class);
		 JEREHDBService.deleteAll(ctx,WcmCmsPart.class);
		 JEREHDBService.deleteAll(ctx,WcmCmsUsed.class);
		 JEREHDBService.deleteAll(ctx,ViWcmCmsGift.class);
		 JEREHDBService.deleteAll(ctx,WcmCmsNews.class);
		 JEREHDBService.deleteAll(ctx,WcmCmsProductOrder.class);
		 JEREHDBService.deleteAll(ctx,CommonNews.class);

		 JEREHDBService.deleteAll(ctx,BbsResourcesPublicPartOrders.class);
		 // Runs after every table has been cleared.
		 Constants.clearObj();
	}
}
