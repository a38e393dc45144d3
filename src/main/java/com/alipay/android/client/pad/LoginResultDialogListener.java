/*
 * Handles the login result dialog button. Unless an update is forced or the login activity
 * redirects, it opens the main screen with the login result and server time and finishes the login
 * activity.
 */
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

    private final boolean forceUpdate;

    private AlipayGphoneLogin login;

    LoginResultDialogListener(AlipayGphoneLogin login, boolean forceUpdate, String result,
            String serverTime) {
        this.login = login;
        this.forceUpdate = forceUpdate;
        this.result = result;
        this.serverTime = serverTime;
    }

    public void onClick(DialogInterface dialog, int which) {
        // redirectIfNeeded is called only when forceUpdate is false. If it returns true, or if
        // forceUpdate is true, nothing else happens here: the login activity stays open and no
        // main screen starts.
        if (!forceUpdate && !login.redirectIfNeeded()) {
            final Bundle extras = new Bundle();
            extras.putString("loginResult", result);
            extras.putString("loginServerTime", serverTime);
            TradeHelper.startMainActivity(login, extras);
            login.finish();
        }
    }
}
