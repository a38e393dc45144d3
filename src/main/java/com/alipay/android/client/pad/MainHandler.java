/*
 * Handler tied to one ResponseChecker. Message 110 is passed to the checker's handleResult after
 * pre-handling, and codes other than 8 and 110 get only the pre-handling step.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    private ResponseChecker owner;

    MainHandler(ResponseChecker checker) {
        owner = checker;
    }

    public final void handleMessage(Message msg) {
        // Every message except 8 goes through preHandleMessage first. Message 8 only finishes the
        // current activity.
        if (msg.what != 8) {
            ResponseChecker.preHandleMessage(owner, msg);
        }
        switch (msg.what) {
        case 8:
            // currentActivity is a static field, so this finishes whichever activity is stored
            // there, which need not be the owner's.
            ResponseChecker.currentActivity.finish();
            break;
        case 110:
            owner.handleResult(msg);
            break;
        }
        // The superclass handler runs for every code, including 8 and 110.
        super.handleMessage(msg);
    }
}
