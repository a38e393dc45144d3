/*
 * Click listener for the manage screen's open-new-card button. Each tap builds an explicit intent
 * from that activity to AlipayCreditcardNew and starts it without finishing the manage activity.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.content.Intent;
import android.view.View;

final class OpenNewListener implements View.OnClickListener {
    private AlipayCreditcardManage activity;

    OpenNewListener(AlipayCreditcardManage alipayCreditcardManage) {
        this.activity = alipayCreditcardManage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AlipayCreditcardNew.class);
        this.activity.startActivity(intent);
    }
}
