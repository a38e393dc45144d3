/*
 * Dialog button handler that calls the cash register's submit for any button, so submission starts
 * only once the dialog is confirmed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class RegisterConfirmListener implements DialogInterface.OnClickListener {
	
	private AlipayCashRegister owner;
	
	RegisterConfirmListener(AlipayCashRegister alipayCashRegister) {
		this.owner = alipayCashRegister;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        owner.submit();
    }
}
