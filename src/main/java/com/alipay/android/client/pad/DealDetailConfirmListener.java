/*
 * Any dialog button calls AlipayDealDetailInfoActivity.confirmOperation for the stored activity;
 * the which argument is not checked, so every button confirms.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DealDetailConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    private AlipayDealDetailInfoActivity activity = null;

    DealDetailConfirmListener(AlipayDealDetailInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        AlipayDealDetailInfoActivity.confirmOperation(activity);
    }
}
