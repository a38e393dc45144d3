package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SupplementDismissListener implements
        android.content.DialogInterface.OnClickListener {
    private AlipayUserInfoSupplement supplement = null;

    SupplementDismissListener(AlipayUserInfoSupplement supplement) {
        this.supplement = supplement;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Finishes the screen's activity, so the screen closes, not only the dialog.
        supplement.activity.finish();
    }
}
