/*
 * Watches page loads in the web app and intercepts alipay: scheme links. Page starts and finishes
 * drive the activity's loading flag, and a session-invalid page prompts the user to log in again.
 * Loading the activity's return URL sets a one-shot flag that is reported when that page finishes.
 * Links with host pay, login or auth hand off to native payment, login or authorization screens;
 * the last two report back through startActivityForResult.
 */
package com.alipay.android.client.pad.webapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.client.pad.AlipayGphoneLogin;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.StreamUtil;

import java.net.URLDecoder;

public final class AlipayWebViewClient extends WebViewClient {

	// 是否等待返回页面加载完成
	private boolean		awaitingReturn	= false;
	private webActivity	activity;

	public AlipayWebViewClient(webActivity aty) {
		this.activity = aty;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	public final void onPageFinished(WebView view, String url) {
		// The flag set in onPageStarted is cleared first, so the return callback and progress
		// dismissal fire once per return-page load.
		if (awaitingReturn) {
			awaitingReturn = false;
			activity.onReturnPageLoaded(url);
			activity.dismissProgress();
		}
		activity.setLoading(false);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.onPageLoadStarted(url);
		webActivity webact = activity;

		// The session check only shows a dialog; the page keeps loading.
		int sessionInvalidIndex = url.indexOf("alipay_session_invalid.htm");
		// 会话失效, 提示用户重新登录
		if (sessionInvalidIndex != -1) {
			StreamUtil.showReloginDialog(webact.getString(R.string.WarngingString),
					webact.getString(R.string.PucPayReLogin), 
					webact);
		}
		// 加载的是返回页面时做标记
		if (url.equals(activity.getReturnUrl())) {
			awaitingReturn = true;
		}
		activity.setLoading(true);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The whole URL is decoded before parsing, so escaped characters in query values are
		// already decoded when they are read below.
		String decodeUrl = URLDecoder.decode(url);
		Uri uri = Uri.parse(decodeUrl);
		// Only alipay: links are intercepted; every other scheme gets the default handling.
		if (uri == null || !uri.getScheme().equals("alipay")) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		if (uri.getHost().equals("pay")) {// 需要跳转到支付流程
			Log.i("webapp", "start alipay msp");
			String orderToken = uri.getQueryParameter("ordertoken");
			String successUrl = uri.getQueryParameter("call_back_url");
			String failUrl = uri.getQueryParameter("fail_url");

			// The success and fail URLs are stored on the activity before paying, so
			// PayResultHandler can later load one of them.
			activity.setSuccessUrl(successUrl);
			activity.setFailUrl(failUrl);

			TradePayer payer = new TradePayer(activity);
			// Double quotes in the token become spaces and the ends are trimmed, so "\"abc\""
			// becomes "abc". Quotes inside the token leave spaces.
			payer.startPay(orderToken.replace('"', ' ').trim());

		} else if (uri.getHost().equals("login")) {// 需要跳转到登录流程
			Log.i("webapp", "start login");
			String returnTag = "webActivity";
			String successUrl = uri.getQueryParameter("call_back_url");
			// The login screen gets return tag webActivity and the callback URL, and its result
			// comes back with request code 11.
			Intent intent = new Intent(activity,
					AlipayGphoneLogin.class);
			intent.putExtra(AppConfig.returnUrlKey, returnTag);
			intent.putExtra(
					"call_back_url", successUrl);

			activity.startActivityForResult(intent,
					11);

		} else if (uri.getHost().equals("auth")) {
			Log.i("webapp", "start autho");

			String successUrl = uri.getQueryParameter("call_back_url");
			String failUrl = uri.getQueryParameter("fail_url");
			String partnerId = uri.getQueryParameter("partner_id");
			// Authorization uses request code 10. AuthoActivity returns this same intent as its
			// result, so the callback and fail URLs travel with it.
			Intent intent = new Intent(activity,
					AuthoActivity.class);
			intent.putExtra("partnerId", partnerId);
			intent.putExtra(
					"call_back_url", successUrl);
			intent.putExtra("fail_url", failUrl);

			activity.startActivityForResult(intent,
					10);

		}

		// Every alipay: link returns true, including unknown hosts, so the WebView never loads
		// these URLs itself.
		return true;
	}

}
