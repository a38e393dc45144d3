/*
 * Dialog button handler that, when clicked, asks the shared response checker to start its activity
 * for a callback again.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ActivityRetryClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;

    ActivityRetryClickListener(ResponseChecker host) {
        this.host = host;
    }

    public final void onClick(DialogInterface dialog, int which) {
        host.startActivityForCallback();
    }
}
