/*
 * Keeps agreement links inside the registration screen's web view and ties the title-bar progress
 * indicator to page loading.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 协议页面的WebViewClient：加载时显示标题栏进度条，加载完成后隐藏。
 */
final class RegisterWebViewClient extends WebViewClient
{
	private AlipayRegister register;

	RegisterWebViewClient(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// 由WebView自己加载页面
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Every page start, including a link followed inside the view, shows the indicator again
		// until that page finishes.
		register.setProgressVisible(true);
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		register.setProgressVisible(false);
	}
}
