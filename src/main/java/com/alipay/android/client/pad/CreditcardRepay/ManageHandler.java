/*
 * Handler for AlipayCreditcardManage messages. For any what other than 438, obj must be a
 * ResponseData, since it is cast before the check, and a null obj throws. When the activity's
 * dispatcher accepts the message, it calls isReady on the activity's manager.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.ResponseData;

import org.json.JSONObject;

final class ManageHandler extends Handler {
    private AlipayCreditcardManage activity;

    ManageHandler(AlipayCreditcardManage alipayCreditcardManage) {
        this.activity = alipayCreditcardManage;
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
