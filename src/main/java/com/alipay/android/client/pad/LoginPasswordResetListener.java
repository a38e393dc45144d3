/*
 * Dialog button handler that sends the password-recovery screen back to its input form through
 * backToForm, whichever button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class LoginPasswordResetListener implements DialogInterface.OnClickListener {
	
	private AlipayGetLoginPassword parent = null;
	
	LoginPasswordResetListener(final AlipayGetLoginPassword parent){
		this.parent = parent;
	}
	
    @Override
    public final void onClick(final DialogInterface arg0, final int arg1)
    {
    	this.parent.backToForm();
    }

}
