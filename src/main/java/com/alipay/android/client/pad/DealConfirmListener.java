/*
 * On dialog confirm, calls the deal activity's resetForTab; the dialog and the button pressed are
 * not used.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DealConfirmListener implements DialogInterface.OnClickListener {
	private SubItemDealQueryActivity activity = null;

	DealConfirmListener(final SubItemDealQueryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.resetForTab();
	}
}
