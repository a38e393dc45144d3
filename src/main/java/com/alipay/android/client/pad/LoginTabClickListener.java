/*
 * Switches the login form to the Taobao account type when its tab is clicked. It updates both type
 * flags, saves the choice, swaps the tab selection, sets the keyboard action and labels, and
 * adjusts the account padding.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * 选项卡点击监听.
 */
final class LoginTabClickListener implements View.OnClickListener {
    private AlipayGphoneLogin login = null;

    LoginTabClickListener(AlipayGphoneLogin login) {
        this.login = login;
    }

    public void onClick(View view) {
        // A click while the Taobao type is already active is ignored.
        if (!login.isTaobaoLogin) {
            login.isTaobaoLogin = true;
            login.isAlipayLogin = false;
            login.saveLoginType();
            login.alipayTabButton.setSelected(false);
            login.taobaoTabButton.setSelected(true);
            // The keyboard action follows whether the Taobao check code is shown: Next when it is,
            // Done when it is not.
            if (login.taobaoCheckCodeShown) {
                login.passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                login.passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            // Called after the flags change, so it works with the new login type.
            login.switchLoginType();
            login.accountLabel.setText(R.string.TaobaoAccount);
            login.passwordLabel.setText(R.string.LoginPassword);
            login.adjustAccountPadding();
        }
    }
}
