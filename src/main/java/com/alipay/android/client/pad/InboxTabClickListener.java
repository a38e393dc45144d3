/*
 * Switches the message screen to the remind tab. It hides the empty view, sets both tab flags and
 * button states, then fetches remind and system data.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class InboxTabClickListener implements OnClickListener {
	private AlipayMsgActivity activity;

	InboxTabClickListener(AlipayMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The guard makes a click on an already selected remind tab do nothing, so no repeat fetch
		// starts.
		if ((view.getId() == activity.remindButton.getId())
				&& (!activity.remindTabSelected)) {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.remindTabSelected = true;
			activity.systemTabActive = false;
			activity.remindButton.setSelected(true);
			activity.systemButton.setSelected(false);
			activity.fetchRemindList();
			activity.fetchSystemMessages();
		}
	}
}
