package com.alipay.android.client.pad;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

final class BitmapMessageHandler
extends Handler {
    private AlipayGphoneLogin login;

    BitmapMessageHandler(AlipayGphoneLogin alipayGphoneLogin) {
        this.login = alipayGphoneLogin;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -16711936: {
                if (this.login.dropdownItemView != null) {
                    try {
                        ListView listView = (ListView)this.login.dropdownItemView.getParent();
                        listView.setCacheColorHint(Color.parseColor("#00000000"));
                        listView.setBackgroundColor(Color.parseColor("#ffffffff"));
                        ((View)listView.getParent()).setBackgroundColor(Color.parseColor("#ffffffff"));
                    }
                    catch (Exception exception) {
                        // the item is not shown in a list; the colours stay as they are
                    }
                }
                break;
            }
            case -16711935: {
                Bitmap bitmap = (Bitmap)message.obj;
                if (bitmap != null) {
                    if (this.login.isTaobaoLogin) {
                        AlipayGphoneLogin.recycleTaobaoCaptcha(this.login);
                        this.login.taobaoCaptcha = bitmap;
                    } else if (this.login.isAlipayLogin) {
                        AlipayGphoneLogin.recycleAlipayCaptcha(this.login);
                        this.login.alipayCaptcha = bitmap;
                    }
                    this.login.captchaLayout.setVisibility(0);
                    AlipayGphoneLogin.showCaptcha(this.login, bitmap);
                    this.login.passwordEdit.setImeOptions(5);
                    this.login.captchaInput.setText("");
                }
                if (this.login.waitDialog != null) {
                    this.login.waitDialog.dismiss();
                    this.login.waitDialog = null;
                }
                if (this.login.progressDialog != null) {
                    this.login.progressDialog.dismiss();
                    AlipayGphoneLogin.resetLoginView(this.login);
                    this.login.loginButton.setClickable(true);
                }
                break;
            }
            default: {
                break;
            }
        }
        super.handleMessage(message);
    }
}
