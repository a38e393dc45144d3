/*
 * Starts the AlipayCreditcardNew activity from the card management activity each time the view it
 * is attached to is clicked.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.content.Intent;
import android.view.View;

final class ManageAddClickListener implements View.OnClickListener {

        private AlipayCreditcardManage activity;

        ManageAddClickListener(AlipayCreditcardManage AlipayCreditcardManage) {
            this.activity = AlipayCreditcardManage;
        }

        @Override
        public final void onClick(View v) {
            // The intent carries no extras, so the new screen gets no data from this one.
            Intent intent = new Intent(activity, AlipayCreditcardNew.class);
            activity.startActivity(intent);
        }
    }
