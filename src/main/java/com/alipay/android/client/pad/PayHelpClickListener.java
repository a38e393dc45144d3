package com.alipay.android.client.pad;

import android.view.View;

/**
 * button handler for help in payment item
 * 
 */
final class PayHelpClickListener implements View.OnClickListener {

	private SubItemPayActivity activity;

	PayHelpClickListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The phone icon picks a phone contact for the SMS field (request code 2).
		StreamUtil.pickContact(activity, 2);
	}
}
