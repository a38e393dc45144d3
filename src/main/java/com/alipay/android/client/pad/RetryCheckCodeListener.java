/*
 * Dialog button handler used after a check-code image fails to load; whichever button it is set on
 * asks AlipayRegister for a new image, ignoring which.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 验证码图片获取失败对话框的确认按钮：重新获取验证码图片。
 */
final class RetryCheckCodeListener implements DialogInterface.OnClickListener
{
	private AlipayRegister register;

	RetryCheckCodeListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		register.fetchCheckCode();
	}
}
