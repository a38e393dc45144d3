/*
 * Each timer run posts a message with code 1 to the activity's messageHandler, so the work happens
 * on that handler's thread instead of the timer thread.
 */
package com.alipay.android.client.pad;

import android.os.Message;

import java.util.TimerTask;

final class PasswordTimerTask extends TimerTask {
    private AlipayGetPasswordActivity activity = null;

    PasswordTimerTask(AlipayGetPasswordActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Message msg = new Message();
        msg.what = 1;
        // 发送消息
        activity.messageHandler.sendMessage(msg);
    }
}
