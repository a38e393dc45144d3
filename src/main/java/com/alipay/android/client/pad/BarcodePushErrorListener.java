/*
 * Confirm button of the push status error alert raised by BarcodeHandler. It reloads the barcode
 * page through the handler's display.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class BarcodePushErrorListener implements DialogInterface.OnClickListener {

	private BarcodeHandler holder;

	BarcodePushErrorListener(BarcodeHandler holder) {
		this.holder = holder;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		holder.display.reloadPage();
	}
}
