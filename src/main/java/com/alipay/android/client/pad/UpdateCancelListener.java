/*
 * Restores the login screen after the user declines the update dialog: clearing requestPending and
 * making loginButton clickable again lets the next tap start a new login attempt.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * The user declined the secure-pay update: the login screen takes a new attempt.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
    private AlipayGphoneLogin login;

    UpdateCancelListener(AlipayGphoneLogin login) {
        this.login = login;
    }

    public final void onClick(DialogInterface dialog, int which) {
        login.requestPending = false;
        login.loginButton.setClickable(true);
    }
}
