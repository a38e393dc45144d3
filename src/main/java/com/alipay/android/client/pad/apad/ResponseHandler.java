/*
 * Reply handler for RecordLoader's report. It only passes each message on to the base Handler's
 * handling.
 */
package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler {
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        final int what = message.what;
    }
}
