/*
 * Dialog button handler that opens the login screen, posts message 8 to the checker's handler,
 * then finishes the current activity.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {

    private ResponseChecker host;

    LoginRedirectClickListener(ResponseChecker host) {
        this.host = host;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(host.activity, AlipayGphoneLogin.class);
        host.activity.startActivity(intent);
        // The message is only enqueued, so the handler processes it later on its own thread.
        host.handler.sendEmptyMessage(8);
        host.activity.finish();
    }
}
