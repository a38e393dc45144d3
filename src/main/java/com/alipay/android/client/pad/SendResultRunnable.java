/*
 * Background task that builds a request from the result string, fetches a response, processes it,
 * then posts message 439 carrying the result string to the validator's handler.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.os.Message;

final class SendResultRunnable implements Runnable {

    private InputValidator owner;
    private Activity activity;
    private String strResult;
    private int timezon;

    SendResultRunnable(InputValidator owner, Activity activity, String strResult, int timezon) {
        this.owner = owner;
        this.activity = activity;
        this.strResult = strResult;
        this.timezon = timezon;
    }

    public final void run() {
        String response = InputValidator.getResponse(InputValidator.createRequest(activity, strResult));

        // A null response skips processing, but message 439 is still sent.
        if (response != null) {
            InputValidator.processResponse(response, strResult);
        }

        // 发送回调消息
        Message msg = new Message();
        msg.what = 439;
        msg.obj = strResult;

        // arg1 copies timezon only for 0 or 1; any other value leaves arg1 at 0.
        switch (timezon) {
            case 0:
                msg.arg1 = 0;
                break;
            case 1:
                msg.arg1 = 1;
                break;
            default:
                break;
        }

        owner.handler.sendMessage(msg);
    }
}
