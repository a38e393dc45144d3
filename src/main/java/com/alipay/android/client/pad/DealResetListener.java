/*
 * On dialog confirm, clears the deal filter first and then calls resetForTab, whereas the confirm
 * listener only resets.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DealResetListener implements DialogInterface.OnClickListener {
	private SubItemDealQueryActivity activity = null;

	DealResetListener(final SubItemDealQueryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.clearFilter();
		activity.resetForTab();
	}

}
