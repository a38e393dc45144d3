/*
 * Makes the registration screen's agreement web view visible and loads the agreement address from
 * AppConfig; every click loads the page again.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 点击"阅读协议"：显示协议WEB页面并加载协议地址。
 */
final class ProtocolClickListener implements View.OnClickListener
{
	private AlipayRegister register;

	ProtocolClickListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onClick(View v)
	{
		register.webView.setVisibility(View.VISIBLE);
		register.webView.loadUrl(AppConfig.getAgreementUrl());
	}
}
