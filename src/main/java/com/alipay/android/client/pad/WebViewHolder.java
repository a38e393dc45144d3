/*
 * Builds a WebView for the activity in its constructor: it attaches PageLoadClient and
 * JsAlertChromeClient, enables JavaScript and starts loading the URL.
 */
package com.alipay.android.client.pad;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 封装操作webview 内的客户端
 * 
 */
public final class WebViewHolder {
	WebViewActivity activity;
	private String url = null;
	public WebView webView = null;

	public WebViewHolder(WebViewActivity activity, String url) {
		super();
		this.activity = activity;
		this.url = url;
		// 初始化,加载网页
		webView = new WebView(activity);
		// 页面加载的过程中的动作
		webView.setWebViewClient(new PageLoadClient(this));
		// 设置js开启
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setMinimumFontSize(setting.getMinimumFontSize() + 8);
		webView.setWebChromeClient(new JsAlertChromeClient(activity));
		// Loading comes last so that the clients set above already receive the first page's
		// callbacks.
		webView.loadUrl(url);
	}
}
