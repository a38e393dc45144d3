package com.alipay.android.client.pad;

import android.view.View;

/**
 * Every click hands off to the activity's withdraw submit.
 */
final class OutputClickListener implements View.OnClickListener {
	private SubItemAccountOutputActivity activity = null;

	OutputClickListener(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		SubItemAccountOutputActivity.submitOutput(activity);
	}
}
