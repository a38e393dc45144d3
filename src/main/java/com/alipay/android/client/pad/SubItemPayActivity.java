/*
 * Drives a payment form through input, payee check, confirmation and payment. An integer payState
 * records which step the screen is at and which request is pending. validateInput gates every
 * send. A p2pPrePay reply (what 34) goes through handleResponse, which copies the listed reply
 * fields into payParams and advances payState; onPrePaid then opens the view filled by
 * showConfirmView, and confirmPayment sends the password and channel id, with onPayFinished
 * reporting the result. A createP2P request (what 35) leads instead to onTradeCreated, which opens
 * the agent-pay activity or starts the trade. progressDialog, payParams and the static
 * agentPayMode are shared by all these steps.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.common.PageTimeTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemPayActivity extends BaseBizAppActivity
{
    /**
     * Obtained from getInstance, so this screen uses the same request manager as every other
     * caller of getInstance; onCreate gives it the device info before any request can be sent.
     */
    PadRequestManager                payManager          = PadRequestManager.getInstance();
    /**
     * Holds server reply fields copied in by handleResponse, such as toPayUserName,
     * availableBalance, channelState, katongList, tradeNo and isContact, which later steps read;
     * nothing here clears it, so each reply overwrites only the keys it carries.
     */
    HashMap<String, String>   payParams           = new HashMap<String,String>();
    /**
     * Decides in handleResponse whether a reply is accepted; a rejected reply never advances
     * payState.
     */
    ResponseChecker           resultChecker       = new ResponseChecker(this);

    /**
     * Requests sent through payManager name this handler as the place their replies go; onDestroy
     * drops the reference.
     */
    Handler handler = new PayHandler(this);
    private RelativeLayout    inputLayout         = null;

    RelativeLayout            resultLayout        = null;
    RelativeLayout            smsLayout           = null;

    EditText                  smsMobileInput      = null;

    TextView                  titleText           = null;

    ScrollView                inputScroll         = null;

    ScrollView                confirmScroll       = null;

    AutoCompleteTextView      payeeInput          = null;
    EditText                  amountInput         = null;
    EditText                  reasonInput         = null;
    EditText                  payPasswordInput    = null;

    EditText                  contactPhoneInput   = null;

    TextView                  logonIdText         = null;
    TextView                  accountText         = null;
    TextView                  userNameText        = null;
    TextView                  amountText          = null;
    TextView                  reasonText          = null;
    TextView                  balanceText         = null;

    private Button            ensureButton        = null;
    private Button            submitButton        = null;
    private Button            nextButton          = null;
    
    private ImageView         modeIcon            = null;
    private ImageView         payeeContactIcon    = null;
    private ImageView         phoneContactIcon    = null;

    ProgressDialog            progressDialog      = null;

    /**
     * Step code shared by every method: -5 idle or failed, -3 input validated with a request
     * pending, -4 that reply accepted, -1 a payment pending, -2 its reply accepted; handleResponse
     * also moves 4 to 5 and 6 to 7.
     */
    int                       payState            = -5;
    CheckBox                  smsNotifyCheck      = null;

    CheckBox                  smsCheck            = null;

    /**
     * Static, so it outlives the instance; onCreate, onDestroy and the agent-pay result (request
     * 3) set it back to false, and while it is true validateInput rejects amounts below 1.0.
     */
    static boolean  agentPayMode                  = false;

    private CheckBox          addContactCheck     = null;
    RelativeLayout            contactHintLayout   = null;
    
    /*
     * viewMode = 0 输入状态
     * viewMode = 1 确认状态
     */
    int                       viewMode            = 0;
    
    /**
     * Filled only when the picked contact has several numbers; the single-choice dialog's listener
     * reads the chosen index from it.
     */
    String[]                  contactNumbers      = null;
	
    /**
     * Button listeners for the success dialogs in onPayFinished: confirmListener answers the
     * add-contact offer, dismissListener answers its cancel and the plain success dialog.
     */
    DialogInterface.OnClickListener confirmListener;
    DialogInterface.OnClickListener dismissListener;
    
    CheckBox                  katongCheck         = null;
    Spinner                   channelSpinner      = null;
    ArrayAdapter<String>      channelAdapter      = null;
    /**
     * Parallel to channelStates and to the spinner entries: index i of each list describes the
     * same element of katongList.
     */
    ArrayList<String>         channelIds          = new ArrayList<String>();

    /**
     * Passed to p2pPay; showConfirmView sets it from a one-element katongList, and confirmPayment
     * resets it to "" whenever katongCheck is missing or unchecked.
     */
    String                    selectedChannelId   = null;
    
    
    /**
     * Parsed from payParams "channelState" in showConfirmView; 0 hides the channel section and
     * makes confirmPayment skip its channel warnings.
     */
    int channelState = 0;
    ArrayList<String>         channelStates   = new ArrayList<String>();
    /**
     * channelState of the sole katongList element; confirmPayment compares it with "5" when
     * channelState is 1 or 3 and the box is unchecked.
     */
    String                    singleChannelState  =  null;

    /**
     * Builds the listeners that onPayFinished passes to its dialogs.
     */
    public SubItemPayActivity()
    {
        new PayAccountSubmitListener(this);
        confirmListener = new PayConfirmListener(this);
        dismissListener = new PayExitListener(this);
        new PayCloseListener(this);
    }

    /**
     * One-button error dialog showing the numberError text.
     */
    void showNoticeDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.wrongicon);
        builder.setTitle(getResources().getString(R.string.ErrorString));
        builder.setMessage(getResources().getString(R.string.numberError));
        builder.setPositiveButton(R.string.stip_choose, new NoOpDialogClickListener3());
        builder.show();
    }

    void showProgress(final String msg)
    {
        // Keeps one progress dialog at a time: a call while one is showing keeps the first dialog
        // and its message, so dismissProgress must run before a new message can appear.
        if (this.progressDialog == null)
        {
            this.progressDialog = payManager.showProgressDialog(this, msg);
        }
    }

    // 判断返回的备注中是否包含指定提示文字
    boolean isMemoNotice(Message msg)
    {
        // False whenever msg.obj is not a ResponseData; otherwise true only when the reply's memo
        // text contains the QRCode string.
        return msg.obj instanceof ResponseData
                && ((ResponseData) msg.obj).json.optString("memo").contains(
                        getResources().getString(R.string.QRCode));
    }

    void dismissProgress()
    {
        if (this.progressDialog != null)
        {
            this.progressDialog.dismiss();
            // Nulling the field lets the next showProgress create a fresh dialog.
            this.progressDialog = null;
        }
    }
    
    /**
     * Leaves payState at -3 when every check passes. On the first failing check it shows that
     * message and sets -5. Callers read the outcome from payState. -1 means a pass; InputValidator
     * gives -4 for empty and -2 for invalid, StreamUtil's phone check -2 and -4.
     */
    void validateInput()
    {
        final String payeeAccount = payeeInput.getText().toString();
        final String amount = amountInput.getText().toString();
        final String reason = reasonInput.getText().toString();

        // Starts as a failure code so nothing passes by default; each check below overwrites it.
        int resultCheck = -5;

         String smsMobile = smsMobileInput.getText().toString();

        // 根据判断的初始代码分类执行相应的任务
        if (!fromContact)
        {
            resultCheck = InputValidator.checkAccount(payeeAccount);
            if (resultCheck != -1)
            {
                String errorMsg = "";
                if (resultCheck == -4)
                    errorMsg = getResources().getString(
                            R.string.stip_payee_empty);
                else if (resultCheck == -2)
                    errorMsg = getResources().getString(
                            R.string.stip_payee_invalid);
                else
                    errorMsg = "UNKNOWN_ERROR TYPE = " + resultCheck;
                payManager.showAlertDialog(this, R.drawable.ic_dialog_alert,
                        getResources().getString(R.string.stip_payee),
                        errorMsg, // 具体错误内容
                        getResources().getString(R.string.stip_choose),
                        null, null, null);
                payState = -5;
                return;
            }
        }
        // Example: "2500" passes the format check, then exceeds 2000.0 and becomes -5, shown as
        // the interval message; "0.5" becomes -6 in agent mode and passes otherwise. new Double
        // runs only after the format check returned -1.
        resultCheck = InputValidator.checkMoneyFormat(amount);
        if (-1 == resultCheck)
        {
            double dAmount = new Double(amount);
            if (dAmount > 2000.0)
                resultCheck = -5;
            if (dAmount < 1.0 && agentPayMode)
                resultCheck = -6;
        }

        if (resultCheck != -1)
        {
            String errorMsg = "";
            if (resultCheck == -4)
                errorMsg = getResources().getString(
                        R.string.stip_amount_empty);
            else if (resultCheck == -2)
                errorMsg = getResources().getString(
                        R.string.stip_amount_invalid);
            else if (resultCheck == -5)
                errorMsg = getResources().getString(
                        R.string.stip_amount_interval);
            else if (resultCheck == -6 && agentPayMode)
                errorMsg = getResources().getString(
                        R.string.stip_amount_small);
            else
                errorMsg = "UNKNOWN_ERROR TYPE = " + resultCheck;
            payManager.showAlertDialog(this, R.drawable.ic_dialog_alert,
                    getResources().getString(R.string.stip_payee),
                    errorMsg, // 具体错误内容
                    getResources().getString(R.string.stip_choose),
                    null, null, null);

            payState = -5;
            return;
        }

        // 确定原因参数不能为空
        if (reason.equals(""))
        {
            String msg = getResources().getString(
                    R.string.stip_reason_empty);
            payManager.showAlertDialog(this, R.drawable.ic_dialog_alert,
                    getResources().getString(R.string.stip_payee), msg, // 具体错误内容
                    getResources().getString(R.string.stip_choose),
                    null, null, null);
            payState = -5;
            return;
        }

         // The phone is checked only when the SMS box is ticked and a number was typed; a ticked
         // box with an empty field passes, and buildPayParams then sends no smsMobileNo.
         if (smsCheck.isChecked() && smsMobile.length() > 0)
         {
             resultCheck = StreamUtil.checkPhoneNumber(smsMobile);
             if (resultCheck != -1)
             {
                 String errorMsg = "";
                 if (resultCheck == -2)
                     errorMsg = getResources().getString(
                             R.string.stip_phoneNo_empty);
                 else if (resultCheck == -4)
                     errorMsg = getResources().getString(
                             R.string.stip_phoneNo_invalid);
                 else
                     errorMsg = "UNKNOWN_ERROR TYPE = " + resultCheck;
                 payManager.showAlertDialog(this,
                         R.drawable.ic_dialog_alert, getResources()
                                 .getString(R.string.stip_payee),
                         errorMsg, // 具体错误内容
                         getResources().getString(R.string.stip_choose),
                         null, null, null);
                 payState = -5;
                 return;
             }
         }

        // -3 is the value submitPay, submitAgentPay and loadNextPage wait for before sending.
        payState = -3;
    }

    /**
     * Casts msg.obj to ResponseData before checking, so every message routed here must carry one.
     * On acceptance it copies the fields registered for the reply type into payParams and advances
     * payState. Example: a reply arriving at -3 moves to -4 and leaves the progress dialog up for
     * the next step; a payment reply at -1 moves to -2 and closes the dialog.
     */
    void handleResponse(Message msg)
    {
        ResponseData response = (ResponseData) msg.obj;
        JSONObject json = response.json;
        boolean dismiss;
        if (resultChecker.checkResponse(msg))
        {
            // Clears the finished request in the manager before this reply's fields are copied.
            payManager.clearRequest();
            String[] keys = payManager.responseFields.get(response.type);
            payManager.copyJsonFields(keys, json, payParams);
            if (payState == -3)
            {
                payState = -4;
                // Left open because onTradeCreated hands progressDialog on to startTrade, and
                // onPrePaid closes it itself.
                dismiss = false;
            }
            else if (payState == -1)
            {
                payState = -2;
                dismiss = true;
            }
            else if (payState == 4)
            {
                payState = 5;
                dismiss = true;
            }
            else
            {
                // Any other state keeps its value, except 6, which becomes 7.
                if (payState == 6)
                {
                    payState = 7;
                }
                dismiss = true;
            }
        }
        else
        {
            // A rejected reply leaves payState unchanged and only closes the progress dialog.
            dismiss = true;
        }
        if (dismiss && progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Set by request 4 in onActivityResult; when true, validateInput skips the payee check and
     * buildPayParams sends contactAccount instead of the typed text.
     */
    boolean   fromContact       = false;
    String    contactAccount    = "";
    
    /**
     * Builds the request map for both createP2P and p2pPrePay from the current fields. The reason
     * is trimmed, the memo is always empty, and isAddContact is always present as "true" or
     * "false".
     */
    HashMap<String, String> buildPayParams()
    {
        HashMap<String, String> params = new HashMap<String, String>();

        String payeeAccount;
        if (!fromContact)
        {
            payeeAccount = payeeInput.getText().toString();
        }
        else
        {
            payeeAccount = contactAccount;
        }
        String amount = amountInput.getText().toString();
        String reason = reasonInput.getText().toString();

        params.put("toPayAccount", payeeAccount);
        params.put("toPayReason", reason.trim());
        params.put("toPayAmount", amount);
        params.put("toPayMemo", "");

         String smsMobile = smsMobileInput.getText().toString();
        // 判断预收款短信开关是否打开，并对手机号码存在性验证
         if (smsCheck.isChecked() && smsMobile.length() > 0)
         {
             params.put("smsMobileNo", smsMobile);
         }

        if (addContactCheck.isChecked())
        {
            params.put("isAddContact", "true");
        }
        else
        {
            params.put("isAddContact", "false");
        }
        return params;
    }

    void onTradeCreated()
    {
        // Acts only at -4, the state handleResponse gives an accepted createP2P reply. In agent
        // mode it closes the dialog and opens the agent-pay screen with tradeNo, whose result
        // returns as request 3; otherwise it passes the still-open progress dialog to startTrade.
        // In any other state it only sets -4.
        if (payState == -4)
        {
            if (agentPayMode)
            {
                dismissProgress();
                Intent intent = new Intent();
                intent.setClass(this, AlipayAgentPay.class);
                intent.putExtra("tradeNo", payParams.get("tradeNo"));
                intent.putExtra("bizType", "trade");
                startActivityForResult(intent, 3);
            }
            else
            {
                // Back to idle before the trade starts, so a later submit is not blocked by a
                // stale -4.
                payState = -5;
                StreamUtil.startTrade(this, handler, progressDialog,
                        payParams.get("tradeNo"), AppConfig.lastError, "", "trade", "");
            }
        }
        else
        {
            payState = -4;
        }
    }

    void onPayFinished(Message msg)
    {
        // Acts only at -2, an accepted payment reply; in any other state it only sets -2.
        // PaySuccessInfo's "$" becomes the typed amount, so for "50" the dialog text reads 50
        // where the "$" stood.
        if (payState == -2)
        {
            payState = -5;
            String resultMessage = ((ResponseData) msg.obj).memo;
            // When isContact is "0", the dialog also offers to add the payee named on the confirm
            // view, with confirmListener and dismissListener on its two buttons.
            if (payParams.get("isContact").equals("0"))
            {
                String text = getString(R.string.PaySuccessInfo).replace("$", amountInput.getText().toString());
                payManager.showAlertDialog(this, R.drawable.ok, resultMessage,
                        text + "\n\n" + getString(R.string.AddContactInfoTitle) + userNameText.getText().toString() + "("
                        + accountText.getText().toString() + ")\n" + getResources().getString(R.string.AddContactInfo),
                        getResources().getString(R.string.stip_choose), confirmListener,
                        getResources().getString(R.string.Cancel), dismissListener);
            }
            else
            {
                // Falls back to the DealQueryDealOK string as the title when the reply memo is
                // null or empty.
                String title = resultMessage == null || resultMessage.equals("")
                        ? getResources().getString(R.string.DealQueryDealOK) : resultMessage;
                String text = getString(R.string.PaySuccessInfo).replace("$", amountInput.getText().toString());
                payManager.showAlertDialog(this, R.drawable.ok, title, text,
                        getResources().getString(R.string.stip_choose), dismissListener, null, null);
            }
        }
        else
        {
            payState = -2;
        }
    }

    void onQueryResult(Message msg)
    {
        ResponseData response = (ResponseData) msg.obj;
        // Toggles between 5 and -5: at 5 it parses totalCount and returns to -5, and in any other
        // state it moves to 5.
        if (payState == 5)
        {
            Integer.parseInt(response.json.optString("totalCount"));
            payState = -5;
        }
        else
        {
            payState = 5;
        }
    }

    void finishPay()
    {
        // The progress dialog is closed and the page time saved before the activity finishes.
        dismissProgress();
        PageTimeTracker.saveTime(this, System.currentTimeMillis());
        finish();
    }

    void submitPay()
    {
        validateInput();
        if (payState == -3)
        {
            // After validateInput passes, InputValidator.check(this, 0) must also pass before
            // createP2P goes out with what 35; either failure sets -5.
            if (new InputValidator().check(this, 0))
            {
                payManager.sendSignedRequest("createP2P", buildPayParams(), handler, 35);
                showProgress(getResources().getString(R.string.PayAccountChecking));
            }
            else
            {
                payState = -5;
            }
        }
        else
        {
            payState = -5;
        }
    }

    void submitAgentPay()
    {
        // Does nothing while payState is -3, so a call made after validation and before
        // handleResponse moves the state on sends no second request.
        if (payState != -3)
        {
            validateInput();
            if (payState == -3)
            {
                payManager.sendSignedRequest("createP2P", buildPayParams(), handler, 35);
                showProgress(getResources().getString(R.string.CreatePayTradeInfo));
            }
            else
            {
                // A failed validation also ends agent mode, so the 1.0 minimum stops applying.
                agentPayMode = false;
                payState = -5;
            }
        }
    }

    /**
     * Asks the user to confirm the payment; ConfirmDialogClickListener handles the positive
     * button.
     */
    void showConfirmDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getResources().getString(R.string.stip_payee));
        builder.setMessage(getResources().getString(R.string.StrConfirmPayInfo));
        builder.setPositiveButton(R.string.stip_choose, new ConfirmDialogClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.Cancel), new NoOpDialogClickListener3());
        builder.show();
    }

    /**
     * query_next checks the payee first (p2pPrePay, 34). Its fields reach payParams through
     * handleResponse, and onPrePaid then opens the confirm view.
     */
    static void loadNextPage(SubItemPayActivity activity)
    {
        activity.validateInput();
        // On failure validateInput has already shown its message, so nothing more happens here.
        if (activity.payState == -3)
        {
            activity.payManager.sendSignedRequest("p2pPrePay", activity.buildPayParams(), activity.handler, 34);
            activity.showProgress(activity.getResources().getString(R.string.PayAccountChecking));
        }
    }

    /** The p2pPrePay reply: an accepted one (-3 moved to -4) opens the confirm view. */
    static void onPrePaid(SubItemPayActivity activity)
    {
        activity.dismissProgress();
        boolean accepted = activity.payState == -4;
        // Resetting to -5 before the view opens keeps confirmPayment's payState != -1 gate open.
        activity.payState = -5;
        if (accepted)
        {
            activity.showConfirmView();
        }
    }

    /** refresh_payee (debug builds): the payee suggestions are read again from the contact cache. */
    static void reloadList(SubItemPayActivity activity)
    {
        ArrayList<String> queryList = activity.payManager.loadContactAccounts(activity);
        // A null or empty cache leaves the current adapter in place.
        if (queryList != null && queryList.size() > 0)
        {
            activity.payeeInput.setAdapter(new ArrayAdapter<String>(activity, R.layout.pay_dropdown, R.id.dropdown_text, queryList));
        }
    }

    void openContacts()
    {
        // Opened with request 1, passing the title text as intent data; the account it returns is
        // written into the payee field in onActivityResult.
        Intent intent = new Intent(this, AlipayContact.class);
        intent.setData(Uri.parse(titleText.getText().toString()));
        startActivityForResult(intent, 1);
    }

    void showConfirmView()
    {
        // viewMode 1 makes the back key return to the input view instead of finishing.
        viewMode = 1;
        inputScroll.setVisibility(View.INVISIBLE);
        confirmScroll.setVisibility(View.VISIBLE);
        logonIdText.setText(payManager.userInfo.get("logonId"));
        accountText.setText(payParams.get("toPayAccount"));
        userNameText.setText(payParams.get("toPayUserName"));
        amountText.setText(amountInput.getText().toString() + " " + getResources().getString(R.string.Yuan));
        String reason = reasonInput.getText().toString();
        // 去掉首尾的换行
        reasonText.setText(Pattern.compile("(^\\n*)|(\\n*$)").matcher(reason).replaceAll(""));
        balanceText.setText(payParams.get("availableBalance") + getString(R.string.Yuan));
        // Cleared on every entry so an earlier password is never shown again.
        payPasswordInput.setText("");
        RelativeLayout channelLayout = (RelativeLayout) findViewById(R.id.P2PkatongLayout);
        // Reads a value stored by handleResponse from the pre-pay reply, so this view can open
        // only after that reply was accepted.
        channelState = Integer.parseInt(payParams.get("channelState"));
        if (channelState != 0)
        {
            try
            {
                // Assigned only when channelState is non-zero; otherwise katongCheck keeps its
                // earlier value, which may still be null.
                katongCheck = (CheckBox) findViewById(R.id.P2PKatongCheckBox);
                String katongList = payParams.get("katongList");
                if (katongList != null && !katongList.equals(""))
                {
                    JSONArray array = new JSONArray(katongList);
                    // Two or more channels get a spinner, exactly one gets a fixed line of text,
                    // and none hides the section.
                    if (array.length() > 1)
                    {
                        ((RelativeLayout) findViewById(R.id.P2PMoreKatongLayout)).setVisibility(View.VISIBLE);
                        channelSpinner = (Spinner) findViewById(R.id.P2PKatongSpinner);
                        channelAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item);
                        channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Cleared first so that reopening the confirm view does not append
                        // duplicate entries.
                        channelIds.clear();
                        channelStates.clear();
                        for (int index = 0; index < array.length(); index++)
                        {
                            channelAdapter.add(array.getJSONObject(index).getString("desc"));
                            channelIds.add(array.getJSONObject(index).getString("Id"));
                            channelStates.add(array.getJSONObject(index).getString("channelState"));
                        }
                        channelSpinner.setAdapter(channelAdapter);
                        channelSpinner.setOnItemSelectedListener(new PayItemSelectListener(this));
                        if (channelLayout.getVisibility() == View.GONE)
                        {
                            channelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (array.length() == 1)
                    {
                        ((RelativeLayout) findViewById(R.id.P2PSingleKatongLayout)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.P2PSingleKatongInfo)).setText(array.getJSONObject(0).getString("desc"));
                        // With a single channel the id is fixed here; confirmPayment still blanks
                        // it when the box is unchecked.
                        selectedChannelId = array.getJSONObject(0).getString("Id");
                        singleChannelState = array.getJSONObject(0).getString("channelState");
                        if (channelLayout.getVisibility() == View.GONE)
                        {
                            channelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        channelLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    channelLayout.setVisibility(View.GONE);
                }
            }
            catch (JSONException e)
            {
                // On a JSON error the section keeps whatever visibility it had before.
                e.printStackTrace();
            }
        }
        else
        {
            channelLayout.setVisibility(View.GONE);
        }
        // The password block is anchored below the channel section when that shows, and below the
        // balance otherwise.
        if (channelLayout.getVisibility() == View.GONE)
        {
            RelativeLayout belowLayout = (RelativeLayout) findViewById(R.id.PayPayingPasswordInfo);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) belowLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.PayYourBanlaceLayout);
            belowLayout.setLayoutParams(layoutParams);
        }
        else
        {
            RelativeLayout belowLayout = (RelativeLayout) findViewById(R.id.PayPayingPasswordInfo);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) belowLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.P2PkatongLayout);
            belowLayout.setLayoutParams(layoutParams);
        }
    }

    void confirmPayment()
    {
        // Ignored at -1, while a sent payment is awaiting its reply. It checks the password, then
        // the notification phone when SMS notify is ticked, then channel warnings; the first two
        // failures set -5, while a channel warning returns with payState unchanged.
        if (payState != -1)
        {
            String password = payPasswordInput.getText().toString();
            int resultCheck = InputValidator.checkPassword(password);
            if (resultCheck != -1)
            {
                String errorMsg = "";
                if (resultCheck == -2)
                    errorMsg = getResources().getString(R.string.WarningInvalidLoginPassword);
                else if (resultCheck == -4)
                    errorMsg = getResources().getString(R.string.PayPasswordEmpty);
                else
                    errorMsg = "UNKNOWN_ERROR TYPE = " + resultCheck;
                payManager.showAlertDialog(this, R.drawable.ic_dialog_alert,
                        getResources().getString(R.string.stip_payee),
                        errorMsg,
                        getResources().getString(R.string.stip_choose),
                        null, null, null);
                payState = -5;
            }
            else
            {
                if (smsNotifyCheck.isChecked())
                {
                    resultCheck = StreamUtil.checkPhoneNumber(contactPhoneInput.getText().toString());
                    if (resultCheck != -1)
                    {
                        String errorMsg = "";
                        if (resultCheck == -2)
                            errorMsg = getResources().getString(
                                    R.string.stip_phoneNo_empty);
                        else if (resultCheck == -4)
                            errorMsg = getResources().getString(
                                    R.string.stip_phoneNo_invalid);
                        else
                            errorMsg = "UNKNOWN_ERROR TYPE = " + resultCheck;
                        payManager.showAlertDialog(this, R.drawable.ic_dialog_alert,
                                getResources().getString(R.string.stip_payee),
                                errorMsg,
                                getResources().getString(R.string.stip_choose),
                                null, null, null);
                        payState = -5;
                        return;
                    }
                }
                if (channelState != 0)
                {
                    String warning;
                    if (katongCheck != null)
                    {
                        // Example: channelState 3 with the box unchecked gives NotPayKatong when
                        // singleChannelState is "5" and OnlyKatong for any other value;
                        // channelState 5 gives NotPay whether or not the box is ticked.
                        switch (channelState)
                        {
                            case 1:
                            case 3:
                                if (!katongCheck.isChecked())
                                {
                                    if (singleChannelState.equals("5"))
                                    {
                                        warning = getString(R.string.NotPayKatong);
                                        break;
                                    }
                                    warning = getString(R.string.OnlyKatong);
                                    break;
                                }
                                warning = "";
                                break;
                            case 5:
                                warning = getString(R.string.NotPay);
                                break;
                            default:
                                warning = "";
                                break;
                        }
                    }
                    else
                    {
                        warning = "";
                    }
                    if (!warning.equals(""))
                    {
                        payManager.showAlertDialog(this, R.drawable.ic_dialog_alert,
                                getResources().getString(R.string.stip_payee),
                                warning,
                                getResources().getString(R.string.stip_choose),
                                null, null, null);
                        return;
                    }
                }
                // -1 blocks further confirm taps until handleResponse moves the state to -2.
                payState = -1;
                if (katongCheck == null || !katongCheck.isChecked())
                {
                    selectedChannelId = "";
                }
                // The phone text is sent even when SMS notify is unticked; then it has not been
                // checked.
                payManager.p2pPay(handler, password, contactPhoneInput.getText().toString(), selectedChannelId);
                showProgress(getResources().getString(R.string.PayPaying));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                payeeInput.setText(data.getData().toString());
                // A threshold of 1000 typed characters keeps the suggestion list from opening over
                // the account just filled in.
                payeeInput.setThreshold(1000);
                if(contactHintLayout.getVisibility()==View.VISIBLE)
                    contactHintLayout.setVisibility(View.GONE);
            }
        }
        else if (requestCode == 2)
        {
            if (resultCode == RESULT_OK)
            {   
                int n =0;
                // Both phone fields are cleared before the picked contact's numbers are read.
                contactPhoneInput.setText("");
                smsMobileInput.setText("");
                ArrayList<String> phoneNo = StreamUtil.getPhoneNumbers(data.getData(), this);
                if (phoneNo.size() > 1)
                {   
                    contactNumbers = new String[phoneNo.size()];
                    while (n < phoneNo.size())
                    {
                        contactNumbers[n] = phoneNo.get(n);
                        n++;
                    }
                    // With several numbers the user picks one from a single-choice list that
                    // starts at index 0; nothing is written until an item is tapped.
                    new AlertDialog.Builder(SubItemPayActivity.this)
                    .setTitle(R.string.stip_phoneNo)
                    .setSingleChoiceItems(
                          contactNumbers, 0, new DialogInterface.OnClickListener()
                         {
                            public void onClick(
                            DialogInterface dialog,
                            int which)
                            {
                            // 当用户单击号码列表上号码时退出对话框
                                smsMobileInput.setText(contactNumbers[which]);
                                dialog.dismiss();
                            }
                         }).show();
                }
                else if(phoneNo.size() == 1)
                {
                        smsMobileInput.setText(phoneNo.get(0));
                }
                else 
                {
                    smsMobileInput.setText("");
                    // With no number, the field holds the no-number notice text itself.
                    smsMobileInput.setText(getString(R.string.stip_has_no_phoneNo));
                }
            }
        }
        else if (requestCode == 3)
        {
			agentPayMode = false;
            // Reports the agent-pay outcome to the handler as what 447, with arg1 1 for RESULT_OK
            // and 0 for RESULT_CANCELED; any other code leaves arg1 as obtainMessage set it.
            Message m = handler.obtainMessage(447);

            if (resultCode == RESULT_OK)
            {
                m.arg1 = 1;
            }

            else if (resultCode == RESULT_CANCELED)
            {
                m.arg1 = 0;
            }
            handler.sendMessage(m);
        }
        else if (DeviceVersion.is3GDevice() && requestCode == 4)
        {
            if (resultCode == RESULT_OK)
            {
                try
                {
                    // Any failure in the query or column lookup is caught and leaves the phone
                    // field unchanged.
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    if (cursor.moveToFirst())
                    {
                        int column = cursor.getColumnIndexOrThrow(Phone.NUMBER);
                        String number = cursor.getString(column);
                        contactPhoneInput.setText(number);
                    }
                }
                catch (Exception e)
                {}
            }
        }
        else if (requestCode == 4)
        {
            if (resultCode == RESULT_OK)
            {
                // The payee field shows a selected placeholder while the real account goes to
                // contactAccount; fromContact then makes validation and buildPayParams use that
                // account.
                payeeInput.setText(R.string.stip_amount);
                payeeInput.selectAll();
                contactAccount = data.getData().toString();
                payeeInput.setThreshold(1000);
                fromContact   = true;
            }
            // Focus returns to the payee field whether or not a contact was picked.
            payeeInput.requestFocus();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(DeviceVersion.is3GDevice())
        {
            // On 3G devices the screen opens over the keyguard.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
                
        DeviceInfo info = DeviceInfo.getInstance(this);

        // Device info must reach the shared manager before any request is sent from this screen.
        payManager.setDeviceInfo(info);

        setContentView(R.layout.pay_item);

        titleText = (TextView) findViewById(R.id.toptitle_text);

        titleText.setText(R.string.pay_title_pay);

        inputScroll = (ScrollView) findViewById(R.id.input_scroll);
        payeeInput = (AutoCompleteTextView) findViewById(R.id.payee_account);
        
        payeeInput.setOnItemClickListener(new HideOnItemClickListener(this));
        
        payeeInput.addTextChangedListener(new SearchTextWatcher2(this));
        
        // Payee suggestions come from the cached contact accounts; with none cached, the field has
        // no adapter.
        ArrayList<String> queryList = payManager.loadContactAccounts(this);
        ArrayAdapter<String> queryAdapter = null;
        if(queryList!=null && queryList.size()>0)
        {
            queryAdapter = new ArrayAdapter<String>(this, R.layout.pay_dropdown,R.id.dropdown_text,queryList);
            payeeInput.setAdapter(queryAdapter);
        }
        amountInput = (EditText) findViewById(R.id.pay_amount);
        reasonInput = (EditText) findViewById(R.id.pay_reason);
        // The numeric keyboard allows a sign and a decimal point; validateInput does the range
        // checks.
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountInput.addTextChangedListener(new AmountTextWatcher2(this));

        contactPhoneInput = (EditText) findViewById(R.id.contact_phone_no);
        ensureButton = (Button) findViewById(R.id.pay_ensure);
        if (ensureButton != null)
        {
            ensureButton.setOnClickListener(new PayClickListener(this));
        }

        submitButton = (Button) findViewById(R.id.pay_submit);
        Log.w("AlipyPay", "mEnsure width=" + ensureButton.getWidth() + ", height=" + ensureButton.getHeight());

        if (submitButton != null)
        {
            submitButton.setOnClickListener(new PayConfirmClickListener(this));
        }

        confirmScroll = (ScrollView) findViewById(R.id.confirm_scroll);
        // The confirm view starts hidden; showConfirmView and the back key swap the two scroll
        // views.
        confirmScroll.setVisibility(View.INVISIBLE);
        payPasswordInput = (EditText) findViewById(R.id.paypassword_input);
        
        nextButton = (Button) findViewById(R.id.query_next);
        modeIcon = (ImageView) findViewById(R.id.refresh_payee);
        
        // The refresh icon appears only in debug mode; its listener is attached either way.
        if(!AppConfig.debugMode)
            modeIcon.setVisibility(View.GONE);
        else
            modeIcon.setVisibility(View.VISIBLE);
        
        payeeContactIcon = (ImageView) findViewById(R.id.payee_contact);
        phoneContactIcon = (ImageView) findViewById(R.id.phone_contact);
        
        logonIdText = (TextView) findViewById(R.id.query_logon_id);
        accountText = (TextView) findViewById(R.id.query_account);
        userNameText = (TextView) findViewById(R.id.query_user_name);
        amountText = (TextView) findViewById(R.id.query_amount);
        reasonText = (TextView) findViewById(R.id.query_reason);
        balanceText = (TextView) findViewById(R.id.query_balance);

        if (nextButton != null)
        {
            nextButton.setOnClickListener(new QueryClickListener(this));
        }
        modeIcon.setOnClickListener(new RefreshClickListener(this));

        payeeContactIcon.setOnClickListener(new PayInfoClickListener(this));
        phoneContactIcon.setOnClickListener(new PayHelpClickListener(this));
        
        inputLayout = (RelativeLayout) findViewById(R.id.input_layout);
        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);

        // 使用短信通知
        smsNotifyCheck = (CheckBox) findViewById(R.id.sms_checkbox);
        smsNotifyCheck
                .setOnCheckedChangeListener(new PayCheckedVisibilityListener(this));
        findViewById(R.id.sms_Layout);
        smsLayout = (RelativeLayout) findViewById(R.id.sms_item_Layout);
        smsMobileInput = (EditText) findViewById(R.id.sms_phoneNo);
        smsCheck = (CheckBox) findViewById(R.id.sms_check_checkbox);
        addContactCheck = (CheckBox) findViewById(R.id.add_to_common_check);
        contactHintLayout = (RelativeLayout) findViewById(R.id.contact_hint_id);
        smsCheck.setOnCheckedChangeListener(new PayAccountCheckListener(this));

        // Reset because a static value may remain from an earlier instance.
        agentPayMode = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInf = getMenuInflater();
        // One of four menus, chosen by debug mode and by whether the device is a 3G device.
        if(AppConfig.debugMode)
        {
            if(DeviceVersion.is3GDevice())
            {
                menuInf.inflate(R.menu.menu_debug_3g, menu);
            }
            else
            {
                menuInf.inflate(R.menu.menu_debug, menu);
            }
        }
        else
        {
            if(DeviceVersion.is3GDevice())
            {
                menuInf.inflate(R.menu.menu_other_3g, menu);
            }
            else
            {
                menuInf.inflate(R.menu.menu_other, menu);
            }
        }
        return true;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropping the handler reference also takes part of this screen's state with it;
        // agentPayMode is reset for the next instance.
        if (handler != null)
         handler = null;
        
         agentPayMode = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // From the confirm view, back returns to the input view, restores the input and result
            // layouts and unticks SMS notify; from the input view it finishes the activity.
            if (viewMode == 1)
            {
                viewMode = 0;
                inputScroll.setVisibility(View.VISIBLE);
                confirmScroll.setVisibility(View.INVISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                smsNotifyCheck.setChecked(false);
            }
            else
            {
                if(AppConfig.debugMode)
                    this.finish();
                else
                     this.finish();   
            }
            // Only the back key is consumed; other keys return false without calling
            // super.onKeyDown.
            ret = true;
        }

        return ret;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Menu ids are handled by MenuHandler with this screen's request manager and handler; the
        // method always returns false.
        MenuHandler.handleMenuAction(item.getItemId(), this, payManager, handler);
        return false;
    }
}
