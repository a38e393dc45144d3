package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ShareDialogListener implements DialogInterface.OnClickListener {
    private ResponseChecker target;

    ShareDialogListener(ResponseChecker cls) {
        target = cls;
    }

    /**
     * Runs startActivityForCallback on the target for any button; the button index is ignored.
     */
    public final void onClick(DialogInterface dialog, int button) {
        target.startActivityForCallback();
    }
}
