/*
 * Activity that shows the apad_reminder layout for repayment reminders. Its dispatcher and manager
 * are package-private because RemindHandler, built in the constructor with this activity, uses
 * them to check a response and then call isReady on the manager.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class AlipayCreditcardRemind extends Activity implements View.OnClickListener {
    ResponseChecker dispatcher = new ResponseChecker(this);
    PadRequestManager manager = PadRequestManager.getInstance();

    public AlipayCreditcardRemind() {
        new RemindHandler(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apad_reminder);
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
