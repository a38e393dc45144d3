/*
 * Click handler for the register button; it ignores the clicked view and runs
 * AlipayRegister.submitRegister.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 注册按钮：校验输入并提交注册。
 */
final class RegisterSubmitListener implements View.OnClickListener
{
	private AlipayRegister register;

	RegisterSubmitListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onClick(View v)
	{
		AlipayRegister.submitRegister(register);
	}
}
