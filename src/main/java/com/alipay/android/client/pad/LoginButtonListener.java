/*
 * Click handler that submits the login by passing the bound AlipayGphoneLogin to its static
 * attemptLogin.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 提交登录
 *
 */
final class LoginButtonListener implements View.OnClickListener {
	private AlipayGphoneLogin login;

	LoginButtonListener(AlipayGphoneLogin login) {
		this.login = login;
	}
	@Override
	public final void onClick(View v) {
		AlipayGphoneLogin.attemptLogin(login);
	}
}
