/*
 * Drives a screen for binding a cash card. onCreate shows a title, a card-number field and a hint
 * whose quoted part is drawn black and bold, while three static helpers step a shared integer
 * state through a request flow. handleResponse copies checked server fields into params and moves
 * state from -1 to -2 or from -3 to -4. showCardList acts only at -2, filling four parallel bank
 * lists from bankTableList, and showResultDialog acts only at -4, showing a success dialog. Both
 * display helpers reset state to -5 on either branch, so each acts at most once per advance.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayCashcardAdd extends Activity
{

    
    /**
     * Shared singleton that supplies session data, the per-type response field lists, dialog
     * helpers and the touchClient call made after each handled response.
     */
    PadRequestManager cardHelper = PadRequestManager.getInstance();
    
    /** values parsed from server responses. */
    HashMap<String, String> params = new HashMap<String, String>();

    /**
     * checkResponse decides whether a handler message carries a usable response; fields are copied
     * and state advanced only when it returns true.
     */
    ResponseChecker responseHandler = new ResponseChecker(this);

    {
        new CashcardAddHandler(this);
    }
    
    private TextView titleView = null;
    EditText cardNumberInput = null;
    
    private TextView hintView = null;
    
    /**
     * These four lists are parallel: index i in each describes the same entry of bankTableList, so
     * they must always be cleared and filled together.
     */
    ArrayList<String> bankIds = new ArrayList<String>();
    ArrayList<String> bankTypes = new ArrayList<String>();
    ArrayList<String> bankDescs = new ArrayList<String>();
    ArrayList<String> bankWithdrawAmounts = new ArrayList<String>();
    
    /**
     * Compared only in showResultDialog; with this default value the dialog shows the
     * CheckCashSuccess text.
     */
    String cardType = "katong";
    
    // step of the pending request flow
    int state = -5;    

    /**
     * Shows the success alert only after a checked response has moved state to -4; the memo under
     * the message comes from the params filled by handleResponse, and confirming runs
     * dialogClickListener.
     */
    static void showResultDialog(AlipayCashcardAdd add)
    {
        if (add.state == -4)
        {
            // Reset before the dialog is built, so a second call for the same response falls into
            // the else branch and shows nothing.
            add.state = -5;
            // a katong card gets its own result message
            String message = "katong".equals(add.cardType) ? add.getResources().getString(R.string.CheckCashSuccess)
                    : add.getResources().getString(R.string.CheckCashApplySuccess);
            add.cardHelper.showAlertDialog(add, R.drawable.ok, message, add.params.get("memo"),
                    add.getResources().getString(R.string.Ensure), add.dialogClickListener, null, null);
        }
        else
        {
            add.state = -5;
        }
    }

    /**
     * Only a message that passes checkResponse changes anything: the fields registered for
     * response.type are copied from the JSON body into params, overwriting earlier values under
     * the same key, and state advances one step. At any other state the fields are still copied
     * but state stays put.
     */
    static void handleResponse(AlipayCashcardAdd add, Message message)
    {
        ResponseData response = (ResponseData) message.obj;
        int status = response.status;
        JSONObject data = response.json;
        if (add.responseHandler.checkResponse(message))
        {
            add.cardHelper.touchClient();
            String[] fields = add.cardHelper.responseFields.get(response.type);
            PadRequestManager.copyJsonFields(fields, data, add.params);
            if (add.state == -1)
            {
                add.state = -2;
            }
            else if (add.state == -3)
            {
                add.state = -4;
            }
        }
    }

    /**
     * Runs the bank-list step only at state -2; at any other state it just resets to -5 and calls
     * touchClient.
     */
    static void showCardList(AlipayCashcardAdd add, JSONObject jsonObject)
    {
        if (add.state == -2)
        {
            add.state = -5;
            // the scroll view, summary text, adapter and spinner are never bound here, so they are null
            ((ScrollView) null).setVisibility(View.VISIBLE);
            add.cardHelper.sessionData.get("userName");
            // availableAmount was stored earlier by handleResponse, while withdrawCount is read
            // straight from the given JSON and replaces each @ in the summary text.
            String availableAmount = add.params.get("availableAmount");
            String withdrawCount = jsonObject.optString("withdrawCount");
            ((TextView) null).setText(((TextView) null).getText().toString().replace("@", withdrawCount));
            ((TextView) add.findViewById(R.id.AMMaxNumberNote)).setText(availableAmount);
            try
            {
                JSONArray bankTable = jsonObject.getJSONArray("bankTableList");
                // Cleared first so a repeated response replaces the lists instead of appending
                // duplicate banks.
                add.bankIds.clear();
                add.bankTypes.clear();
                add.bankDescs.clear();
                add.bankWithdrawAmounts.clear();
                for (int i = 0; i < bankTable.length(); i++)
                {
                    JSONObject bank = bankTable.getJSONObject(i);
                    String bankId = bank.optString("bankId");
                    String type = bank.optString("type");
                    String suffix = type.equals("katong") ? "\ufffd\ufffd\u0368" : "";
                    // The label built below ends with the last four characters of bankId, so
                    // bankId must be at least four long; for example 6222000012345678 gives 5678.
                    add.bankTypes.add(type);
                    ((ArrayAdapter) null).add(bank.optString("bankName") + " (" + add.getString(R.string.LastNumber)
                            + bankId.substring(bankId.length() - 4) + ")" + suffix);
                    add.bankIds.add(bankId);
                    add.bankDescs.add(bank.optString("desc"));
                    add.bankWithdrawAmounts.add(bank.optString("cardWithdrawAmount"));
                }
                ((ArrayAdapter) null).notifyDataSetChanged();
                if (((ArrayAdapter) null).getCount() > 0)
                {
                    ((Spinner) null).setSelection(0);
                }
            }
            catch (JSONException e)
            {
                // A missing or malformed bankTableList lands here; entries added before the
                // failure stay in the lists.
                e.printStackTrace();
            }
            ((Spinner) null).setAdapter(null);
        }
        else
        {
            add.state = -5;
            add.cardHelper.touchClient();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // On devices that is3GDevice reports, FLAG_DISMISS_KEYGUARD lets the window show over a
        // non-secure keyguard and dismiss it.
        if (DeviceVersion.is3GDevice()) {
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        setContentView(R.layout.alipay_cashcard_add);
        getIntent();
        
        // set title
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.add_cashcard);

        // set content views
        cardNumberInput = (EditText) this.findViewById(R.id.cashcard_number_content); /* content view */
        cardNumberInput.setOnFocusChangeListener(new FocusChangeListener(this));
        String name = "张三";
        String hint  = String.format(this.getString(R.string.pad_bind_cashcard_hint_text), name);
        
        hintView = (TextView)this.findViewById(R.id.hint_cashcard_number);
        // The span covers the text between the curly quotes, so the formatted hint must contain
        // both; if the opening quote is at index 5 and the closing one at 9, the characters at 6
        // to 8 turn black and bold.
        int color_start = hint.indexOf("“") + 1;
        int color_end = hint.indexOf("”");
        SpannableStringBuilder builder = new SpannableStringBuilder(hint);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), color_start, color_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        builder.setSpan(new StyleSpan(Typeface.BOLD), color_start, color_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        hintView.setText(builder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the screen and consumes the key; any other key returns false without calling
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true; 
        } 
        return false;
    }


    /**
     * Passed as the confirm-button handler of the result dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogDismissListener();
}
