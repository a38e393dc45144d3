/*
 * Dispatches activity messages for the checker: code 8 finishes the static current activity, code
 * 110 goes to handleResult, and other codes get only pre-handling.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * Activity 通信的各种处理方法。
 */
final class PadActivityHandler extends Handler {

    private ResponseChecker host;

    PadActivityHandler(ResponseChecker host) {
        this.host = host;
    }

    public final void handleMessage(Message msg) {
        // Pre-handling runs for every code except 8, and it runs before handleResult sees code
        // 110.
        if (msg.what != 8) {
            ResponseChecker.preHandleMessage(host, msg);
        }

        switch (msg.what) {
            case 8:
                ResponseChecker.currentActivity.finish();
                break;
            case 110:
                host.handleResult(msg);
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
