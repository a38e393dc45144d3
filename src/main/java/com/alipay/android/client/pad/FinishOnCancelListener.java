package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	private AlipayLogin c;

	FinishOnCancelListener(AlipayLogin context) {
		this.c = context;
	}

	@Override
    public final void onCancel(DialogInterface dialog) {
		this.c.finish();
	}
}
