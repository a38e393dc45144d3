/*
 * Turns broadcast intents into messages on the barcode screen's handler, so all follow-up work
 * runs on that handler's thread. Each known action maps to one message code: failed to 1031,
 * initialized to 1032, content to 1033 with the deal JSON attached, and barcode display to 1021.
 * Reconnect and unknown actions are ignored.
 */
package com.alipay.android.client.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

/**
 * This class is for broadcast receiver.
 * 
 */
final class BarcodeBroadcastReceiver extends BroadcastReceiver {

	/**
	 * The barcode display activity.
	 */
	private AlipayBarcodeDisplay display;

	BarcodeBroadcastReceiver(AlipayBarcodeDisplay display) {
		this.display = display;
	}

	public final void onReceive(final Context context, final Intent intent) {
		Log.v("AlipayBarCodeDisplay", "BarcodePay broadcast Received " + intent.getAction());

		final String action = intent.getAction();
		if ("com.alipay.pushlink.failed".equals(action)) {
			display.handler.sendEmptyMessage(1031);
		} else if ("com.alipay.pushlink.initialized".equals(action)) {
			display.handler.sendEmptyMessage(1032);
		} else if ("com.alipay.pushlink.reconnect".equals(action)) {
			// reconnect needs no handling here
		} else if ("com.alipay.pushlink.content".equals(action)) {
			// A content broadcast must carry extras, or this throws. If the appdata key is
			// missing, Bundle.getString returns null and a null deal is posted.
			Bundle extras = intent.getExtras();
			String dealJSON = extras.getString("appdata");
			Log.v("AlipayBarCodeDisplay", "BarcodePay Received dealJSON:" + dealJSON);

			Message message = display.handler.obtainMessage();
			message.what = 1033;
			message.obj = dealJSON;
			display.handler.sendMessage(message);

		} else if ("com.alipay.barcode.display".equals(action)) {
			display.handler.sendEmptyMessage(1021);
		}
	}
}
