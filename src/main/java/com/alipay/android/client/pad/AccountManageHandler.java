package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class AccountManageHandler extends Handler {

    private AlipayAccountManage host;

    AccountManageHandler(AlipayAccountManage host) {
        this.host = host;
    }

    public final void handleMessage(Message msg) {
        // Message 438 carries an account result, and every other code goes to the default handler.
        if (msg.what == 438) {
            AlipayAccountManage.handleAccountResult(host, msg);
        } else {
            AlipayAccountManage.handleDefaultMessage(host, msg);
        }

        super.handleMessage(msg);
    }
}
