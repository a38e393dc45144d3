/*
 * Dialog button handler that closes the account-binding screen by calling its finish. The which
 * argument is ignored, so any button it is attached to does the same.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class BindingFinishClickListener implements DialogInterface.OnClickListener {

	private AlipayAccountBindingChoice parent = null;
	
	BindingFinishClickListener(final AlipayAccountBindingChoice parent){
		this.parent = parent;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
    {
        this.parent.finish();
    }

}
