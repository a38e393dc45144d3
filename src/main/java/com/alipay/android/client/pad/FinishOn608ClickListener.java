/*
 * Dialog button handler that finishes the checker's activity only when the checker's result status
 * is 608.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishOn608ClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;

    FinishOn608ClickListener(ResponseChecker host) {
        this.host = host;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The status is read when the button is clicked, not when the listener is built.
        if (host.resultStatus == 608) {
            host.activity.finish();
        }
    }
}
