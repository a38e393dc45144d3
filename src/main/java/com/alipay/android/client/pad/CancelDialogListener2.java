/*
 * Dialog button listener with an empty body, so a click adds no action of its own.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * empty cancel listener
 * 
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
