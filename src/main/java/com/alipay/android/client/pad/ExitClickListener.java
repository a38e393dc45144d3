/*
 * Dialog button handler that finishes the activity owned by the given ResponseChecker, whichever
 * button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
	
	private ResponseChecker parent = null;
	
	ExitClickListener(final ResponseChecker parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(final DialogInterface arg0, final int arg1)
    {
		// Finish up self.
		this.parent.activity.finish();
    }

}
