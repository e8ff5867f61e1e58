/*
 * Shared base for the app's activities. Form binding runs through SetterFormUtils and
 * GetterFormUtils on the view with id theForm. A login check shows a UIAlertConfirm built with the
 * names of this class's Integer-taking callback methods. The class also manages a screen wake lock
 * and handles results for picked images and other request codes. Back presses, cancel and return
 * buttons all end in the abstract jumpToActivity. The static fields are shared by every instance
 * in the process. CheckEntity fetches ids from the server on a worker thread, then deletes local
 * rows missing from the reply on the thread that called it.
 */
package com.fenlarix.platform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.GetterFormUtils;
import com.fenlarix.platform.activity.utils.SetterFormUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.socket.object.DataControlResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * @ClassName: JEREHBaseActivity
 * @Description: Activity的基本方法
 */
public abstract class JEREHBaseActivity extends Activity {

	/**
	 * Static, so every activity reads the same value. onActivityResult sets it to -1 on entry and
	 * to 1 only for OK results with request code 101 or 102.
	 */
	protected static int ON_ACTIVITY_RESULT_CODE = 0;

	/**
	 * finishAll finishes each activity held here and then empties the list.
	 */
	protected static LinkedList<Activity> activityList = new LinkedList<Activity>();// act打开的堆栈

	/**
	 * Holds the MediaStore DATA column value of the item picked for request 102. It keeps its old
	 * value when that query fails.
	 */
	protected static String ON_ACTIVITY_RESULT = "";
	
	/**
	 * Built lazily by whichever of checkLogin or checkLoginNotJump runs first, so that call fixes
	 * the cancel method name. Later calls only change setLogin and show it again.
	 */
	protected UIAlertConfirm confirm;

	protected Dialog popDialog;

	protected int ACTIVITY_FROM = 0;

	protected int ACTIVITY_SOURCE_FROM = 0;

	/**
	 * Non-null only between acquireWakeLock and the release in onPause.
	 */
	protected PowerManager.WakeLock wakeLock;

	protected String txShareContent;

