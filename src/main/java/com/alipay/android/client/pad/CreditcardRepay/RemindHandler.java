/*
 * Handler for AlipayCreditcardRemind messages. Any message whose what is not 438 must hold a
 * ResponseData in obj, because it is cast before the check. When the activity's dispatcher accepts
 * the message through checkResponse, it calls isReady on the activity's manager.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.ResponseData;

import org.json.JSONObject;

final class RemindHandler extends Handler {
    private AlipayCreditcardRemind activity;

    RemindHandler(AlipayCreditcardRemind alipayCreditcardRemind) {
        this.activity = alipayCreditcardRemind;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 438) {
            JSONObject json = ((ResponseData) msg.obj).json;
            if (this.activity.dispatcher.checkResponse(msg)) {
                this.activity.manager.isReady();
            }
        }
        switch (msg.what) {
        }
    }
}
