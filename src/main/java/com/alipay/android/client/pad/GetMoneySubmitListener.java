/*
 * Submit button handler that hands the held activity to the static
 * SubItemGetMoneyActivity.confirmSubmit; the clicked view is not read.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * handler for submit button in getmoney view
 * 
 */
final class GetMoneySubmitListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneySubmitListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SubItemGetMoneyActivity.confirmSubmit(activity);
	}
}
