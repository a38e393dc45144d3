/*
 * Help link on the withdraw screen. A click starts the help activity on top of it without closing
 * the withdraw screen.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

/**
 * This class is for clicking help.
 * 
 *
 */
 final class HelpClickListener implements View.OnClickListener {
	
	private SubItemAccountOutputActivity activity;
	
	HelpClickListener(SubItemAccountOutputActivity activity){
		this.activity = activity;
	}

    @SuppressWarnings("static-access")
	public final void onClick(final View view) {
        Intent helpIntent = new Intent(activity, AlipayHelp.class);
        activity.startActivity(helpIntent);
    }
}
