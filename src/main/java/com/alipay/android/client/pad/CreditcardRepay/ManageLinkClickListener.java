/*
 * Starts the card management activity from the repay activity each time the view this listener is
 * attached to is clicked.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.content.Intent;
import android.view.View;

final class ManageLinkClickListener implements View.OnClickListener {

        private AlipayCreditcardRepay activity;

        ManageLinkClickListener(AlipayCreditcardRepay AlipayCreditcardRepayActivity) {
            this.activity = AlipayCreditcardRepayActivity;
        }

        @Override
        public final void onClick(View v) {
            // The intent carries no extras, so the management screen gets no data from the repay
            // screen.
            Intent intent = new Intent(activity, AlipayCreditcardManage.class);
            activity.startActivity(intent);
        }
    }
