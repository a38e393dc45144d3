/*
 * Switches the login screen into Alipay mode, updating the mode flags, saved login type, tab
 * selection, password IME action, field labels and account padding together.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * 切换到支付宝登录
 *
 */
final class LoginModeSwitchListener implements View.OnClickListener {
	private AlipayGphoneLogin login;
	LoginModeSwitchListener(AlipayGphoneLogin login) {
		this.login = login;
	}
	@Override
	public final void onClick(View v) {
		// Does nothing when Alipay mode is already active, so repeated taps don't run the switch
		// again.
		if (!login.isAlipayLogin) {
			login.isTaobaoLogin = false;
			login.isAlipayLogin = true;

			login.saveLoginType();
			login.alipayTabButton.setSelected(true);
			login.taobaoTabButton.setSelected(false);

			// When a check-code field is shown, the keyboard action moves to the next field;
			// otherwise it finishes input.
			if (login.alipayCheckCodeShown)
				login.passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			else
				login.passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

			login.switchLoginType();

			// 更新账户标签
			login.accountLabel.setText(R.string.AccountInputAccountNumber);
			login.passwordLabel.setText(R.string.LoginPassword);

			login.adjustAccountPadding();
		}
	}
}
