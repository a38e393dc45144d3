/*
 * WebView client that copies page loading into the WebViewController's loading flag and the
 * activity's current URL. It shows a relogin dialog when a started page's URL contains
 * alipay_session_invalid.htm.
 */
package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PayWebViewClient extends WebViewClient {
	private WebViewController owner;

	public PayWebViewClient(WebViewController owner) {
		this.owner = owner;
	}

	@Override
	public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		WebViewController.setLoading(owner, false);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		WebViewController.setLoading(owner, true);
		owner.activity.setUrl(url);

		WebViewActivity activity = owner.activity;
		if (url.indexOf("alipay_session_invalid.htm") != -1) {
			StreamUtil.showReloginDialog(activity.getString(R.string.WarngingString), activity.getString(R.string.PucPayReLogin), activity);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load every clicked link itself, instead of handing the
		// link to another app.
		return false;
	}
}
