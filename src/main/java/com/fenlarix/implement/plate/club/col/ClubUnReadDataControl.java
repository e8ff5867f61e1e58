/*
 * Fetches the club unread-message count for the logged-in user and shows it on a ClubPage.
 * Construction triggers the first load, and loadUnReadCount can be called again to refresh. The
 * network call runs on a new thread, and the result is posted to the main looper because
 * showClubCount updates views.
 */
package com.fenlarix.implement.plate.club.col;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.club.page.ClubPage;
import com.fenlarix.implement.plate.club.service.ClubControlService;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.socket.object.DataControlResult;

/**
 * 社区未读消息数：后台线程向服务器查询，再在主线程交给ClubPage.showClubCount
 */
public class ClubUnReadDataControl {

	private Context ctx;

	private ClubPage page;

	public ClubUnReadDataControl(Context ctx, ClubPage page) {
		this.ctx = ctx;
		this.page = page;
		loadUnReadCount();
	}

	/** 查询未读数，未登录时不查 */
	public void loadUnReadCount() {
		if (UserContants.getUserInfo(ctx) == null || UserContants.getUserInfo(ctx).isQuit()) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Requests page 1 with page size 1, because only the total from getCount is used.
				final DataControlResult result = new ClubControlService(ctx).getMessageList(ctx, 1, 1);
				// On a null result or any code other than success, the page keeps its current
				// count.
				if (result != null && Constants.CodeFactroy.CODE_SUCCESS.equalsIgnoreCase(result.getResultCode())) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							page.showClubCount(result.getCount());
						}
					});
				}
			}
		}.start();
	}
}
