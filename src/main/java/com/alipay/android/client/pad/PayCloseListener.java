/*
 * On any button of the payment result dialog, finishes the held SubItemPayActivity; the which
 * argument is ignored.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 *cancel payment result dialog
 * 
 */
final class PayCloseListener implements
		DialogInterface.OnClickListener {

	private SubItemPayActivity activity;

	PayCloseListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.finish();
	}
}
