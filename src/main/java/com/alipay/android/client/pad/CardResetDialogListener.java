/*
 * Dialog button handler that removes the card container's views, resets the card state and the
 * action button, and then shows a progress dialog with the please-wait text.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class CardResetDialogListener implements DialogInterface.OnClickListener
{
	private SubItemCardActivity activity;

	CardResetDialogListener(SubItemCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.cardContainer.removeAllViews();
		SubItemCardActivity.resetCards(activity);
		PadRequestManager.resetButton(activity.actionButton);
		SubItemCardActivity.showProgress(activity, activity.getResources()
				.getString(R.string.PleaseWait));
	}

}
