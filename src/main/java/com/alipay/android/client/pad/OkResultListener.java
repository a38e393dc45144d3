/*
 * Dialog button handler that ends the owner's activity with RESULT_OK for any button, the
 * counterpart of CancelResultListener, which reports code 1.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;

final class OkResultListener implements DialogInterface.OnClickListener {
	
	private AlipayPhoneBindingCheckcode owner;
	
	OkResultListener(AlipayPhoneBindingCheckcode alipayPhoneBindingCheckcode) {
		this.owner = alipayPhoneBindingCheckcode;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        // The result must be set before finish so that it reaches the calling activity.
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
