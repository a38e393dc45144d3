/*
 * Click listener that sets the payment activity's status to -4, then calls its cancelPay.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class CancelPucPayListener
implements View.OnClickListener {
    private SubItemPucPayActivity activity;

    CancelPucPayListener(SubItemPucPayActivity subItemPucPayActivity) {
        this.activity = subItemPucPayActivity;
    }

    @Override
    public final void onClick(View view) {
        // Set first, so cancelPay already sees the new status.
        this.activity.status = -4;
        this.activity.cancelPay();
    }
}
