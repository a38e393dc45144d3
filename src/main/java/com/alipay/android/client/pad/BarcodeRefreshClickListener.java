/*
 * Refresh button for the barcode screen. It redraws the view and state only while no refresh is
 * under way, so taps during a refresh are ignored.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * This class for barcode refresh.
 * 
 *
 */
final class BarcodeRefreshClickListener implements View.OnClickListener {

	private AlipayBarcodeDisplay display;

	BarcodeRefreshClickListener(AlipayBarcodeDisplay display) {
		this.display = display;
	}

	public final void onClick(final View view) {
		if (!display.refreshing) {
			display.refreshBarcodeView();
			display.refreshBarcodeState();
		}
	}
}
