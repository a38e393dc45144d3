package com.alipay.android.client.pad;

import android.view.View;

/**
 * 弹出登录选项按钮
 *
 */
final class LoginOptionListener implements View.OnClickListener {
	private AlipayGphoneLogin login;
	LoginOptionListener(AlipayGphoneLogin login) {
		this.login = login;
	}
	@Override
	public final void onClick(View v) {
		AlipayGphoneLogin.showLoginOptions(login);
	}
}
