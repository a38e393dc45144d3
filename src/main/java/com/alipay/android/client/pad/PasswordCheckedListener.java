/*
 * Switches the registration screen's login and pay password fields between plain and masked text
 * together, driven by the show-password checkbox.
 */
package com.alipay.android.client.pad;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 显示密码选择框：选中时登录密码和支付密码以明文显示，未选中时隐藏。
 */
final class PasswordCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	private AlipayRegister register;

	PasswordCheckedListener(AlipayRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			// A null transformation method shows the raw text. Unchecking gives each field a fresh
			// PasswordTransformationMethod to mask it again.
			register.loginPasswordEdit.setTransformationMethod(null);
			register.payPasswordEdit.setTransformationMethod(null);
		}
		else
		{
			register.loginPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
			register.payPasswordEdit.setTransformationMethod(new PasswordTransformationMethod());
		}
	}
}
