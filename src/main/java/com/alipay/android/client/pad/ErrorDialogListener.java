/*
 * Dialog button handler that finishes the checker's activity only when its last result status was
 * 608; for any other status the activity stays open.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {
	
	private ResponseChecker owner;
	
	ErrorDialogListener(ResponseChecker responseChecker) {
		this.owner = responseChecker;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.resultStatus == 608) {
            owner.activity.finish();
        }
    }
}
