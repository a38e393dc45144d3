package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.android.client.pad.apad.TradeHelper;

/**
 * 登录结果Dialog监听.
 */
final class LoginResultDialogListener implements DialogInterface.OnClickListener {
    private final String result;

    private final String serverTime;

    private final boolean success;

    private AlipayGphoneLogin login;

    LoginResultDialogListener(AlipayGphoneLogin login, boolean success, String result,
            String serverTime) {
        this.login = login;
        this.success = success;
        this.result = result;
        this.serverTime = serverTime;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!success && !login.redirectIfNeeded()) {
            final Bundle extras = new Bundle();
            extras.putString("loginResult", result);
            extras.putString("loginServerTime", serverTime);
            TradeHelper.startMainActivity(login, extras);
            login.finish();
        }
    }
}
