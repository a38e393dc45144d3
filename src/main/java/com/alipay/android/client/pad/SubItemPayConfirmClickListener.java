/*
 * Dialog button handler that runs SubItemPayActivity.doConfirmSubmit on each click; the dialog and
 * the chosen button are not examined.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SubItemPayConfirmClickListener implements DialogInterface.OnClickListener {
    private SubItemPayActivity activity;

    SubItemPayConfirmClickListener(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

	activity.doConfirmSubmit();
    }

}
