/*
 * Login click handler that shows a please-wait progress dialog and asks the login activity for the
 * check code that matches the selected login type.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 登录按钮点击监听.
 */
final class LoginButtonClickListener implements View.OnClickListener {
    private AlipayGphoneLogin login = null;

    LoginButtonClickListener(AlipayGphoneLogin login) {
        this.login = login;
    }

    public void onClick(View view) {
        // A non-null progressDialog blocks repeat clicks, so the field must be set back to null
        // before this button works again.
        if (login.progressDialog == null) {
            login.progressDialog = PadRequestManager.showProgressDialog(login, login.getResources()
                    .getString(R.string.PleaseWait));
            // If neither type flag is set, the dialog still shows but no check code is requested.
            if (login.isTaobaoLogin) {
                login.showCheckCode(login.checkCodeUrl);
            } else if (login.isAlipayLogin) {
                login.showCheckCode(login.loginCheckCodeUrl);
            }
        }
    }
}
