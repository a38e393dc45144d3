/*
 * Click handler that opens the AlipayRegister screen from the given activity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/* (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
final class RegisterClickListener implements View.OnClickListener {
	private Activity parent = null;
	
	RegisterClickListener(final Activity parent){
		this.parent = parent;
	}
	
    @Override
    public final void onClick(final View v)
    {
        this.parent.startActivity(new Intent(this.parent, AlipayRegister.class));
    }

}
