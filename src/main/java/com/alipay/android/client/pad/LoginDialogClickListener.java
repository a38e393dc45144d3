package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class LoginDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    private AlipayLogin login = null;

    LoginDialogClickListener(AlipayLogin login) {
        this.login = login;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Every dialog button leads to addShortcut. The which argument is not checked.
        AlipayLogin.addShortcut(login);
    }
}
