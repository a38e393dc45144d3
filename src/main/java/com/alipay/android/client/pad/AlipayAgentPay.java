/*
 * Loads the order with queryTradeDetail (request 1100) when the screen opens and keeps both
 * options disabled until the reply has been handled. Reply handling updates the screen through the
 * static methods: dismissLoading, handlePayResult (which fills payData and the text views), and
 * finishPay (which enables both options). Each option starts its own screen for a result, passing
 * the order's number and type. Only a RESULT_OK coming back ends this screen.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Pay for me: shows the order (tradeNo, bizType) and lets the user ask a friend
 * (AlipayAgentSomeone) or make a payment link (AlipayAgentAnylink). Either one coming back
 * with RESULT_OK closes this screen with RESULT_OK; back closes it with RESULT_CANCELED.
 */
public class AlipayAgentPay extends BaseBizAppActivity implements View.OnClickListener
{
    PadRequestManager       paymentManager = PadRequestManager.getInstance();
    Handler                 handler        = new AgentPayHandler(this);
    ProgressDialog          progressDialog = null;

    /** The order's fields from the queryTradeDetail reply. */
    HashMap<String, String> payData        = new HashMap<String, String>();

    private String          tradeNo        = null;
    private String          bizType        = null;
    private View            someonePart    = null;
    private View            anylinkPart    = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alipay_agent_pay_320_480);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.AgentPayTitle);

        tradeNo = getIntent().getStringExtra("tradeNo");
        bizType = getIntent().getStringExtra("bizType");

        someonePart = findViewById(R.id.AgentSomeonePart);
        someonePart.setOnClickListener(this);
        // Both parts stay disabled until finishPay, so no choice can be made before the order has
        // loaded.
        someonePart.setEnabled(false);
        anylinkPart = findViewById(R.id.AgentAnyLinkPart);
        anylinkPart.setOnClickListener(this);
        anylinkPart.setEnabled(false);

        paymentManager.queryTradeDetail(handler, 1100, tradeNo, bizType);
        progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.AgentPayGetTradeInfo));
    }

    /** The handler has dismissed the dialog. */
    static void dismissLoading(AlipayAgentPay activity)
    {
        // Only clears the reference; this method does not dismiss the dialog.
        activity.progressDialog = null;
    }

    /** Keeps the order's fields and shows the item, the seller and the amount. */
    static void handlePayResult(AlipayAgentPay activity, JSONObject json, HashMap<String, String> payData)
    {
        // The field names to keep are looked up under the request name, so the list of reply keys
        // lives in PadRequestManager rather than in this class.
        String[] fields = activity.paymentManager.responseFields.get("queryTradeDetail");
        PadRequestManager.copyJsonFields(fields, json, payData);
        ((TextView) activity.findViewById(R.id.GoodsDes)).setText(payData.get("goodsName"));
        ((TextView) activity.findViewById(R.id.ReceiverAccount)).setText(payData.get("sellerName"));
        ((TextView) activity.findViewById(R.id.DealAmountValue)).setText(payData.get("payMoney"));
    }

    /** The order is known: the two ways to have it paid become usable. */
    static void finishPay(AlipayAgentPay activity)
    {
        activity.someonePart.setEnabled(true);
        activity.anylinkPart.setEnabled(true);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        // Any other view, which here is the link part, opens the link screen.
        if (v == someonePart)
        {
            intent.setClass(this, AlipayAgentSomeone.class);
        }
        else
        {
            intent.setClass(this, AlipayAgentAnylink.class);
        }
        // The trade number goes out under the key bizNo, the name both child screens read.
        intent.putExtra("bizNo", tradeNo);
        intent.putExtra("bizType", bizType);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, since both children use 1; a cancelled child leaves
        // this screen open for another try.
        if (resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back always ends with RESULT_CANCELED, whatever happened in a child screen.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }
}
