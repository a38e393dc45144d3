/*
 * Timer task that, on the Timer's background thread, sends a message with what -0xff0100 to the
 * login screen's checkCodeHandler. The message is then handled on that handler's own thread.
 */
package com.alipay.android.client.pad;

import android.os.Message;

import java.util.TimerTask;

final class CheckCodeTimerTask extends TimerTask {
	private AlipayGphoneLogin login;
	
	public CheckCodeTimerTask(final AlipayGphoneLogin login) {
		this.login = login;
	}

	@Override
	public final void run() {
		Message message = new Message();
    	message.what = -0xff0100;
    	login.checkCodeHandler.sendMessage(message);
	}

}
