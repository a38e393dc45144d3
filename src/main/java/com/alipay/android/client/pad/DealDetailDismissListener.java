/*
 * Any dialog button sets result 0, which is RESULT_CANCELED, on the static instance and finishes
 * it, so that instance must be set.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DealDetailDismissListener implements
        android.content.DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        AlipayDealDetailInfoActivity.instance.setResult(0);
        AlipayDealDetailInfoActivity.instance.finish();
    }
}
