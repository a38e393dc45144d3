/*
 * Handles every message the same way, whatever its contents: it closes the activity's progress
 * dialog if one is open, then shows the info canvas and the card number and real name layouts, and
 * resets the bank label to the select-bank prompt.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.android.client.pad.R;

final class CreditcardRepayHandler extends Handler {
        private AlipayCreditcardRepay activity;

        CreditcardRepayHandler(AlipayCreditcardRepay CreditcardRepayActivity) {
            this.activity = CreditcardRepayActivity;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 关闭progressdialog
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                // Clearing the field after dismissing makes the null check skip the dismiss on
                // later messages.
                activity.progressDialog = null;
            }

            activity.infoCanvas.setVisibility(View.VISIBLE);
            activity.cardNumberLayout.setVisibility(View.VISIBLE);
            activity.realNameLayout.setVisibility(View.VISIBLE);

            activity.bankNameView.setText(R.string.CreditcardSelectBank);
        }
    }
