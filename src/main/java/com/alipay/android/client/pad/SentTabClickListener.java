/*
 * Switches the message screen to the system tab. It hides the empty view, sets both tab flags and
 * button states, then refreshes the local system list and requests system messages.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class SentTabClickListener implements OnClickListener {
	private AlipayMsgActivity activity;

	SentTabClickListener(AlipayMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The guard makes a click on an already active system tab do nothing, so no repeat request
		// starts.
		if ((view.getId() == activity.systemButton.getId())
				&& (!activity.systemTabActive)) {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.systemTabActive = true;
			activity.remindTabSelected = false;
			activity.systemButton.setSelected(true);
			activity.remindButton.setSelected(false);
			activity.refreshSystemList();
			activity.requestSystemMessages();
		}
	}
}
