/*
 * Routes page JavaScript alerts to the app's own error dialog and page titles to the hosting
 * webActivity. Confirms keep the default WebChromeClient behaviour.
 */
package com.alipay.android.client.pad.webapp;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;

final class AlertChromeClient extends WebChromeClient {
    private webActivity activity;

    AlertChromeClient(webActivity act) {
        super();
        this.activity = act;
    }

    /**
     * Returning true tells the WebView that the alert is handled here. The page then waits until
     * AlertConfirmListener confirms result from the dialog's Ensure button.
     */
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // 提示框
        PadRequestManager.getInstance();
        PadRequestManager.showAlertDialog(activity, R.drawable.erroricon,
                activity.getResources().getString(R.string.ErrorString), message,
                activity.getResources().getString(R.string.Ensure), new AlertConfirmListener(result), null, null);

        return true;
    }

    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    public final void onReceivedTitle(WebView aty, String title) {
        activity.setPageTitle(title);
    }
}
