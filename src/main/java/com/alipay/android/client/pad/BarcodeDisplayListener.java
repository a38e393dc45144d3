/*
 * Dialog button handler that asks the bound AlipayBarcodeDisplay to refresh, whichever button
 * index is passed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 刷新按钮监听行为
 *
 */
final class BarcodeDisplayListener implements DialogInterface.OnClickListener {
	private AlipayBarcodeDisplay display;
	BarcodeDisplayListener(AlipayBarcodeDisplay display) {
		this.display = display;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		display.refresh();
	}
}
