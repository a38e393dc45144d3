/*
 * Sends an active-state report through PadRequestManager each time start is called. Replies go to
 * the ResponseHandler that is created once in the constructor.
 */
package com.alipay.android.client.pad.apad;

import android.content.Context;
import android.os.Handler;

import com.alipay.android.client.pad.PadRequestManager;

public final class RecordLoader {
    private Handler handler;

    public RecordLoader() {
        super();
        this.handler = new ResponseHandler();
    }

    public final void start(final Context context) {
        PadRequestManager.getInstance().reportActive(this.handler, context);
    }
}
