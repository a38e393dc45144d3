/*
 * Timer task that posts message 1000 to the owner's handler on each run, moving each timer tick
 * onto the handler's thread.
 */
package com.alipay.android.client.pad;

import android.os.Message;

import java.util.TimerTask;

final class CheckcodeTimerTask extends TimerTask {
	
	private AlipayPhoneBindingCheckcode owner;
	
	CheckcodeTimerTask(AlipayPhoneBindingCheckcode alipayPhoneBindingCheckcode) {
		this.owner = alipayPhoneBindingCheckcode;
	}
	
    public final void run() {
        // A fresh Message is built on every run because a Message that is already queued cannot be
        // sent again.
        Message msg = new Message();
        msg.what = 1000;
        owner.handler.sendMessage(msg);
    }
}
