/*
 * Shows a purchase web page titled "购买". The URL comes from the "messageURL" extra. The held
 * session cookie is copied into the WebView before the first load. The page's scripts get a
 * "client" bridge that can only push member info back to the app. The back key walks web history
 * first.
 */
package com.fenlarix.implement.plate.product.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.op.dialog.DialogShare;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWebView;

public class ShoppingWebActivity extends JEREHBaseActivity {
	private String url;
	private UIWebView webView;
	
	private String title;
	private String img;
	private String sumarry;
	private DialogShare dialogShare;
	private String oldtitle;
	private OPControlCenter controlCenter;
	private int goodsid;
	private int amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.common_web_view);
		this.findViewById(R.id.rightBtn).setVisibility(View.GONE);
		// The URL must be set here before initLayout uses it for the cookie and for loading.
		initFormObject();
		initLayout();
	}

	public boolean initFormObject() {
		// Formatting then realWholeImageUrl produces the full address. The returned false is
		// ignored.
		this.url = JEREHCommImageTools.realWholeImageUrl(JEREHCommStrTools
				.getFormatStr(this.getIntent().getSerializableExtra(
						"messageURL")));
		return false;
	}

	public void initLayout() {
		((UITextView) this.findViewById(R.id.topTitle)).setText("购买");
		this.controlCenter = new OPControlCenter(this, this);
		this.webView = (UIWebView) this.findViewById(R.id.webview);
		this.webView.addJavascriptInterface(new JsOperation(this), "client");
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Without a session cookie, the page loads with whatever cookies the WebView already
		// holds.
		if (UserContants.JSPSESSID != null) {
			cookieManager.setAcceptCookie(true);
			// Clearing first leaves only the session cookie for url. For example, name A, value B,
			// domain d and path / become "A=B; domain=d; path=/".
			cookieManager.removeAllCookie();// 移除
			String cookieString = ""
					+ UserContants.JSPSESSID.getName() + "="
					+ UserContants.JSPSESSID.getValue() + "; domain="
					+ UserContants.JSPSESSID.getDomain() + "; path="
					+ UserContants.JSPSESSID.getPath();
			cookieManager.setCookie(url, cookieString);
			// The flush happens before execLoadURL, so the first request carries the session.
			CookieSyncManager.getInstance().sync();
		}
		this.webView.execLoadURL(url);
	}

	public void onInfoEditBtnClickLisenter(Integer tag) {
		try {
			// The dialog is created once and shown again on later clicks. Failures are caught and
			// ignored.
			if (dialogShare == null) {
				img=img.equalsIgnoreCase("")?"":img;
				dialogShare = new DialogShare(this, controlCenter, 1, "", oldtitle, sumarry, url, img);
			}
			this.dialogShare.showDialog();				
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated BACK with available history navigates inside the page. Every other
		// key, and BACK with no history, goes to the base class.
		if ((this.webView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	/**
	 * This bridge exposes only getUserInfo, so scripts on this page cannot open product details.
	 * It is called on a WebView background thread.
	 */
	class JsOperation {
		Activity mActivity;

		public JsOperation(Activity context) {
			mActivity = context;
		}

		@JavascriptInterface
		public void getUserInfo(final String userInfo) {
			// The member is replaced only while the current user is both temporary and quit, and
			// only for a non-empty string. The JSON is upper-case-adjusted before parsing.
			if (JEREHCommStrTools.checkNotEmpty(userInfo) && UserContants.getUserInfo(mActivity) != null && UserContants.getUserInfo(mActivity).isTemp()&& UserContants.getUserInfo(mActivity).isQuit()) {
				ViWcmCommonMember member = JSON.parseObject(JEREHCommStrTools.replaceUpperCase(userInfo),ViWcmCommonMember.class);
				if (member != null) {
					// The member is saved and set as current before its temp flag is cleared.
					JEREHDBService.saveOrUpdate(mActivity, member);
					UserContants.setUserInfo(member);
					member.setTemp(false);
				}
			}
		}
	}
}
