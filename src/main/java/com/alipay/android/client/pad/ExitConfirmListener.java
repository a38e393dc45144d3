package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 退出注册确认对话框的确认按钮：关闭注册页面。
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener
{
	private AlipayRegister register;

	ExitConfirmListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		register.finish();
	}
}
