/*
 * Switches the account query to the all tab: sets tab 0 and makes the all filter the current
 * pageInfo. pageInfo is set before refreshList, which runs only while allPageView is still null;
 * switchTab then receives allPageView as read after that.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class QueryAllTabListener implements View.OnClickListener {
	private SubItemAccountQueryActivity activity = null;

	QueryAllTabListener(final SubItemAccountQueryActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.currentTab = 0;
		activity.pageInfo = activity.allFilter;
		if (activity.allPageView == null) {
			activity.refreshList();
		}
		SubItemAccountQueryActivity.switchTab(activity, true, false, false, activity.allPageView);
	}
}
