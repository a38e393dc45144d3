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
		// Same action as PayHelpClickListener: both show help.
		InputValidator2.showHelp(activity);
	}
}
