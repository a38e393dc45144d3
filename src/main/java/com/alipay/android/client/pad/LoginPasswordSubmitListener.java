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
    	this.parent.stage = 1;
    	StreamUtil.hideKeyboard(this.parent, this.parent.phoneEdit);
    	StreamUtil.hideKeyboard(this.parent, this.parent.checkCodeEdit);
        this.parent.sendRequest(this.parent.phoneEdit.getText().toString(), this.parent.checkCodeEdit.getText().toString(), "login");
    }

}
