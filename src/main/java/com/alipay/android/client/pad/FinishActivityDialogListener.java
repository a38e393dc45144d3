/*
 * Dialog button handler that finishes the phone binding checkcode activity; the dialog and the
 * button index are ignored.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishActivityDialogListener implements DialogInterface.OnClickListener
{
	private AlipayPhoneBindingCheckcode activity;

	FinishActivityDialogListener(AlipayPhoneBindingCheckcode activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
