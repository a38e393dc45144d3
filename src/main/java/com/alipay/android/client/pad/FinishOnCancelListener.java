/*
 * Closes the AlipayLogin activity when the dialog it is attached to is cancelled.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	private AlipayLogin activity;

	FinishOnCancelListener(AlipayLogin context) {
		this.activity = context;
	}

	@Override
    public final void onCancel(DialogInterface dialog) {
		this.activity.finish();
	}
}
