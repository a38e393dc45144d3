/*
 * Handler for AlipayUserInfoSupplement that runs its per-message steps and then the base Handler's
 * handleMessage.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class SupplementHandler extends Handler {

    private AlipayUserInfoSupplement supplement = null;

    SupplementHandler(AlipayUserInfoSupplement supplement) {
        this.supplement = supplement;
    }

    public final void handleMessage(Message msg) {
        // Shared response handling runs for every message. Code 0 additionally runs
        // retryRequest afterwards.
        supplement.handleResponse(msg);
        switch (msg.what) {
        case 0:
            supplement.retryRequest();
            break;
        }
        super.handleMessage(msg);
    }
}
