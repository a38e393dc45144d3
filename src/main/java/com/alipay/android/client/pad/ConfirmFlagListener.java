/*
 * Dialog button handler that sets the checker's needRelogin flag when the response status is 202;
 * for any other status the click does nothing.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ConfirmFlagListener implements DialogInterface.OnClickListener {
	
	private ResponseChecker owner;
	private final ResponseData result;
	
	ConfirmFlagListener(ResponseChecker responseChecker, ResponseData phoneBindingResult) {
		this.owner = responseChecker;
		this.result = phoneBindingResult;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        // The status is read when the button is clicked, from the ResponseData held since
        // construction.
        if (result.status == 202) {
            owner.needRelogin = true;
        }
    }
}
