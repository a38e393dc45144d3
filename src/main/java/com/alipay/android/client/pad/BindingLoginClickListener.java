/*
 * Click handler that starts the account-binding flow on the owning screen without consulting the
 * clicked view.
 */
package com.alipay.android.client.pad;

import android.view.View;

/* (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
final class BindingLoginClickListener implements View.OnClickListener {
	
	private AlipayAccountBindingChoice parent = null;
	
	BindingLoginClickListener(final AlipayAccountBindingChoice parent){
		this.parent = parent;
	}
	
	@Override
	public final void onClick(final View v)
    {
        this.parent.startBinding();
    }

}
