/*
 * Screen that requests a payment link as soon as it opens and shows the link in the link field
 * once a reply arrives. Every reply comes back through AnylinkHandler to onMessage, which drops
 * the progress dialog and passes the message to ResponseChecker, while setPeerPayUrl fills the
 * field. The static applied flag decides whether Next finishes the screen or repeats the request.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Payment link for an order (extras bizNo, bizType): applyPeerPay (1110) makes the link, which
 * can be shared with a message. Next closes the screen with RESULT_OK once the link exists
 * (and asks for it again otherwise); cancel withdraws it through cancelPeerPay (1111).
 */
public class AlipayAgentAnylink extends BaseBizAppActivity implements View.OnClickListener
{
    /** The screen in front. */
    static AlipayAgentAnylink activity = null;
    /** True once the link was made. */
    static boolean            applied  = false;

    PadRequestManager paymentManager = PadRequestManager.getInstance();
    ResponseChecker   resultChecker  = new ResponseChecker(this);
    Handler           handler        = new AnylinkHandler(this);
    ProgressDialog    progressDialog = null;

    EditText          linkInput      = null;
    EditText          titleInput     = null;

    private String    bizNo          = null;
    private String    bizType        = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        // Reset on every open because the flag is static and would otherwise carry over from an
        // earlier screen's link.
        applied = false;
        setContentView(R.layout.alipay_agent_anylink_320_480);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.AgentAnylinkTitle);

        bizNo = getIntent().getStringExtra("bizNo");
        bizType = getIntent().getStringExtra("bizType");

        linkInput = (EditText) findViewById(R.id.AgentLinkInfo);
        titleInput = (EditText) findViewById(R.id.AgentLinkMemoText);
        findViewById(R.id.copyinfo).setOnClickListener(new ShareLinkClickListener(this));
        findViewById(R.id.AgentLinkNextButton).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.AgentLinkCancelButton).setOnClickListener(this);

        applyLink();
    }

    private void applyLink()
    {
        // The title field's current text goes with the request, so a retry from Next sends
        // whatever the user has typed there.
        paymentManager.applyPeerPay(handler, 1110, bizNo, bizType, "false", null, titleInput.getText().toString());
        // Only one dialog at a time; onMessage dismisses it and clears the field so the next
        // request can show a new one.
        if (progressDialog == null)
        {
            progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.AgentPayGetAnyLink));
        }
    }

    /** Every reply: the dialog goes, and a failed reply tells the user. */
    static void onMessage(AlipayAgentAnylink activity, Message message)
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        activity.resultChecker.checkResponse(message);
    }

    static void setPeerPayUrl(AlipayAgentAnylink activity, String url)
    {
        activity.linkInput.setText(url);
    }

    /** Next: done once the link exists, else the link is asked for again. */
    static void submit(AlipayAgentAnylink activity)
    {
        if (applied)
        {
            // RESULT_OK here is what makes AlipayAgentPay close as well.
            activity.setResult(RESULT_OK);
            activity.finish();
        }
        else
        {
            activity.applyLink();
        }
    }

    /** Cancel withdraws the link. */
    @Override
    public void onClick(View v)
    {
        // Uses the same handler and dialog as the link request, so this reply also goes through
        // onMessage.
        paymentManager.cancelPeerPay(handler, 1111, bizNo, bizType);
        if (progressDialog == null)
        {
            progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.progress_process));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back reports RESULT_CANCELED, so AlipayAgentPay stays open; other keys return false
            // and are left unconsumed.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }
}
