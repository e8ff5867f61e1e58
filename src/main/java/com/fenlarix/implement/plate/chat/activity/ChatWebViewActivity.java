/*
 * Shows a web page in the activity, gives the WebView the stored session cookie, exposes a
 * "client" JavaScript bridge, and turns the page's file-upload requests into a native image pick.
 * When the page asks for a file, chromeClient stores the WebView callback in mUploadMessage and
 * opens the camera choice dialog. The picked image goes through PicEditerActivity, started with
 * request code 178, and onActivityResult passes the edited file back to that callback. Back
 * presses, cancels and successful picks all answer the callback and clear it, so the page can ask
 * again. The bridge lets the page replace or clear the stored member record, open product details
 * or close the activity.
 */
package com.fenlarix.implement.plate.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.ViWcmCommonMember;
import com.fenlarix.implement.plate.op.dialog.DialogShare;
import com.fenlarix.implement.plate.op.service.OPControlCenter;
import com.fenlarix.implement.plate.product.activity.ProductDetailActivity;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.interview.activity.PicEditerActivity;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWebView;

import java.io.File;

/**
 * WebView详细视图
 */
public class ChatWebViewActivity extends JEREHBaseActivity {

	private UIWebView webView;
	private ProgressBar progressBar;
	private UIButton flushBtn;

	/**
	 * Page address read from the "messageURL" extra and expanded to a full URL. It is used for
	 * loading, for the cookie scope and for sharing.
	 */
	private String url;
	private String sumarry;
	private String img;
	private String title;
	private String oldtitle;

