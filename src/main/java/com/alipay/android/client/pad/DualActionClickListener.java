/*
 * Dialog button handler that calls the checker's setBackForResult and then finishOtherActivity, in
 * that order, on every click.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DualActionClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;

    DualActionClickListener(ResponseChecker host) {
        this.host = host;
    }

    public final void onClick(DialogInterface dialog, int which) {
        host.setBackForResult();
        host.finishOtherActivity();
    }
}
