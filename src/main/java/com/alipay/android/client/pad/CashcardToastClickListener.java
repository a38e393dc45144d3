/*
 * Dialog list handler that shows a short toast with the bank name at the chosen position. id
 * indexes the bankNames array of the list listener's mManage screen, so it must lie within that
 * array.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.widget.Toast;

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
final class CashcardToastClickListener implements DialogInterface.OnClickListener {

	private CashcardListClickListener parent = null;
	
	CashcardToastClickListener(final CashcardListClickListener parent){
		super();
		this.parent = parent;
	}
	
    @Override
    public final void onClick(final DialogInterface dialog, final int id)
    {
    	Toast.makeText(this.parent.mManage.getApplicationContext(), this.parent.mManage.bankNames[id],
                Toast.LENGTH_SHORT).show();
    }

}