	/**
	 * Built on the first share and then reused, so later shares keep the arguments given the first
	 * time.
	 */
	private DialogShare dialogShare;
	private OPControlCenter controlCenter;
	/**
	 * Created on first use. Its temp file supplies the image path for result code 198.
	 */
	private DialogChatCameraChioce picDialog;
	/** 上传文件的临时路径 */
	private Uri uri;
	/**
	 * Pending WebView upload callback. While it is non-null a chooser request is in progress, and
	 * new requests are ignored until it is answered and cleared.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * Order matters: the layout must be set before views are looked up, and initFormObject must
	 * fill url before initLayout uses it for cookies and loading.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web_view);
		// 消除无头
		findViewById(R.id.topMenu).setVisibility(View.GONE);
		findViewById(R.id.rightBtn).setVisibility(View.GONE);
		initFormObject();
		initLayout();
	}

	public boolean initFormObject() {
		// 获取请求URL参数
		url = JEREHCommImageTools.realWholeImageUrl(JEREHCommStrTools
				.getFormatStr(getIntent().getSerializableExtra("messageURL")));
		// Always returns false, and onCreate ignores the result.
		return false;
	}

	public void initLayout() {
		((UITextView) findViewById(R.id.topTitle)).setText("会员商务室");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		controlCenter = new OPControlCenter(this, this);
		webView = (UIWebView) findViewById(R.id.webview);
		// js交互接口
		webView.addJavascriptInterface(new JsOperation(this), "client");
		// 同步cookie
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Runs only when a session cookie is held. It removes all WebView cookies, then sets that
		// one for url as "name=value; domain=...; path=...", so the page loads inside the app's
		// session.
		if (UserContants.JSPSESSID != null) {
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
			String cookieString = UserContants.JSPSESSID.getName() + "="
					+ UserContants.JSPSESSID.getValue() + "; domain="
					+ UserContants.JSPSESSID.getDomain() + "; path="
					+ UserContants.JSPSESSID.getPath();
			cookieManager.setCookie(url, cookieString);
			CookieSyncManager.getInstance().sync();
		}
		// 加载URL
		webView.execLoadURL(url);
		// 基础操作按钮
		UIButton returnBtn = (UIButton) findViewById(R.id.bottomReturnBtn);
		// Any pending upload is answered with null first. The activity closes on the member home
		// URL, on any URL containing "login", or when there is no history; otherwise the page
		// steps back.
		returnBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("网页url：" + webView.getUrl());
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				if (webView.getUrl().equalsIgnoreCase(
						"http://www.demo-site.example/member/")
						|| webView.getUrl().indexOf("login") != -1
						|| !webView.canGoBack()) {
					finish();
				}
				try {
					webView.goBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 刷新
		flushBtn = (UIButton) findViewById(R.id.bottomFlushBtn);
		flushBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A reload restarts progress, so chromeClient hides this button again until the
				// page reaches 100.
				webView.reload();
			}
		});
		// Progress callbacks switch between the progress bar and the refresh button.
		webView.setWebChromeClient(new chromeClient());
	}

	/**
	 * 分享按钮点击事件
	 * 
	 * @param tag
	 */
	public void onInfoEditBtnClickLisenter(Integer tag) {
		// Any failure while building or showing the share dialog is silently ignored.
		try {
			if (dialogShare == null) {
				dialogShare = new DialogShare(this, controlCenter, 1, "",
						oldtitle, sumarry, url, img);
			}
			dialogShare.showDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * 处理返回关闭页面消息
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only back, answers a pending upload with null.
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
		// Back with history steps back one page. On the member home or a login URL, and for
		// repeated key events, default handling runs instead.
		if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (webView.getUrl().equalsIgnoreCase(
					"http://www.demo-site.example/member/")
					|| webView.getUrl().indexOf("login") != -1)
				return super.onKeyDown(keyCode, event);
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭后恢复动画
	 */
	@Override
	public void jumpToActivity() {
		finish();
		// Slide-right animation for leaving the screen.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * 拍照界面返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result answers the pending upload with null, so the page is not left waiting
		// for a file.
		if (resultCode != RESULT_OK)
			canelDailog(requestCode);
		switch (requestCode) {
		// The edited image's "imagePath" extra becomes a file Uri. It is handed to the page's
		// callback, which is then cleared.
		case 178:
			if (resultCode == RESULT_OK) {
				// 得到图片数据
				Bundle b = data.getExtras();
				if (b != null) {
					try {
						// 得到当前选中图片的信息
						File file = new File(JEREHCommStrTools.getFormatStr(b
								.getSerializable("imagePath")));
						uri = Uri.fromFile(file);
						mUploadMessage.onReceiveValue(uri);
						mUploadMessage = null;
					} catch (Exception e) {
					}
				}
			}
			break;
		case 188:
			if (resultCode == RESULT_OK) {
				// The returned content Uri is queried through MediaStore for its file path. That
				// path is sent to PicEditerActivity, whose result comes back as 178.
				Uri uri = data.getData();
				Cursor cursor = null;
				try {
					String[] proj = { MediaStore.Images.Media.DATA };
					cursor = getContentResolver().query(uri, proj, null, null,
							null);
					if (cursor != null) {
						int columnIndex = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						Intent intent = new Intent(this,
								PicEditerActivity.class);
						intent.putExtra("imagePath",
								cursor.getString(columnIndex));
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
						startActivityForResult(intent, 178);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				finally {
					// Closes the cursor even when the query or the editor launch throws.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
			break;
		case 198:
			// The camera dialog's temp file is sent to the editor the same way, with the result
			// again coming back as 178.
			if (resultCode == RESULT_OK) {
				try {
					Intent intent = new Intent(this, PicEditerActivity.class);
					intent.putExtra("imagePath", picDialog.getTempFile()
							.getAbsolutePath());
					this.overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_left_out);
					startActivityForResult(intent, 178);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The three openFileChooser overloads all lead to the two-argument form, which ignores
	 * acceptType and capture.
	 */
	public class chromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			// 100 means the load has finished, so the refresh button replaces the progress bar.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
				flushBtn.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				flushBtn.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

		public void openFileChooser(android.webkit.ValueCallback<Uri> uploadFile) {
			openFileChooser(uploadFile, "");
		}

		public void openFileChooser(
				android.webkit.ValueCallback<Uri> uploadFile, String acceptType) {
			// A request made while another is pending is dropped, and the first callback keeps the
			// slot.
			if (mUploadMessage == null) {
				mUploadMessage = uploadFile;
				addPictrues();
			}
		}

		public void openFileChooser(
				android.webkit.ValueCallback<Uri> uploadFile,
				String acceptType, String capture) {
			openFileChooser(uploadFile, acceptType);
		}
	}

	/**
	 * 操作类
	 */
	class JsOperation {
		/**
		 * Activity used for the UserContants and database calls. Bridge methods are called from
		 * JavaScript on a WebView thread, not the UI thread.
		 */
		Activity mActivity;

		public JsOperation(Activity mActivity) {
			this.mActivity = mActivity;
		}

		/**
		 * 获取用户信息
		 * 
		 * @param userInfojson
		 */
		@JavascriptInterface
		public void getUserInfo(String userInfojson) {
			// Acts only when the JSON is non-empty, is not "undefined", and a local user already
			// exists. It then deletes all stored members, saves the parsed one and sets it as the
			// current user.
			if (JEREHCommStrTools.checkNotEmpty(userInfojson)
					&& !userInfojson.equalsIgnoreCase("undefined")) {
				if (UserContants.getUserInfo(mActivity) != null) {
					String result = JEREHCommStrTools
							.getFormatStrFilterHTML(userInfojson);
					if (!result.equalsIgnoreCase("")) {
						ViWcmCommonMember viWcmCommonMember = (ViWcmCommonMember) JEREHCommStrTools
								.getUpperMap(result, ViWcmCommonMember.class);
						JEREHDBService.deleteAll(ChatWebViewActivity.this,
								ViWcmCommonMember.class);
						JEREHDBService.saveOrUpdate(ChatWebViewActivity.this,
								viWcmCommonMember);
						// 成功从数据库中提取登录用户信息
						UserContants.getUserInfo(ChatWebViewActivity.this);
						UserContants.setUserInfo(viWcmCommonMember);
					}
				}
			}
		}
		
		/**
		 * 页面跳转
		 * 
		 * @param goodsid
		 */
		@JavascriptInterface
		public void commonTransition(String goodsid) {
			// 页面跳转
			ActivityAnimationUtils.commonTransition(ChatWebViewActivity.this,
					ProductDetailActivity.class, 5, false, new HysProperty(
							"goodsid", goodsid), new HysProperty("fromweb",
							true));
		}
		
		/**
		 * 返回业务家园
		 */
		@JavascriptInterface
		public void backHomeIndex() {
			// Lets the page close this screen.
			ChatWebViewActivity.this.finish();
		}
		
		/**
		 * 退出
		 */
		@JavascriptInterface
		public void clearCookie() {
			// Sign-out clears the current user and all stored members. WebView cookies and the
			// session cookie are dropped only when a session cookie was held.
			UserContants.setUserInfo(null);
			JEREHDBService.deleteAll(mActivity, ViWcmCommonMember.class);
			CookieManager cookieManager = CookieManager.getInstance();
			if (UserContants.JSPSESSID != null) {
				cookieManager.setAcceptCookie(true);
				cookieManager.removeAllCookie();
				UserContants.JSPSESSID = null;
			}
			UserContants.getUserInfo(mActivity);
		}

	}

	/**
	 * 调起相机
	 */
	public void addPictrues() {
		// The dialog is built once and reused for every chooser request.
		if (picDialog == null)
			picDialog = new DialogChatCameraChioce(this, this);
		picDialog.showDialog();
	}

	/**
	 * 取消用户上传事件绑定
	 * 
	 * @param i
	 */
	public void canelDailog(Integer i) {
		// The argument is ignored. A pending upload is answered with null and cleared, which lets
		// a new chooser request be accepted.
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

}
