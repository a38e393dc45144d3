/*
 * Handler for AlipayCreditcardNew messages. Every message except what 438 needs a ResponseData in
 * obj, which is cast and its json read. If the activity's dispatcher accepts the message through
 * checkResponse, it calls isReady on the activity's manager.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.ResponseData;

import org.json.JSONObject;

final class NewHandler extends Handler {
    private AlipayCreditcardNew activity;

    NewHandler(AlipayCreditcardNew alipayCreditcardNew) {
        this.activity = alipayCreditcardNew;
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
