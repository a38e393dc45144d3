/*
 * Ties the register button's enabled state directly to the checkbox, changing the held
 * AlipayRegister's registerButton on every toggle.
 */
package com.alipay.android.client.pad;

import android.widget.CompoundButton;

/**
 * 同意协议选择框：选中时注册按钮可用，未选中时不可用。
 */
final class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	private AlipayRegister register;

	AgreeCheckedListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		register.registerButton.setEnabled(isChecked);
	}
}
