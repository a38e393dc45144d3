/*
 * Dialog button handler that stamps the withdraw screen's page time with the current clock and
 * then closes that screen.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

import com.alipay.android.common.PageTimeTracker;

/**
 * This class records the current time and closes the withdraw screen.
 * 
 *
 */
final class AccountOutputExitListener implements DialogInterface.OnClickListener {
	
	private SubItemAccountOutputActivity activity;
	
	AccountOutputExitListener(SubItemAccountOutputActivity activity){
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		// The timestamp is saved before finish is called, so the tracker holds the moment of exit.
		PageTimeTracker.saveTime(activity, System.currentTimeMillis());
		activity.finish();
	}
}
