/*
 * Click listener for the repay screen's close image. Each tap builds an explicit intent from the
 * repay activity to AlipayCreditcardManage and starts it without finishing the repay activity.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.content.Intent;
import android.view.View;

final class OpenManageListener implements View.OnClickListener {
    private AlipayCreditcardRepay activity;

    OpenManageListener(AlipayCreditcardRepay alipayCreditcardRepay) {
        this.activity = alipayCreditcardRepay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AlipayCreditcardManage.class);
        this.activity.startActivity(intent);
    }
}
