/*
 * Dialog button handler that disables the activity's SMS button and starts its countdown;
 * CountdownHandler enables the button again when the countdown reaches zero.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ResendDialogClickListener implements DialogInterface.OnClickListener {
	private AlipayGetPasswordActivity activity;

	ResendDialogClickListener(AlipayGetPasswordActivity context) {
		this.activity = context;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		this.activity.getSmsButton.setEnabled(false);
		this.activity.startCountdown();
	}
}
