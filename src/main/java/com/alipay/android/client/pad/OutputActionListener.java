package com.alipay.android.client.pad;

import android.view.View;

final class OutputActionListener implements View.OnClickListener {
	private SubItemAccountOutputActivity activity = null;

	OutputActionListener(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	/**
	 * Every click issues a new data request through the activity.
	 */
	public final void onClick(View view) {
		activity.requestData();
	}
}
