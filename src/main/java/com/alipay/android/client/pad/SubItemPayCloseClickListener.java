package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SubItemPayCloseClickListener implements DialogInterface.OnClickListener {
    private SubItemPayActivity activity;

    SubItemPayCloseClickListener(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	// The activity finishes in both offline and online mode.
	if (AppConfig.offlineMode) {
	    activity.finish();
	} else {
	    activity.finish();
	}
    }

}
