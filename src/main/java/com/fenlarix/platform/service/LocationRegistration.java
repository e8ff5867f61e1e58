package com.fenlarix.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;

/**
 * 位置登记：在线程中把当前会员交给 UserLoginorRegisterService.LocationRegistration，然后停止。
 */
public class LocationRegistration extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread() {
			public void run() {
				new UserLoginorRegisterService().LocationRegistration(LocationRegistration.this,
						UserContants.getUserInfo(LocationRegistration.this));
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
