/*
 * Handler for AlipayCreditcardConfirm messages. Any message whose what is not 438 must carry a
 * ResponseData in obj, because obj is cast and its json read before the activity's dispatcher
 * checks the message. When checkResponse returns true, it calls isReady on the activity's manager.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.ResponseData;

import org.json.JSONObject;

final class ConfirmHandler extends Handler {
    private AlipayCreditcardConfirm activity;

    ConfirmHandler(AlipayCreditcardConfirm alipayCreditcardConfirm) {
        this.activity = alipayCreditcardConfirm;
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
