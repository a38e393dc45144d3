/*
 * Switches the account query to tab 3 using inFilter as pageInfo. refreshList runs only while
 * inPageView is null, and switchTab then receives inPageView with the third flag set.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class QueryTab3Listener implements View.OnClickListener {
	private SubItemAccountQueryActivity activity = null;

	QueryTab3Listener(final SubItemAccountQueryActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.currentTab = 3;
		activity.pageInfo = activity.inFilter;
		if (activity.inPageView == null) {
			activity.refreshList();
		}
		SubItemAccountQueryActivity.switchTab(activity, false, false, true, activity.inPageView);
	}
}
