/*
 * Writes one info-level log line under the InnerSSLSocket tag per call.
 */
package com.alipay.android.client.pad;

import android.util.Log;

public final class ChannelConnector {
    private String tag = "InnerSSLSocket";

    public final void logConnectStart() {
        Log.i(tag, "connect - create channel start!");
    }
}
