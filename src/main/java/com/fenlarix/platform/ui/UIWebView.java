/*
 * WebView with JavaScript turned on and a default WebViewClient, so links open inside this view
 * rather than in an outside browser. execLoadURL and execLoadData are thin wrappers over loadUrl
 * and loadDataWithBaseURL.
 */
package com.fenlarix.platform.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页控件：页面内的链接在本控件打开，启用 JavaScript（页面调用 addJavascriptInterface 的接口）
 */
public class UIWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public UIWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}

	/** 打开网址 */
	public void execLoadURL(String url) {
		loadUrl(url);
	}

	/** 显示 html 内容，相对地址按 baseUrl 解析 */
	public void execLoadData(String baseUrl, String html) {
		// baseUrl lets relative links and images in html resolve; the last argument gives no
		// history URL.
		loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
	}
}
