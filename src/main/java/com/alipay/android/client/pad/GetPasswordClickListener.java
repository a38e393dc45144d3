/*
 * Click handler that passes the press straight to AlipayGetPasswordActivity.onSubmit.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class GetPasswordClickListener implements View.OnClickListener {

	private AlipayGetPasswordActivity activity;
	
	GetPasswordClickListener(AlipayGetPasswordActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.onSubmit();
	}
}
