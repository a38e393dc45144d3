/*
 * Dialog button handler that returns to the first page: it clears the fields, shows firstPage (0
 * is VISIBLE), hides secondView (4 is INVISIBLE), focuses the result field and refreshes the
 * totals.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class GetMoneyDialogListener implements DialogInterface.OnClickListener
{
	private SubItemGetMoneyActivity activity;

	GetMoneyDialogListener(SubItemGetMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		SubItemGetMoneyActivity.clearFields(activity);
		activity.firstPage.setVisibility(0);
		activity.secondView.setVisibility(4);
		activity.getResultEditText.requestFocus();
		SubItemGetMoneyActivity.refreshTotals(activity);
	}
}
