/*
 * Reports the app as active to the shared PadRequestManager, passing an EmptyHandler for the reply
 * and the given Context.
 */
package com.alipay.android.client.pad.apad;

import android.content.Context;
import android.os.Handler;

import com.alipay.android.client.pad.PadRequestManager;

public final class HandlerInitializer {

    private Handler handler = new EmptyHandler();

    public final void init(Context cdx) {
    	PadRequestManager.getInstance();
    	PadRequestManager.getInstance().reportActive(handler, cdx);
    }

   
}
