/*
 * Click handler that opens registration through AlipayGphoneLogin.openRegister for the bound login
 * screen.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 注册
 *
 */
final class LoginOptionListener implements View.OnClickListener {
	private AlipayGphoneLogin login;
	LoginOptionListener(AlipayGphoneLogin login) {
		this.login = login;
	}
	@Override
	public final void onClick(View v) {
		AlipayGphoneLogin.openRegister(login);
	}
}
