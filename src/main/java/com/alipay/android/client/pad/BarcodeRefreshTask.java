/*
 * Timer task that, each time it fires, posts a message with code 1020 to the display's handler, so
 * handling runs on that handler's thread.
 */
package com.alipay.android.client.pad;

import android.os.Message;

import java.util.TimerTask;

final class BarcodeRefreshTask
extends TimerTask {
    private AlipayBarcodeDisplay display;

    BarcodeRefreshTask(AlipayBarcodeDisplay alipayBarcodeDisplay) {
        this.display = alipayBarcodeDisplay;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 1020;
        this.display.handler.sendMessage(message);
    }
}
