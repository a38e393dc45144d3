/*
 * Adds one more row to the getmoney form through addRows(1, 0.00d) while rowViews holds fewer than
 * 20 entries.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * click listener for add button, it adds submit item views
 * 
 */
final class GetMoneyAddItemListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyAddItemListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.rowViews.size() < 20) {
			activity.addRows(1, 0.00d);
		} else {
			// At 20 rows, shows an alert with the getmoney_max text and a single OK button, and
			// adds nothing.
			PadRequestManager.showAlertDialog(activity,
					R.drawable.ic_dialog_alert, activity.getResources()
							.getString(R.string.warm_prompt), activity
							.getResources().getString(R.string.getmoney_max),
					activity.getResources().getString(R.string.ok), null,
					null, null);
		}
	}
}
