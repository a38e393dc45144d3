/*
 * Repayment screen that opens behind a progress dialog and then reveals its content. onCreate
 * hides the loading area and both content panels. Each onStart queues message 550 on RepayHandler
 * with a one-second delay and opens a progress dialog if none is stored. When the message arrives,
 * RepayHandler dismisses that dialog, clears the field and makes the panels visible. The close
 * image opens the card-management screen through OpenManageListener.
 */
package com.alipay.android.client.pad.CreditcardRepay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public class AlipayCreditcardRepay extends Activity implements View.OnClickListener {
    /**
     * Package-private, like loadingLayout, progressDialog and repaidText, because RepayHandler
     * changes them directly.
     */
    LinearLayout contentA = null;
    LinearLayout contentB = null;
    private TextView dailyText;
    private ImageView closeButton;
    RelativeLayout loadingLayout;
    private Handler mHandler;
    private PadRequestManager manager;
    private TextView phoneText;
    ProgressDialog progressDialog;
    TextView repaidText;
    private TextView title;

    public AlipayCreditcardRepay() {
        this.title = null;
        this.repaidText = null;
        this.dailyText = null;
        this.phoneText = null;
        this.closeButton = null;
        this.loadingLayout = null;
        this.progressDialog = null;
        this.manager = PadRequestManager.getInstance();
        new ResponseChecker(this);
        // The no-argument Handler constructor binds to the looper of the constructing thread, the
        // main thread for an activity, so RepayHandler changes views on the UI thread.
        this.mHandler = new RepayHandler(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apad_repay);
        this.title = (TextView) findViewById(R.id.creditcard_repay_name);
        this.title.setText(R.string.apad_creditcard_repay1);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.creditcard_repay_waiting_layout);
        // INVISIBLE, so the loading area keeps its space in the layout while hidden.
        this.loadingLayout.setVisibility(View.INVISIBLE);
        this.contentA = (LinearLayout) findViewById(R.id.creditcard_repay_layout_A);
        // GONE: both panels take no space until RepayHandler sets them to VISIBLE.
        this.contentA.setVisibility(View.GONE);
        this.contentB = (LinearLayout) findViewById(R.id.creditcard_repay_layout_B);
        this.contentB.setVisibility(View.GONE);
        this.repaidText = (TextView) findViewById(R.id.creditcard_repaid_text);
        this.dailyText = (TextView) findViewById(R.id.daily);
        // Fixed text set in code rather than from a string resource.
        this.dailyText.setText("每日累计可还4万，招行每月可还2.5万。");
        this.phoneText = (TextView) findViewById(R.id.hotphone3);
        this.phoneText.setText("400-820-5555");
        this.phoneText.setTextColor(getResources().getColor(R.color.field_title));
        this.closeButton = (ImageView) findViewById(R.id.creditcard_repay_close);
        // Tapping this image starts AlipayCreditcardManage through OpenManageListener.
        this.closeButton.setOnClickListener(new OpenManageListener(this));
        this.closeButton.setVisibility(View.VISIBLE);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // Posted again on every onStart, so each return to this screen repeats the wait: with
        // onStart at time t, the dialog appears at once and RepayHandler hides it at t + 1000 ms.
        Message m = this.mHandler.obtainMessage(550);
        this.mHandler.sendMessageDelayed(m, 1000L);
        String msg = getResources().getString(R.string.apad_title_progress_registing);
        // Posting before the dialog exists still works: RepayHandler runs on this same main
        // thread, so it cannot handle 550 until onStart has returned and the dialog is stored. The
        // null check keeps a second dialog from opening while one is still up.
        if (this.progressDialog == null) {
            DialogInterface.OnCancelListener cancelListener = this.manager.cancelListener;
            DialogInterface.OnClickListener clickListener = this.manager.clickListener;
            this.progressDialog = PadRequestManager.showProgressDialog(this, msg);
        }
    }
}
