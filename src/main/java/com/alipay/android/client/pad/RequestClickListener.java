/*
 * Click handler that submits the login password using the activity's current action name.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class RequestClickListener implements View.OnClickListener {

	private AlipayGetPasswordActivity activity;
	
	RequestClickListener(AlipayGetPasswordActivity a) {
		this.activity = a;
	}

	@Override
    public final void onClick(View v) {
		this.activity.submitLoginPassword(this.activity.getActionName());
	}
	
}
