/*
 * Closes the AlipayLogin activity when any button of the attached dialog is clicked, whichever
 * button it is.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private AlipayLogin activity;

	FinishOnClickListener(AlipayLogin context) {
		this.activity = context;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
