package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class AccountManageHandler extends Handler {

    private AlipayAccountManage host;

    AccountManageHandler(AlipayAccountManage host) {
        this.host = host;
    }

    public final void handleMessage(Message msg) {
        // Message 438 carries the secure-pay result, and every other code is a gateway reply.
        if (msg.what == 438) {
            host.handleResultMessage(msg);
        } else {
            host.handleAccountInfo(msg);
        }

        super.handleMessage(msg);
    }
}
