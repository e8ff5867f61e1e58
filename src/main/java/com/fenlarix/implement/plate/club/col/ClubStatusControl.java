/*
 * Tells the server on a background thread that the logged-in user's club messages are read. The
 * result of execute is discarded, so callers get no success or failure signal. Nothing happens
 * when no user is stored or the stored user has quit.
 */
package com.fenlarix.implement.plate.club.col;

import android.content.Context;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.platform.model.HysProperty;

import java.util.List;

/**
 * 社区消息状态：打开我的消息时，在后台把用户的消息在服务器上标为已读，不回调
 */
public class ClubStatusControl {

	private Context ctx;

	private BaseControlService controlService;

	public ClubStatusControl(Context ctx, BaseControlService controlService) {
		this.ctx = ctx;
		this.controlService = controlService;
	}

	public void updateOpStatusByNet() {
		if (UserContants.getUserInfo(ctx) == null || UserContants.getUserInfo(ctx).isQuit()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// Starts from the service's basic request parameters and adds the user id, which
				// the guard above requires.
				List<HysProperty> property = controlService.getBasicList(ctx);
				property.add(new HysProperty("user_id", UserContants.getUserInfo(ctx).getId()));
				controlService.execute("http://www.club-backend.example/appbackend/forum/read.jsp", property);
			}
		}.start();
	}
}
