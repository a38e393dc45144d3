package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ShareConfirmListener implements DialogInterface.OnClickListener {
    private ResponseChecker target;

    ShareConfirmListener(ResponseChecker cls) {
        target = cls;
    }

    /**
     * Runs setBackForResult then finishOtherActivity on the target, in that order, for any button.
     */
    public final void onClick(DialogInterface dialog, int button) {
        target.setBackForResult();
        target.finishOtherActivity();
    }
}
