/*
 * Activity for adding a card: it shows the apad_new_card layout and puts the new-card title into
 * the shared title view. The dispatcher and manager fields stay package-private because
 * NewHandler, built in the constructor with this activity, reads them when a response message
 * arrives.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class AlipayCreditcardNew extends Activity implements View.OnClickListener {
    ResponseChecker dispatcher = new ResponseChecker(this);
    PadRequestManager manager = PadRequestManager.getInstance();
    private TextView title = null;

    public AlipayCreditcardNew() {
        new NewHandler(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apad_new_card);
        this.title = (TextView) findViewById(R.id.creditcard_repay_name);
        this.title.setText(R.string.apad_creditcard_repay_new_card);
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
