package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ShareConfirmListener implements DialogInterface.OnClickListener {
    private ResponseChecker target;

    ShareConfirmListener(ResponseChecker cls) {
        target = cls;
    }

    /**
     * Runs access$300 then access$400 on the target, in that order, for any button.
     */
    public final void onClick(DialogInterface dialog, int button) {
        ResponseChecker.access$300(target);
        ResponseChecker.access$400(target);
    }
}
