/*
 * Finishes the held payment activity on any button. Both branches of the debugMode check call
 * finish, so the flag does not change the result.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * exit listener for payment result
 * 
 */
final class PayExitListener implements
		DialogInterface.OnClickListener {

	private SubItemPayActivity activity;

	PayExitListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (AppConfig.debugMode) {
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
