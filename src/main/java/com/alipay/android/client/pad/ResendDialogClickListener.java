package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class ResendDialogClickListener implements DialogInterface.OnClickListener {
	private AlipayGetPasswordActivity c;

	ResendDialogClickListener(AlipayGetPasswordActivity context) {
		this.c = context;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		this.c.getSmsButton.setEnabled(false);
		this.c.startCountdown();
	}
}
