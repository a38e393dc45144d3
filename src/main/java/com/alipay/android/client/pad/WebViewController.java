package com.alipay.android.client.pad;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class WebViewController
{
  WebViewActivity activity;
  private String url = null;
  public WebView webView;

  public WebViewController(WebViewActivity paramWebViewActivity, String paramString)
  {
    this.activity = paramWebViewActivity;
    this.url = paramString;
    this.webView = new WebView(paramWebViewActivity);
    this.webView.setWebViewClient(new PayWebViewClient(this));
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setMinimumFontSize(localWebSettings.getMinimumFontSize() + 8);
    this.webView.setWebChromeClient(new JsAlertChromeClient(paramWebViewActivity));
    this.webView.loadUrl(this.url);
  }

  // Shows or hides the activity's progress bar.
  static void setLoading(WebViewController paramWebViewController, boolean paramBoolean)
  {
    ((ProgressBar)paramWebViewController.activity.findViewById(R.id.ProgressBar)).setVisibility(paramBoolean ? 0 : 8);
  }
}
