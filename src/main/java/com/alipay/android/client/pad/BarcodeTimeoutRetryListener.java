/*
 * Confirm button of the timeout alert raised when the 1020 timer runs out. It reloads the barcode
 * page through the handler's display.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * This class is for the wait time out.
 * 
 *
 */
final class BarcodeTimeoutRetryListener implements DialogInterface.OnClickListener {

	private BarcodeHandler holder;
	
	BarcodeTimeoutRetryListener(BarcodeHandler holder) {
		this.holder = holder;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		holder.display.reloadPage();
	}
}
