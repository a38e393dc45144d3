/*
 * WebViewClient that keeps every navigation inside the WebView and drives the holder's activity
 * during loads. When a page starts it shows the title_progress bar and passes the URL to the
 * activity's a and b methods; when the page finishes it hides the bar.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * js交互及其页面加载时一些动作描述
 * 
 */
public final class PageLoadClient extends WebViewClient {
	private WebViewHolder holder;

	public PageLoadClient(WebViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 由WebView自己加载页面
		return false;
	}

	/**
	 * 页面加载完成，隐藏进度条
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		// The activity's layout must contain title_progress; if that view is missing, these
		// callbacks throw.
		ProgressBar loadingProgress = (ProgressBar) holder.activity
				.findViewById(R.id.title_progress);
		loadingProgress.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		ProgressBar loadingProgress = (ProgressBar) holder.activity
				.findViewById(R.id.title_progress);

		loadingProgress.setVisibility(View.VISIBLE);
		// 改变标题
		holder.activity.a(url);
		// 显示返回键
		holder.activity.b(url);
	}

	@Override
	public final void onLoadResource(WebView view, String url) {

	}

	/**
	 * The empty body replaces the default handling, so neither message is sent.
	 */
	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
	}
}
