/*
 * Dialog button handler that calls WebViewActivity.reloadReturnUrl on the activity given at
 * construction, whichever button it is attached to.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class WebViewDialogListener implements DialogInterface.OnClickListener {
    private WebViewActivity activity = null;

    WebViewDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        WebViewActivity.reloadReturnUrl(activity);
    }
}
