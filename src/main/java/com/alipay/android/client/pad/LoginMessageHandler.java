package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class LoginMessageHandler
extends Handler {
    private AlipayGphoneLogin login;

    LoginMessageHandler(AlipayGphoneLogin alipayGphoneLogin) {
        this.login = alipayGphoneLogin;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 442) {
            // handle the request message only once until a response arrives
            if (!this.login.requestPending) {
                this.login.requestPending = true;
                AlipayGphoneLogin.handleUpdateCheckResult(this.login, message);
            }
        } else {
            // For every code but 442, message.obj must be a ResponseData or null, or this cast
            // throws before anything else runs.
            ResponseData response = (ResponseData)message.obj;
            AlipayGphoneLogin.handleResponse(this.login, message);
            this.login.requestPending = false;
            switch (message.what) {
                case 0: {
                    AlipayGphoneLogin.continueLogin(this.login);
                    break;
                }
                case 10: {
                    AlipayGphoneLogin.handleLoginResult(this.login, response);
                    break;
                }
                // Any code other than 0 and 10 ends the attempt: dialogs close and the login
                // button becomes clickable again.
                default: {
                    if (this.login.loadingDialog != null) {
                        this.login.loadingDialog.dismiss();
                        this.login.loadingDialog = null;
                    }
                    if (this.login.progressDialog != null) {
                        this.login.progressDialog.dismiss();
                        AlipayGphoneLogin.resetLoginView(this.login);
                        this.login.loginButton.setClickable(true);
                    }
                    break;
                }
            }
        }
        super.handleMessage(message);
    }
}
