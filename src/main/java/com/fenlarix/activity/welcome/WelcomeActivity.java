/*
 * Shows the splash screen and brings the app up. onCreate hides the status bar, sets the layout,
 * creates the club service and calls initWelcome. initWelcome refreshes the database and saves the
 * channel list on a worker thread. It then posts back to the main thread to set up the account,
 * start the location and push services, and open the home screen. animateSetting plays a
 * two-second intro and then calls initWelcome once, guarded by count. checkFirstUse offers a
 * launcher shortcut on first use.
 */
package com.fenlarix.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsTb;
import com.fenlarix.common.entity.WcmCmsTopicChannel;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.implement.plate.user.col.UserAccountCol;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.socket.object.DataControlResult;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * TODO 欢迎动画界面
 */
public class WelcomeActivity extends JEREHBaseFormActivity {

	private ImageView welcomeImg;
	private ImageView welcomeLogo;
	/**
	 * Starts at 0; it lets the animation callback call initWelcome at most once per instance.
	 */
	private int count;
	private BbsTb bbsTb;
	private ClubControlService service;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hiddenStateBar();
		setContentView(R.layout.welcome_index);
		service = new ClubControlService(this);
		this.initWelcome();
	}
	
	public void animateThird() {
		// Views may only be changed on the main thread, and this method may be called from another
		// one.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				welcomeImg.setVisibility(View.VISIBLE);
				welcomeLogo.setVisibility(View.VISIBLE);
				animateSetting();
			}
		});
	}
	
	/**
	 * TODO 动画设置
	 */
	public void animateSetting() {
		AnimatorSet as = new AnimatorSet();

		// The image slides up 70 pixels while the logo fades in; both take 2000 ms.
		as.playTogether(
				ObjectAnimator.ofFloat(welcomeImg, "translationY", new float[] { 0.0F, -70.0F }),
				ObjectAnimator.ofFloat(welcomeLogo, "alpha", new float[] { 0.0F, 1.0F }));
		as.setDuration(2000L).start();

		// The Handler is tied to the calling thread's looper, so the callback runs there; that is
		// the main thread when the call comes through animateThird.
		final Handler handler = new Handler();
		final Runnable callback = new Runnable() {
			@Override
			public void run() {
				if (count == 0) {
					count++;
					initWelcome();
				}
			}
		};
		final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// Waits as long as the animation, so initWelcome starts once it has finished.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.post(callback);
			}
		};
		thread.start();
	}
	
	/**
	 * TODO 初始化欢迎界面
	 */
	private void initWelcome() {
		// Created on the thread calling initWelcome, the main thread from onCreate, so the account
		// and service setup below runs there.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {

				try {
					UserAccountCol col = new UserAccountCol(WelcomeActivity.this);
					col.initAccount();
					SystemStartCol.startLocalService(WelcomeActivity.this);
					SystemStartCol.startPushService(WelcomeActivity.this);
				} catch (Exception e) {
				}
				// The home screen opens even when account setup or starting a service throws.
				goToHome();
			}

		};
		Thread thread = new Thread() {
			@Override
			public void run() {

				try {
					// Copying the database and fetching channels happen on this thread, off the
					// main thread.
					SystemStartCol.initDB(WelcomeActivity.this);
					DataControlResult result = service.getChannelList();
					if(result!=null){
						// Channels are parsed and saved only when the result carries a non-empty
						// object.
						if(result.getResultObject()!=null && !result.getResultObject().equals("")){
							List<WcmCmsTopicChannel> cList = (List<WcmCmsTopicChannel>) JEREHCommStrTools.getListByJson(result.getResultObject(), WcmCmsTopicChannel.class);
							service.saveEntity(WelcomeActivity.this, cList);
						}
						
					}
					
				} catch (Exception e) {
					
				}
				// The post happens even after a failure, so the splash screen always moves on.
				handler.post(callBack);
			}
		};
		thread.start();
	}
	
	/**
     * 检查是否首次使用
     */
    public void checkFirstUse(){
    	bbsTb = UserContants.getBbsTbSetting(this);
        // The flag is cleared and saved before the prompt is shown, so the question is asked only
        // once.
        if(bbsTb.isFirstUsed()){
        	bbsTb.setFirstUsed(false);
        	JEREHDBService.saveOrUpdate(this, bbsTb);
        	// The dialog is given the names of the confirm and cancel methods below; both of them
        	// end in goToHome.
        	new UIAlertConfirm(this,this,"是否创建快捷方式?","onConfirmSubmit","onConfirmCancel").showDialog();
        }else{
        	goToHome();
        }
    }
    
    /*******************
     * 创建快捷
     ********************/
    public void onConfirmSubmit(Integer requestCode) {
        // Sends the launcher's install-shortcut broadcast; with "duplicate" set to false, a second
        // identical shortcut is not created.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
        //快捷名称  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.app_name));  
        shortcut.putExtra("duplicate", false); // 不允许重复创建  
              
        //指定当前的Activity为快捷方式启动的对象  
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);  
        // The shortcut opens this splash activity, so launching from it runs the full startup
        // again.
        shortcutIntent.setClassName(this, this.getClass().getName());  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);  
          
        // 快捷图标  
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this,R.drawable.icon);  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);  
          
        this.sendBroadcast(shortcut);
       
        goToHome();
    }
    public void onConfirmCancel(Integer requestCode) {
    	goToHome();
    }
	
    public void goToHome(){
    	ActivityAnimationUtils.commonTransition(this,HomeActivity.class,4,true);
    }
	
	@Override
	public void jumpToActivity() {
		// Ends the whole process, not just this activity.
		System.exit(0);
	}

}
