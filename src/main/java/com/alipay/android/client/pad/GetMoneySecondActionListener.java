/*
 * Click handler that passes the held activity to the static
 * SubItemGetMoneyActivity.onSecondAction; it keeps no other state.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * button listener for getmoney view
 * 
 */
final class GetMoneySecondActionListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneySecondActionListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SubItemGetMoneyActivity.onSecondAction(activity);
	}
}
