/*
 * Dialog button handler with an empty body, so pressing the button only lets the dialog close by
 * default.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 什么都不做
 * 
 *
 */
final class NoOpDialogListener3 implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
