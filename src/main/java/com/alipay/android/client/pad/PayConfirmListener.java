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
		// Any button sends the add-contact request; which is ignored.
		new PayAccountSubmitListener(activity).onClick(arg0, which);
	}
}
