/*
 * Each click starts AlipayGphoneLogin from the stored AlipayLogin activity, with no extras on the
 * intent.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class LoginLaunchClickListener implements View.OnClickListener {
    private AlipayLogin login = null;

    LoginLaunchClickListener(AlipayLogin login) {
        this.login = login;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(login, AlipayGphoneLogin.class);
        login.startActivity(intent);
    }
}
