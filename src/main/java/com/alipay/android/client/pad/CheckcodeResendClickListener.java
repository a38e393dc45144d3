package com.alipay.android.client.pad;

import android.view.View;

/**
 * Delegates to resendCode; the clicked view is not used.
 */
final class CheckcodeResendClickListener implements View.OnClickListener
{
	private AlipayPhoneBindingCheckcode activity;

	CheckcodeResendClickListener(AlipayPhoneBindingCheckcode activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
        activity.resendCode();
	}
}