	protected AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception e) {

		}
	}

	/**
	 * 
	 * @Title: setFormObjectValue
	 * @Description: 初始化setter form method并执行反射赋值
	 * @param obj
	 *            Object 返回类型
	 * @throws
	 */
	public void setFormObjectValue(Object obj) {// obj 一般是MODE
		try {
			// Pushes obj's values into the views under theForm. Any exception is ignored and the
			// method returns normally.
			SetterFormUtils setFormUtils = new SetterFormUtils(obj, this);
			setFormUtils.execSetter(findViewById(R.id.theForm));
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * @Title: getFormObjectValue
	 * @Description: 获取form数据，操作mode对象
	 * @param obj
	 * @return boolean 返回类型
	 * @throws
	 */
	public boolean getFormObjectValue(Object obj, boolean needValidate) {
		boolean bol = false;
		try {
			GetterFormUtils getFormUtils = new GetterFormUtils(obj, this);
			// Only a return of exactly 1 counts as success. Any other value, or an exception from
			// findViewById or execGetter, leaves the result false.
			int num = getFormUtils
					.execGetter(findViewById(R.id.theForm), needValidate);
			if (num == 1) {
				bol = true;
			} else {
				bol = false;
			}
		} catch (Exception e) {
		}
		return bol;
	}

	public void saveCalLog() {
	}

	// 返回
	public void returnOnlcik(Integer index) {
		jumpToActivity();
	}

	// 返回
	public abstract void jumpToActivity();

	/**
	 * 
	 * @Title: initViewOnclickListener
	 * @Description: 反射调用onclick执行方法
	 * @param v
	 * @param cls
	 * @param obj
	 * @param methodName
	 * @param parameter
	 * @param classes
	 * @return void 返回类型
	 * @throws
	 */
	public void initViewOnclickListener(View v, final Class<?> cls,
			final Object obj, final String methodName,
			final Object[] parameter, final Class<?>... classes) {
		try {
			// The method is looked up when the view is clicked, not here. A wrong name or
			// signature only shows up as a printed stack trace on each click.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// getMethod finds only public methods, inherited ones included, whose
						// parameter types exactly match classes.
						Method method = cls.getMethod(methodName, classes);
						method.invoke(obj, parameter);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception ex) {
		}
	}

	/**
	 * 
	 * @Title: commonToast
	 * @Description: Toast 消息提示 以便统一ui
	 * @return void 返回类型
	 * @throws
	 */
	public void commonToast(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		// Centred on screen and shifted by 30 pixels on each axis.
		toast.setGravity(Gravity.CENTER, 30, 30);
		toast.show();
	}

	public void commonToast(String msg, boolean local) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		// When local is true the toast keeps the platform's default position.
		if (!local)
			toast.setGravity(Gravity.CENTER, 30, 30);
		toast.show();
	}

	// 监听activity onrestult成功
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reset before any branch, so a request code not handled below leaves it reading as
		// unsuccessful.
		ON_ACTIVITY_RESULT_CODE = -1;// -1:不成功,1成功
		try {
			if (resultCode == Activity.RESULT_OK) {
				// Request 20 calls the empty saveCalLog hook. Request 101 only marks success.
				// Request 102 reads the path of the picked image.
				switch (requestCode) {
				case 20:
					saveCalLog();
					break;
				case 101:
					ON_ACTIVITY_RESULT_CODE = 1;
					break;
				case 102:

					/* 取得所选文件的路径 */
					Uri uri = data.getData();

					Cursor cursor = null;
					try {
						String[] proj = { MediaStore.Images.Media.DATA };

						// Queries just the DATA column and takes the first row. For example, a
						// picked gallery image yields its file path string.
						cursor = managedQuery(uri, proj, null, null, null);
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();

						ON_ACTIVITY_RESULT = cursor.getString(columnIndex);

					} catch (Exception e) {
					} finally {
						// The cursor is closed even when the column lookup or the read throws.
						if (cursor != null)
							cursor.close();
					}
					// Set to 1 even when the query above threw; ON_ACTIVITY_RESULT then holds
					// whatever it held before.
					ON_ACTIVITY_RESULT_CODE = 1;
					break;
				}

			} else if (requestCode != 1438 && requestCode != 1748) {
				// For non-OK results only request 20 still reaches saveCalLog. Codes 1438 and 1748
				// are filtered out before this switch.
				switch (requestCode) {
				case 20:
					saveCalLog();
					break;
				}
			}

			Log.e(">>>>>>>>>>", ON_ACTIVITY_RESULT_CODE + "'");
			// The superclass is called after the local handling, so overrides that call super see
			// the updated static fields.
			super.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	public void setTXShareContent(String txShareContent) {
		this.txShareContent = txShareContent;
	}

	/**
	 * 当activity从后台重新回到前台时被调用
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	public void checkBangDing(Integer key) {

	}

	/**
	 * 当前activity被转到后台运行时会被调用
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Releasing under the instance lock keeps the isHeld check and the release together
		// against other synchronized code on this activity.
		synchronized (this) {
			// 释放wakeLock
			releaseWakeLock();
		}
	}

	/**
	 * 唤醒设备,保持屏幕常亮
	 */
	protected void acquireWakeLock() {
		// 为了使屏幕常亮
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// A dim wake lock keeps the screen on but dimmed, tagged with the class's canonical
			// name. The null check means repeated calls never stack a second lock.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	/**
	 * 释放保持屏幕常亮的wakeLock
	 */
	private void releaseWakeLock() {
		// 释放wakeLock
		if (wakeLock != null && wakeLock.isHeld()) {
			// Nulling after release lets the next acquireWakeLock create a fresh lock.
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * 
	 * @Title: hiddenStateBar
	 * @Description: 隐藏状态栏
	 * @return void 返回类型
	 * @throws
	 */
	public void hiddenStateBar() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so leaving the screen depends entirely on the
		// subclass's jumpToActivity.
		jumpToActivity();
	}

	public void execOpenWindowListener(Integer index) {
		try {
			index.intValue();
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	public void returnButtonOnclickLisenter(Integer key) {
		jumpToActivity();
	}

	public boolean checkLogin() {
		boolean b = false;

		// The user counts as not logged in when there is no stored info, or when it is temporary
		// or marked quit. In that case a dialog is shown and false is returned.
		if (UserContants.getUserInfo(this) == null
				|| UserContants.getUserInfo(this).isTemp()
				|| UserContants.getUserInfo(this).isQuit()) {

			if (confirm == null) {
				// The delegate is this activity, and the strings name its callbacks: confirmLogin,
				// confirmCancel and the third button's confirmRegister.
				confirm = new UIAlertConfirm(this, this,
						"欢迎使用示例商店，请先登录或注册账号再进行操作",
						"confirmLogin", "confirmCancel");
				confirm.setTitle("登录示例商店");
				confirm.setConfirmBtnText("登录");
				confirm.setThreeBtnText("注册");
				confirm.setCancelBtnText("取消");
				confirm.setThreeMethodName("confirmRegister");
			}
			// True here and false in checkLoginNotJump is the only per-call difference once the
			// dialog already exists.
			confirm.setLogin(true);
			confirm.showDialog();
		} else
			b = true;

		return b;
	}

	/**
	 * Same check as checkLogin, but the dialog is created with no cancel method, so cancelling
	 * does not call jumpToActivity.
	 */
	public boolean checkLoginNotJump() {
		boolean b = false;

		if (UserContants.getUserInfo(this) == null
				|| UserContants.getUserInfo(this).isTemp()
				|| UserContants.getUserInfo(this).isQuit()) {

			if (confirm == null) {
				confirm = new UIAlertConfirm(this, this,
						"欢迎使用示例商店，请先登录或注册账号再进行操作",
						"confirmLogin", "");
				confirm.setTitle("登录示例商店");
				confirm.setConfirmBtnText("登录");
				confirm.setThreeBtnText("注册");
				confirm.setCancelBtnText("取消");
				confirm.setThreeMethodName("confirmRegister");
			}
			confirm.setLogin(false);
			confirm.showDialog();
		} else
			b = true;

		return b;
	}

	
	public void confirmLogin(Integer index){
		// Opens the login page in ChatWebViewActivity through the messageURL and messageTitle
		// extras. Request code 0 is not handled in onActivityResult, so on return the shared
		// result code stays -1.
		Intent intent = new Intent( this, ChatWebViewActivity.class);
		
		intent.putExtra("messageURL", "https://www.mall.example/member/login.htm");
		intent.putExtra("messageTitle", "登陆");
		
		this.startActivityForResult(intent,0);
	
	}
	
	public void confirmRegister(Integer index){
		Intent intent = new Intent( this, ChatWebViewActivity.class);
		
		intent.putExtra("messageURL", "https://www.mall.example/member/reg.htm");
		intent.putExtra("messageTitle", "注册");
		
		this.startActivityForResult(intent,0);
		
	}
	
	//语音
	public void getRecognizer() {

		try {
			Intent intent = new Intent(
					RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "开始语音");
			// Asks the recognizer for at most 10 candidate phrases.
			intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);//最大匹配到的个数
			// 4321 is not among the codes onActivityResult handles here, so reading the recognized
			// text needs an override.
			startActivityForResult(intent, 4321);
		} catch (ActivityNotFoundException e) {

			// Thrown by startActivityForResult when no installed app can handle speech
			// recognition.
			Toast.makeText(JEREHBaseActivity.this,
					"ActivityNotFoundException", Toast.LENGTH_LONG).show();

		}

	}
	
	public void confirmCancel(Integer index) {
		jumpToActivity();
	}

	public void commonExitConfirm() { 
		// A new dialog on each call. This local shadows the confirm field, so the login dialog is
		// left untouched.
		UIAlertConfirm confirm = new UIAlertConfirm(this);
		confirm.setDetegeObj(this);
		confirm.setMessage("退出后不会删除任何数据");
		confirm.setTitle("退出示例商店");
		confirm.setConfirmBtnText("退出登录");
		confirm.setCancelBtnText("取消");
		confirm.setConfirmMethodName("commonExit");
		confirm.showDialog();
	}

	public void commonExit(Integer index) {
		// Marks the stored user as quit and saves it, so checkLogin treats the user as logged out
		// from then on.
		UserContants.getUserInfo(this).setQuit(true);
		JEREHDBService.saveOrUpdate(this,
				UserContants.getUserInfo(this));
		
		try {
			
			// Stops and destroys the shared map manager and clears its static reference. Any
			// failure is printed and exit continues.
			if(LocationService.getbMapManager()!=null){
				LocationService.getbMapManager().stop();
			LocationService.getbMapManager().destroy();
			LocationService.setbMapManager(null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		finishAll();
		// The process ends after the tracked activities are finished.
		System.exit(0);
	}

	public static void finishAll() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * 
	 * @ClassName: CheckEntity
	 * @Description: 向后台查询手机端数据是否存在，不存在则删除本地数据
	 */
	public class CheckEntity extends BaseControlService {
		/**
		 * Written by the worker thread in delete and read by the posted runnable after
		 * handler.post.
		 */
		DataControlResult result = null;

		public void delete(Class cls) {

			final Class clazz = cls;

			// Loads the ids of local rows before the worker starts. The table name is the class's
			// simple name passed through replaceXHX.
			final List<?> list = JEREHDBService.list(JEREHBaseActivity.this, clazz, "select id from "
					+ JEREHCommStrTools.replaceXHX(clazz.getSimpleName()));

			// Bound to the looper of the calling thread, so delete must be called on a thread that
			// has one, such as the main thread.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					// A null result, a non-success code or a reply without an object leaves local
					// data untouched.
					if (result == null
							|| !result.getResultCode().equalsIgnoreCase(
									Constants.CodeFactroy.CODE_SUCCESS)
							|| result.getResultObject() == null) {

						return;
					}
					// The reply object is parsed as a JSON array of the same class as the local
					// rows.
					List<?> successList = JSONArray.parseArray(result
							.getResultObject().toString(), clazz);
					// Each local id is compared against every server id. For example, local ids 1,
					// 2, 3 and server ids 1, 3 delete only row 2.
					for (Object items : list) {// 本地存在的对象
						boolean bl = false;
						try {
							int id = JEREHCommNumTools
									.getFormatInt(getIntValue(items));
							for (Object item : successList) {// 查询后台返回的对象

								int successId = JEREHCommNumTools
										.getFormatInt(getIntValue(item));

								if (successId == id) {
									bl = true;
								}
							}
							// Rows are removed by their id column. If reading an id fails, the row
							// is skipped and the stack trace is printed.
							if (!bl) {
								JEREHDBService.delete(
										JEREHBaseActivity.this, clazz,
										"id", id);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};

			try {
				new Thread(new Runnable() {
					@Override
					public void run() {

						List<HysProperty> params = new ArrayList<HysProperty>();
						JSON.toJSONString(list);
						try {
							// The request sends sid 25 and the lowercased table name derived from
							// the class.
							params.add(new HysProperty("sid",
									Integer.valueOf(25)));
							params.add(new HysProperty("table_name",
									JEREHCommStrTools.replaceXHX(
											clazz.getSimpleName()).toLowerCase()));
							String action = "https://www.mall.example/appbackend/synchronous/index.jsp";

							result = execute(action, params);

						} catch (Exception e) {
							// A failed request still produces a non-null result with the
							// server-error code.
							result = new DataControlResult(Constants.CodeFactroy.CODE_SERVER_ERROR,
									JEREHBaseActivity.this.getString(R.string.control_failure));
						}
						// The runnable is posted whether the request succeeded or failed.
						handler.post(runnable);
					}
				}).start();
			} catch (Exception e) {
			}
		}
	}

	private String getIntValue(Object items) throws Exception {

		Method method;

		// Requires a public no-argument getId on the row class. Its value is formatted as a
		// string, and callers turn that into an int.
		method = items.getClass().getMethod("getId");
		method.invoke(items);
		return JEREHCommStrTools.getFormatStr(method.invoke(items));

	}

}
