package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * dialog click listener
 */
final class PayConfirmListener implements
		DialogInterface.OnClickListener {
	private SubItemPayActivity activity;

	PayConfirmListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
		// Any button calls onConfirm; which is ignored.
		SubItemPayActivity.onConfirm(activity);
	}
}
