/*
 * Handler that turns the repay screen's waiting state into its full content. Whatever the message
 * code, it dismisses and clears the activity's progress dialog if one is stored, so a later
 * onStart can open a fresh one. It then shows the loading area and both panels and sets the repaid
 * text.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.android.client.pad.R;

final class RepayHandler extends Handler {
    private AlipayCreditcardRepay activity;

    RepayHandler(AlipayCreditcardRepay alipayCreditcardRepay) {
        this.activity = alipayCreditcardRepay;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
        }
        // This undoes the INVISIBLE and GONE states set in onCreate.
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.contentA.setVisibility(View.VISIBLE);
        this.activity.contentB.setVisibility(View.VISIBLE);
        this.activity.repaidText.setText(R.string.apad_creditcard_repaid_text);
        switch (msg.what) {
        }
    }
}
