/*
 * Dialog button handler that ends SubItemPayActivity through finish; the dialog and the button
 * pressed are not examined.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SubItemPayFinishClickListener implements DialogInterface.OnClickListener {
    private SubItemPayActivity activity;

    SubItemPayFinishClickListener(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.finish();
	activity.finish();
    }

}
