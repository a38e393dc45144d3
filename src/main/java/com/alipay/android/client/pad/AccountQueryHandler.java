/*
 * Sends every message through SubItemAccountQueryActivity's shared response handler; code 72 then
 * also triggers onRefreshResult, and the base Handler runs last for all codes.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class AccountQueryHandler extends Handler {
    private SubItemAccountQueryActivity activity = null;

    AccountQueryHandler(SubItemAccountQueryActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        SubItemAccountQueryActivity.handleResponseMessage(activity, msg);
        switch (msg.what) {
        case 72:
            SubItemAccountQueryActivity.onRefreshResult(activity);
            break;
        }
        super.handleMessage(msg);
    }
};
