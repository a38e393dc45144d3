/*
 * Dialog button handler that calls finish on the AlipayAccountBindingChoice given at construction,
 * regardless of which button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 结束AlipayAccountBindingChoice Activity
 * 
 */
final class FinishActivityClickListener implements DialogInterface.OnClickListener {
	private AlipayAccountBindingChoice choice;

	FinishActivityClickListener(AlipayAccountBindingChoice choice) {
		super();
		this.choice = choice;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// 结束activity
		choice.finish();
	}
}
