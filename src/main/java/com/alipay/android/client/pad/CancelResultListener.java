/*
 * Dialog button handler that ends the owner's activity with result code 1 for any button, so the
 * caller sees 1 instead of RESULT_OK (-1).
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class CancelResultListener implements DialogInterface.OnClickListener {
	
	private AlipayPhoneBindingCheckcode owner;
	
	CancelResultListener(AlipayPhoneBindingCheckcode alipayPhoneBindingCheckcode) {
		this.owner = alipayPhoneBindingCheckcode;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.setResult(1);
        owner.activity.finish();
    }
}
