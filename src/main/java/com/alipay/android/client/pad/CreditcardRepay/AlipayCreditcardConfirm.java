/*
 * Activity that shows the apad_confirm_repay layout in the credit card repayment flow. It builds a
 * ConfirmHandler around itself when constructed. It keeps a ResponseChecker and the shared
 * PadRequestManager in package-private fields, which ConfirmHandler reads when a message arrives.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class AlipayCreditcardConfirm extends Activity implements View.OnClickListener {
    /**
     * Package-private so ConfirmHandler can call checkResponse on it; manager is likewise read
     * there to call isReady.
     */
    ResponseChecker dispatcher = new ResponseChecker(this);
    PadRequestManager manager = PadRequestManager.getInstance();

    public AlipayCreditcardConfirm() {
        new ConfirmHandler(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apad_confirm_repay);
        findViewById(R.id.creditcard_repay_name);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
    }
}
