package com.alipay.android.client.pad;

import android.view.View;

final class OutputActionListener implements View.OnClickListener {
	private SubItemAccountOutputActivity activity = null;

	OutputActionListener(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every click opens the help screen through the activity.
	 */
	public final void onClick(View view) {
		SubItemAccountOutputActivity.openHelp(activity);
	}
}
