package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
    private AlipayLogin login = null;

    LoginHandler(AlipayLogin login) {
        this.login = login;
    }

    public final void handleMessage(Message msg) {
        // Every code goes to onResponse, and there is no per-code dispatch.
        AlipayLogin.onResponse(login, msg);
        super.handleMessage(msg);
    }
}
