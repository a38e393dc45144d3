/*
 * Switches the account query to tab 2 using outFilter as pageInfo. refreshList runs only while
 * outPageView is null, and switchTab then receives outPageView with the second flag set.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class QueryTab2Listener implements View.OnClickListener {
	private SubItemAccountQueryActivity activity = null;

	QueryTab2Listener(final SubItemAccountQueryActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.currentTab = 2;
		activity.pageInfo = activity.outFilter;
		if (activity.outPageView == null) {
			activity.refreshList();
		}
		SubItemAccountQueryActivity.switchTab(activity, false, true, false, activity.outPageView);
	}
}
