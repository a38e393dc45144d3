package com.alipay.android.client.pad;

import android.view.View;

/**
 * help click handler for the payment item
 * 
 */
final class PayInfoClickListener implements View.OnClickListener {

	private SubItemPayActivity activity;

	PayInfoClickListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The payee icon picks a payee from the contact list (request code 1).
		activity.openContacts();
	}
}
