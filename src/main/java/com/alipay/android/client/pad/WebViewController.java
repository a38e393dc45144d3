/*
 * Builds and configures the WebView for a WebViewActivity and starts loading the given URL in the
 * constructor, before the view is attached anywhere. PayWebViewClient is given this controller and
 * JsAlertChromeClient the activity. JavaScript is turned on before the load starts.
 */
package com.alipay.android.client.pad;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class WebViewController
{
  WebViewActivity activity;
  private String url = null;
  public WebView webView;

  public WebViewController(WebViewActivity webViewActivity, String pageUrl)
  {
    this.activity = webViewActivity;
    this.url = pageUrl;
    this.webView = new WebView(webViewActivity);
    this.webView.setWebViewClient(new PayWebViewClient(this));
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    // Raises the minimum font size by 8 over the current setting; a value of 8 would become 16.
    settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
    this.webView.setWebChromeClient(new JsAlertChromeClient(webViewActivity));
    this.webView.loadUrl(this.url);
  }

  // Shows or hides the activity's progress bar.
  static void setLoading(WebViewController controller, boolean loading)
  {
    ((ProgressBar)controller.activity.findViewById(R.id.ProgressBar)).setVisibility(loading ? 0 : 8);
  }
}
