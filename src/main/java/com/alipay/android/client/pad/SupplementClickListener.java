/*
 * Each click calls submitUserInfo on the stored AlipayUserInfoSupplement; the clicked view is not
 * used.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SupplementClickListener implements View.OnClickListener {
    private AlipayUserInfoSupplement supplement = null;

    SupplementClickListener(AlipayUserInfoSupplement supplement) {
        this.supplement = supplement;
    }

    public final void onClick(View v) {
        supplement.submitUserInfo();

    }
}
