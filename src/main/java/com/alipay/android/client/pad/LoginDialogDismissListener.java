/*
 * Dialog button handler that opens the main screen with empty login extras and then finishes the
 * login activity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.android.client.pad.apad.TradeHelper;

final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private AlipayGphoneLogin login;

    LoginDialogDismissListener(AlipayGphoneLogin login, Activity activity) {
        this.login = login;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        final Bundle extras = new Bundle();
        // Both keys are put with null values, so the main screen receives the keys with no values.
        extras.putString("extraData", null);
        extras.putString("loginServerTime", null);
        TradeHelper.startMainActivity(activity, extras);
        // Runs after startMainActivity, so the login screen closes only once the main screen
        // launch has been issued.
        login.finish();
    }
}
