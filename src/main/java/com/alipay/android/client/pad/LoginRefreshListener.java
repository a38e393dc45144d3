/*
 * Click handler that opens password retrieval via AlipayGphoneLogin.openRetrievePassword for the
 * bound login screen.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 找回登录密码
 *
 */
final class LoginRefreshListener implements View.OnClickListener {
	private AlipayGphoneLogin login;
	LoginRefreshListener(AlipayGphoneLogin login) {
		this.login = login;
	}
	@Override
	public final void onClick(View v) {
		AlipayGphoneLogin.openRetrievePassword(login);
	}
}
