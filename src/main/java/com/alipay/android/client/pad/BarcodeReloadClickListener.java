/*
 * Dialog button that reloads the barcode page on the display it was built with. It holds the
 * display directly rather than through a handler.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * This class for reload
 * 
 *
 */
final class BarcodeReloadClickListener implements DialogInterface.OnClickListener {
	
	private AlipayBarcodeDisplay display;
	
	BarcodeReloadClickListener(AlipayBarcodeDisplay display){
		this.display = display;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		display.reloadPage();
	}
}
