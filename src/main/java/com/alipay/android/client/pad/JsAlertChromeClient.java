/*
 * Shows a page's JavaScript alert as a native dialog with the app icon, a title string and one
 * confirm button.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 弹出的页面上的js消息
 * 
 */
final class JsAlertChromeClient extends WebChromeClient {
	private Context context;

	JsAlertChromeClient(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 消息框
	 */
	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle(context.getResources()
				.getString(R.string.alert_title));
		dialog.setMessage(message);
		dialog.setPositiveButton(R.string.ensure, null);
		dialog.show();

		// Confirming at once lets the script continue without waiting for the dialog to close;
		// returning true keeps the WebView from showing its own alert.
		result.confirm();
		return true;
	}
}
