/*
 * Forwards clicks on the withdraw button to the owning withdraw screen, which does all of the work
 * in its doWithDraw method.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * This class is for account output click button.
 * 
 *
 */
final class AccountOutputClickListener implements View.OnClickListener {
	
	private SubItemAccountOutputActivity activity;
	
	AccountOutputClickListener(SubItemAccountOutputActivity activity){
		this.activity = activity;
	}

	public final void onClick(final View view) {
		activity.doWithDraw();
	}
}
