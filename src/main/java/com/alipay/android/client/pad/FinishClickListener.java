/*
 * Dialog button handler that finishes the checker's activity on every click, whatever button was
 * pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;

    FinishClickListener(ResponseChecker host) {
        this.host = host;
    }

    public final void onClick(DialogInterface dialog, int which) {
        host.activity.finish();
    }
}
