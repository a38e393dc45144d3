/*
 * Dialog button that starts the login screen and closes the shared barcode activity. When push
 * link mode is on, it first clears the barcode and its bitmap.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * This class for login event.
 * 
 *
 */
final class BarcodeLoginClickListener implements
		DialogInterface.OnClickListener {
	
	private AlipayBarcodeDisplay display;
	
	BarcodeLoginClickListener(AlipayBarcodeDisplay display) {
		this.display = display;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		Intent loginIntent = new Intent(display, 
				AlipayLogin.class);
		display.startActivity(loginIntent);
		if (AlipayBarcodeDisplay.usePushLink) {
			display.resetBarcode();
			display.barcodeBitmap = null;
        }
		AlipayBarcodeDisplay.activity.finish();
	}
}
