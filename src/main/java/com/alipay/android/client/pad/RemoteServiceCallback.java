/*
 * Binder callback that lets a remote payment service start an activity in the client and post
 * results to the client's handler.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;

import com.alipay.android.app.IRemoteServiceCallback;

final class RemoteServiceCallback extends IRemoteServiceCallback.Stub {
    private PaymentServiceClient activity = null;

    RemoteServiceCallback(PaymentServiceClient client) {
        activity = client;
    }

    @Override
    public final void startRemoteActivity(String iPackage, String action,
            int flag, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        try {
            // A null bundle is replaced so the flag can still travel under the CallingPid key.
            if (params == null) {
                params = new Bundle();
            }
            params.putInt("CallingPid", flag);
            intent.putExtras(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.setClassName(iPackage, action);
        ActivityInfo info = intent.resolveActivityInfo(activity.activity.getPackageManager(), 0);
        // Only a resolvable activity that is exported gets started; any other target returns
        // silently.
        if (info == null || !info.exported) {
            return;
        }
        activity.activity.startActivity(intent);
    }

    @Override
    public final void sendResultMessage(boolean clear, String duration) {
        Message msg = new Message();
        // The message code is the client's timeout field, arg1 is 1 when clear is set and 0
        // otherwise, and obj carries the duration string.
        msg.what = activity.timeout;
        if (clear) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 0;
        }
        msg.obj = duration;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
