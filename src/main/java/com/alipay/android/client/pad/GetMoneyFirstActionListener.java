package com.alipay.android.client.pad;

import android.view.View;

/**
 * button listener for getmoney view
 * 
 */
final class GetMoneyFirstActionListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyFirstActionListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the static pickContact, passing the held activity.
		SubItemGetMoneyActivity.pickContact(activity);
	}
}
