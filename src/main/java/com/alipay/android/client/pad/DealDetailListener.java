/*
 * On click, opens the detail view and then requests a page, in that order, unless the activity's
 * pendingState is -5.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class DealDetailListener implements View.OnClickListener {
	private SubItemDealQueryActivity activity = null;
	
	DealDetailListener(final SubItemDealQueryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (activity.pendingState != -5) {
			activity.openDetail();
			activity.requestPage();
		}
	}
}
