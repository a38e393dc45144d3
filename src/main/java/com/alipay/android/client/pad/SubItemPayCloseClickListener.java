/*
 * Dialog button handler that ends SubItemPayActivity by calling finish on it, with no result set
 * and nothing else changed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SubItemPayCloseClickListener implements DialogInterface.OnClickListener {
    private SubItemPayActivity activity;

    SubItemPayCloseClickListener(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	// The activity finishes whether logged in or not.
	if (AppConfig.loggedIn) {
	    activity.finish();
	} else {
	    activity.finish();
	}
    }

}
