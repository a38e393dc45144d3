package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private AlipayLogin c;

	FinishOnClickListener(AlipayLogin context) {
		this.c = context;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		this.c.finish();
	}
}
