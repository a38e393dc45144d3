package com.alipay.android.client.pad;

import android.view.View;

/**
 * button listener for getmoney view
 * 
 */
final class GetMoneyThirdActionListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyThirdActionListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the static pickContact, passing the held activity.
		SubItemGetMoneyActivity.pickContact(activity);
	}
}
