/*
 * Confirms a pending JavaScript result when its dialog button is clicked, whichever button that
 * is.
 */
package com.alipay.android.client.pad.webapp;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertConfirmListener implements android.content.DialogInterface.OnClickListener {
    private final JsResult result;

    AlertConfirmListener(JsResult result) {
        this.result = result;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
