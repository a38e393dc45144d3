package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 注册成功对话框的确认按钮：关闭注册页面。
 */
final class RegisterSuccessListener implements DialogInterface.OnClickListener
{
	private AlipayRegister register;

	RegisterSuccessListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		register.finish();
	}
}
