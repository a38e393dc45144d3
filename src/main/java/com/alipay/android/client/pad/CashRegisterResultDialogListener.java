/*
 * Dialog button handler that sets the cash register activity's result to -1, the value of
 * Activity.RESULT_OK, and then finishes it, so the result is in place before the activity closes.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

//收银台结果回调
final class CashRegisterResultDialogListener implements DialogInterface.OnClickListener
{
	private AlipayCashRegister register;

	CashRegisterResultDialogListener(AlipayCashRegister register)
	{
		this.register = register;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		register.setResult(-1);
		register.finish();
	}
}
