/*
 * Any dialog button finishes the stored AlipayGetPasswordActivity, closing the screen rather than
 * only the dialog.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnClickListener {
    private AlipayGetPasswordActivity activity = null;

    PasswordDismissListener(AlipayGetPasswordActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
