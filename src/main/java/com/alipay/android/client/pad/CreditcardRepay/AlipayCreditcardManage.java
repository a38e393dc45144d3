/*
 * Activity for the card-management screen: it shows the apad_manage_card layout with its own title
 * and wires the open-new-card button to OpenNewListener, which starts AlipayCreditcardNew.
 * ManageHandler is built around this activity and reads its dispatcher and manager fields to check
 * responses.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class AlipayCreditcardManage extends Activity implements View.OnClickListener {
    ResponseChecker dispatcher = new ResponseChecker(this);
    private Button newButton = null;
    PadRequestManager manager = PadRequestManager.getInstance();
    private TextView title = null;

    public AlipayCreditcardManage() {
        new ManageHandler(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apad_manage_card);
        // The title view id creditcard_repay_name is shared by the repay layouts, and each screen
        // writes its own string resource into it.
        this.title = (TextView) findViewById(R.id.creditcard_repay_name);
        this.title.setText(R.string.apad_creditcard_repay_manage);
        this.newButton = (Button) findViewById(R.id.open_new_card_btn);
        this.newButton.setOnClickListener(new OpenNewListener(this));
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
