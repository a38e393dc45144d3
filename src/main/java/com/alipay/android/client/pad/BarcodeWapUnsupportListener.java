/*
 * Confirm button of the WAP-unsupported alert raised for message 1030. It reloads the barcode page
 * through the handler's display.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * This class is for wap unsupport.
 * 
 *
 */
final class BarcodeWapUnsupportListener implements
		DialogInterface.OnClickListener {
	
	private BarcodeHandler holder;
	
	BarcodeWapUnsupportListener(BarcodeHandler holder){
		this.holder = holder;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		holder.display.reloadPage();
	}
}
