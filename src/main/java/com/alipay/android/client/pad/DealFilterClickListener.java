/*
 * On click, shows the activity's managed dialog with id 1, the id the filter dialog listener later
 * dismisses.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class DealFilterClickListener implements View.OnClickListener {
	private SubItemDealQueryActivity activity = null;

	DealFilterClickListener(final SubItemDealQueryActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showDialog(1);
	}
}
