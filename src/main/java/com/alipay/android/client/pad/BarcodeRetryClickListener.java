/*
 * Dialog button that has the barcode display run retryRequest. It keeps no state beyond the
 * display reference.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * This class is for retry events.
 *
 */
final class BarcodeRetryClickListener implements DialogInterface.OnClickListener {
	
	private AlipayBarcodeDisplay display;
	
	BarcodeRetryClickListener(AlipayBarcodeDisplay display){
		this.display = display;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		display.retryRequest();
	}
}
