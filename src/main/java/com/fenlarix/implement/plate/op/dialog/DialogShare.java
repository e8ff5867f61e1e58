/*
 * Concrete share popup. The constructor stores the content and calls createView, which inflates
 * and wires the layout only once; showDialog then shows the popup full screen. Each platform tile
 * calls the matching BaseShareDialog init method and then closes the popup. The QQ, Sina and
 * WeChat tiles first check the network and show an alert instead when offline, and the Sina tile
 * also checks that its app is installed. updateView swaps the message, image and url without
 * touching the view or the title.
 */
package com.fenlarix.implement.plate.op.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.window.UIAlertNormal;

public class DialogShare extends BaseShareDialog {

	public Button back;
	public UILinearLayout qqfriendBtn;
	public UILinearLayout sinaBtn;
	public UILinearLayout weixinBtn;
	public UILinearLayout mailBtn;
	public UILinearLayout qqzoneBtn;
	public UILinearLayout pengyouquanBtn;

	public DialogShare(Context ctx, OPControlCenter activity, int parentId,
			String catalogNo, String title, String message, String url,
			String img) {
		super();
		this.ctx = ctx;
		this.parentId = parentId;
		// Only the title goes through getFormatStr, and updateView never changes it; the message
		// keeps its raw form.
		this.title = JEREHCommStrTools.getFormatStr(title);
		this.message = message;
		this.catalogNo = catalogNo;
		this.alert = new UIAlertNormal(ctx);
		this.img = img;
		this.url = url;
		this.activity = activity;
		// contentAlpha is still 0 at this point, so the alpha step in createView is skipped.
		// Setting it later has no effect, because the view already exists.
		createView();
	}

	public void updateView(String message, String img, String url) {
		this.message = message;
		this.img = img;
		this.url = url;
	}

	public void showDialog() {
		// The window is rebuilt here after dismiss has cleared it; MATCH_PARENT on both sides
		// makes it cover the whole screen.
		if (window == null)
			window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimationUp);
		window.showAtLocation(view, 0, 0, 0);
	}

	public View createView() {
		if (view == null) {
			view = LayoutInflater.from(ctx).inflate(
					R.layout.dialog_commom_share, null);
			// The root view fills the popup, so a tap outside the share panel lands here and
			// closes it.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			qqfriendBtn = (UILinearLayout) view.findViewById(R.id.qqfriend);
			qqfriendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SystemInfoUtils.checkNetWork(ctx)) {
						alert.updateView("网络不给力", R.drawable.alert_failed_tip,
								UserContants.ALERT_SHOW_TIME);
						alert.showDialog();
						return;
					}
					// The init call sits inside the try, so even a failed retry is caught and the
					// popup still closes.
					try {
						initQQOAuthShare();
						UserContants.getUserInfo(ctx).isTemp();
					} catch (Exception e) {
						e.printStackTrace();
					}
					dismiss();
				}
			});
			sinaBtn = (UILinearLayout) view.findViewById(R.id.sina);
			sinaBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SystemInfoUtils.checkNetWork(ctx)) {
						alert.updateView("网络不给力", R.drawable.alert_failed_tip,
								UserContants.ALERT_SHOW_TIME);
						alert.showDialog();
						return;
					}
					try {
						UserContants.getUserInfo(ctx).isTemp();
					} catch (Exception e) {

					}
					// When the Sina app package is missing, only a toast is shown, and the popup
					// closes either way.
					if (!JEREHCommBasicTools.checkSystemIsExsit(ctx,
							"com.sina.weibo")) {
						Toast.makeText(ctx.getApplicationContext(),
								"新浪微博没有安装，需要安装新浪微博才能使用！",
								Toast.LENGTH_SHORT).show();
					} else
						initSinaOAuthShare();
					dismiss();
				}
			});
			weixinBtn = (UILinearLayout) view.findViewById(R.id.weixin);
			weixinBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!SystemInfoUtils.checkNetWork(ctx)) {
						alert.updateView("网络不给力", R.drawable.alert_failed_tip,
								UserContants.ALERT_SHOW_TIME);
						alert.showDialog();
						return;
					}
					try {
						UserContants.getUserInfo(ctx).isTemp();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Unlike in the QQ tile, this init call is outside any try, so an exception
					// from its retry propagates out of onClick.
					initWeiXinOAuthShare();
					dismiss();
				}
			});
			mailBtn = (UILinearLayout) view.findViewById(R.id.mail);
			mailBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The mail, QZone and Moments tiles share without a network check.
					try {
						UserContants.getUserInfo(ctx).isTemp();
					} catch (Exception e) {
						e.printStackTrace();
					}
					initEmailShare();
					dismiss();
				}
			});
			qqzoneBtn = (UILinearLayout) view.findViewById(R.id.qqzone);
			qqzoneBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						UserContants.getUserInfo(ctx).isTemp();
					} catch (Exception e) {

					}
					initQQZoneOAuthShare();
					dismiss();
				}
			});
			pengyouquanBtn = (UILinearLayout) view
					.findViewById(R.id.pengyouquan);
			pengyouquanBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						UserContants.getUserInfo(ctx).isTemp();
					} catch (Exception e) {
						e.printStackTrace();
					}
					initPengYouQuanOAuthShare();
					dismiss();
				}
			});

			cancelBtn = (UIButton) view.findViewById(R.id.cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// A positive alpha is applied to the whole view tree once, when the view is first
			// inflated.
			if (contentAlpha > 0) {
				UIControlUtils.recursionViewAlpha(view, contentAlpha);
			}
		}
		return view;
	}
}
