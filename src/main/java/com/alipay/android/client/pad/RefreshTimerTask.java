/*
 * Timer task that, on each run, posts a new Message with what 111 to the push service's handler,
 * passing the work from the timer thread to that handler's thread.
 */
package com.alipay.android.client.pad;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	private AlipayPushLinkService service;

	RefreshTimerTask(AlipayPushLinkService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 111;
		service.handler.sendMessage(message);
	}
}
