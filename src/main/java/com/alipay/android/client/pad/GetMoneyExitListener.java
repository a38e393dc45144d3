/*
 * Exit button for the getmoney dialog. Stores the current time through PageTimeTracker, then
 * finishes the static currentActivity.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

import com.alipay.android.common.PageTimeTracker;

/**
 * exit listener for getmoney item. it records the exit time
 * 
 */
final class GetMoneyExitListener implements
		DialogInterface.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyExitListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PageTimeTracker.saveTime(activity, System.currentTimeMillis());
		// Finishes the static SubItemGetMoneyActivity.currentActivity, which need not be the held
		// activity.
		SubItemGetMoneyActivity.currentActivity.finish();
	}
}
