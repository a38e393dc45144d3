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
                if (this.login.contentView != null) {
                    try {
                        // Assumes contentView sits directly in a ListView whose own parent is a
                        // View; any other parent makes a cast throw, which the catch absorbs.
                        ListView listView = (ListView)this.login.contentView.getParent();
                        // A transparent cache colour hint under a white background keeps rows
                        // drawn during scrolling from showing a different cache colour.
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
                // A null bitmap skips the image update but still falls through to closing the
                // dialogs below.
                if (bitmap != null) {
                    // The bitmap is kept under the active login type; isTaobaoLogin wins if both
                    // flags are set, and with neither flag the image is shown but not stored.
                    if (this.login.isTaobaoLogin) {
                        AlipayGphoneLogin.markTaobaoCheckCodeShown(this.login);
                        this.login.taobaoCheckCodeBitmap = bitmap;
                    } else if (this.login.isAlipayLogin) {
                        AlipayGphoneLogin.markAlipayCheckCodeShown(this.login);
                        this.login.alipayCheckCodeBitmap = bitmap;
                    }
                    this.login.checkCodeLayout.setVisibility(View.VISIBLE);
                    AlipayGphoneLogin.applyCheckCodeImage(this.login, bitmap);
                    this.login.passwordEdit.setImeOptions(5);
                    this.login.checkCodeEdit.setText("");
                }
                // The loading dialog reference is cleared after dismissal so a later message
                // cannot dismiss it again; progressDialog is only dismissed, then the login view
                // is reset and the button re-enabled.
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
            default: {
                break;
            }
        }
        super.handleMessage(message);
    }
}
