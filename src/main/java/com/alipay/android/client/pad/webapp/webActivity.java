/*
 * Hosts a web app in a WebView and holds the state of one payment, login or authorization flow at
 * a time. successUrl, failUrl, goBackOnFail and currentUrl are set while a flow runs, and
 * onReturnPageLoaded clears them together. Results from the login and authorization screens come
 * back through onActivityResult, which loads the page they name and records it as currentUrl. Back
 * navigation walks the WebView's history before it closes the activity.
 */
package com.alipay.android.client.pad.webapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;

/**
 * 网页应用: 加载 extra url 的网页, 标题为 extra name. 网页中的 alipay://pay|login|auth 链接由
 * AlipayWebViewClient 转到支付、登录和授权流程, 流程结束后回到网页给出的地址.
 */
public class webActivity extends Activity implements View.OnClickListener {
	// 支付成功和失败之后加载的地址
	String successUrl;
	String failUrl;
	// 支付、登录或授权之后要返回的页面
	String currentUrl;
	WebView webView;
	// 支付失败且没有失败地址时, 回到上一页
	boolean goBackOnFail = false;

	private String appName;
	private TextView titleView;
	private ProgressBar loadingBar;
	private ProgressDialog progressDialog;
	// 安全支付的结果 (what 438)
	private Handler payHandler = new PayResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webapp_view);

		Intent intent = getIntent();
		// appName is the fallback title whenever a page gives none.
		appName = intent.getStringExtra("name");

		titleView = (TextView) findViewById(R.id.AlipayTitleItemName);
		loadingBar = (ProgressBar) findViewById(R.id.title_progress);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		titleView.setText(appName);

		webView = (WebView) findViewById(R.id.webapp_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new AlipayWebViewClient(this));
		webView.setWebChromeClient(new AlertChromeClient(this));
		webView.loadUrl(intent.getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed, so it walks the page history instead of closing the
			// screen at once.
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 有上一页时回到上一页, 否则关闭网页应用
	private void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	final void setPageTitle(String title) {
		// Example: a title of three spaces trims to length 0, so appName is shown.
		if (title != null && title.trim().length() > 0) {
			titleView.setText(title);
		} else {
			titleView.setText(appName);
		}
	}

	final void setLoading(boolean loading) {
		loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	// 新页面开始加载: 标题先显示应用名, 收到页面标题后再换成页面标题
	final void onPageLoadStarted(String url) {
		titleView.setText(appName);
	}

	// 返回的页面已加载, 这次支付、登录或授权结束
	final void onReturnPageLoaded(String url) {
		// All four are cleared together, so getReturnUrl returns null and the next flow starts
		// without old targets.
		currentUrl = null;
		successUrl = null;
		failUrl = null;
		goBackOnFail = false;
	}

	final String getReturnUrl() {
		return currentUrl;
	}

	final void setSuccessUrl(String url) {
		successUrl = url;
	}

	final void setFailUrl(String url) {
		failUrl = url;
		// Decided from the history at the time of the call: failUrl "" on a second page gives
		// true, while null on the first page gives false.
		goBackOnFail = (url == null || url.trim().length() == 0) && webView.canGoBack();
	}

	final void showProgress(String text) {
		// Keeps at most one dialog: a call while one is shown keeps that dialog and its text.
		if (progressDialog == null) {
			progressDialog = PadRequestManager.showProgressDialog(this, text);
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Set to null so the next showProgress makes a new dialog.
			progressDialog = null;
		}
	}

	// 回到上一页之前, 把上一页记为返回页面, 页面加载完成时关闭进度框
	final void prepareGoBack() {
		showProgress(getString(R.string.PleaseWait));
		WebBackForwardList history = webView.copyBackForwardList();
		int index = history.getCurrentIndex();
		// On the first page (index 0) currentUrl keeps its value; at index 2 it becomes the URL of
		// entry 1. The dialog is shown either way.
		if (index > 0) {
			currentUrl = history.getItemAtIndex(index - 1).getUrl();
		}
	}

	final Handler getHandler() {
		return payHandler;
	}

	/**
	 * Null while no progress dialog is shown.
	 */
	final ProgressDialog getPayExtra() {
		return progressDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String url = null;
		if (requestCode == 10) {
			// 授权: 同意加载 call_back_url, 拒绝加载 fail_url
			if (data != null) {
				// Without data nothing is loaded, whatever the result code. With data, any result
				// other than RESULT_OK picks fail_url.
				url = data.getStringExtra(resultCode == RESULT_OK ? "call_back_url" : "fail_url");
			}
		} else if (requestCode == 11) {
			// 登录成功后加载 call_back_url
			if (resultCode == RESULT_OK && data != null) {
				url = data.getStringExtra("call_back_url");
			}
		}
		// A null or blank URL, as from a cancelled login, leaves the page and currentUrl
		// unchanged.
		if (url != null && url.trim().length() > 0) {
			showProgress(getString(R.string.PleaseWait));
			currentUrl = url;
			webView.loadUrl(url);
		}
	}
}
