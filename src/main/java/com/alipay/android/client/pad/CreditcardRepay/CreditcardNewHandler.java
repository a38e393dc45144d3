package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;

/**
 * Drops messages with what 0x1b6 and hands all others to the activity's dispatcher.
 */
final class CreditcardNewHandler extends Handler {
    private AlipayCreditcardNew activity;

    CreditcardNewHandler(AlipayCreditcardNew creditcardNew) {
        this.activity = creditcardNew;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what != 0x1b6) {
            activity.dispatcher.checkResponse(msg);
        }
    }
}
