/*
 * Opens the barcode pay guide from the shared static barcode activity, then closes that activity.
 * When push link mode is on, it first clears the barcode and its bitmap.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

/**
 * This class shows the barcode guide.
 * 
 *
 */
final class BarcodeGuideClickListener implements View.OnClickListener {
	
	/**
	 * The barcode display activity.
	 */
	private AlipayBarcodeDisplay display;
	
	BarcodeGuideClickListener(AlipayBarcodeDisplay display){
		this.display = display;
	}

	public final void onClick(final View view) {
		Intent intent = new Intent(AlipayBarcodeDisplay.activity, AlipayBarcodePayGuideActivity.class);
		AlipayBarcodeDisplay.activity.startActivity(intent);
		if (AlipayBarcodeDisplay.usePushLink) {
			display.resetBarcode();
			display.barcodeBitmap = null;
        }
		// The activity is finished only after the guide is started, so the guide takes the barcode
		// screen's place in the back stack.
		AlipayBarcodeDisplay.activity.finish();
	}
}
