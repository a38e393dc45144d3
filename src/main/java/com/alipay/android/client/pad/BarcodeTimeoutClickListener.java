/*
 * Confirm button of the wait-timeout alert raised for message 1021. It reaches the display through
 * the handler and reloads the barcode page.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * This class for timeout events.
 * 
 *
 */
final class BarcodeTimeoutClickListener implements DialogInterface.OnClickListener {
	
	private BarcodeHandler holder;
	
	BarcodeTimeoutClickListener(BarcodeHandler holder) {
		this.holder = holder;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		holder.display.reloadPage();
	}
}
