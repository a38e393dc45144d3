package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.view.View;

/**
 * shows the input layout again after confirmation
 * 
 */
final class GetMoneyConfirmListener implements
		DialogInterface.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyConfirmListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// clearRows runs before the input layout is shown again, and resetStage runs only
		// after focus is back in the memo field.
		SubItemGetMoneyActivity.clearRows(activity);
		activity.inputLayout.setVisibility(View.VISIBLE);
		activity.resultScroll.setVisibility(View.INVISIBLE);
		activity.groupMemoInput.requestFocus();

		SubItemGetMoneyActivity.resetStage(activity);
	}
}
