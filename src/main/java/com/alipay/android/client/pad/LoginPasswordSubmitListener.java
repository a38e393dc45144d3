/*
 * Submit handler for the password-recovery form. It sets the screen's step to 1, hides the
 * keyboard for both fields, and then submits the account and password text with the kind "login".
 * Because step is set first, it is already 1 when submitAccountReset runs.
 */
package com.alipay.android.client.pad;

import android.view.View;

/* (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
final class LoginPasswordSubmitListener implements View.OnClickListener {
	
	private AlipayGetLoginPassword parent = null;
	
	LoginPasswordSubmitListener(final AlipayGetLoginPassword parent){
		this.parent = parent;
	}
	
    @Override
    public final void onClick(final View v)
    {
    	this.parent.step = 1;
    	StreamUtil.hideKeyboard(this.parent, this.parent.accountEdit);
    	StreamUtil.hideKeyboard(this.parent, this.parent.passwordEdit);
        this.parent.submitAccountReset(this.parent.accountEdit.getText().toString(), this.parent.passwordEdit.getText().toString(), "login");
    }

}
