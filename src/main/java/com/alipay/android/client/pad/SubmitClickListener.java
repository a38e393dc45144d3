/*
 * Click handler that submits the SMS code typed in smsCodeEdit together with the activity's
 * previous action name.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	private AlipayGetPasswordActivity activity;

	SubmitClickListener(AlipayGetPasswordActivity a) {
		this.activity = a;
	}

	@Override
    public final void onClick(View v) {
		this.activity.submitCheckCode(this.activity.getPreActionName(),
				this.activity.smsCodeEdit.getText().toString());
	}
}
