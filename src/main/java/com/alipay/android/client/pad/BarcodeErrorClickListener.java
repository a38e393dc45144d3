/*
 * Dialog button that sets the barcode screen's error type to -9 and asks its handler to send a new
 * barcode request through message 1022.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class BarcodeErrorClickListener implements DialogInterface.OnClickListener {

	private AlipayBarcodeDisplay display;

	BarcodeErrorClickListener(AlipayBarcodeDisplay display) {
		this.display = display;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		// Setting -9 also makes a later 1032 message resend the request.
		display.errorType = -9;
		display.handler.sendEmptyMessage(1022);
	}
}
