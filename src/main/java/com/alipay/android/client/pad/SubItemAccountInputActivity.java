/*
 * Runs an account top-up screen that offers four funding methods from a menu. Each method has its
 * own page, which is inflated the first time it is opened and then swapped into the content
 * layout. Button clicks check the input locally and then send a request through the shared
 * PadRequestManager singleton, passing the activity's handler and setting pendingState to record
 * which request is outstanding. The static helpers take the activity as an argument, so they can
 * read or advance pendingState and act on a response only when the state they expect is current;
 * several of them reset it to -10 afterwards. Only one progress dialog is held at a time, and the
 * back key steps back from a page or sub-panel to the menu before it finishes the activity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemAccountInputActivity extends Activity implements View.OnClickListener, View.OnKeyListener,
    AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
  private LinearLayout listLayout = null;
  private ArrayList<String> menuItems = null;
  private ListView listView = null;
  private RankListAdapter menuAdapter = null;
  private RelativeLayout contentLayout = null;
  /**
   * Maps each channel display name to the channel code sent with the bank deposit. It is filled on
   * the first bank-page submit, using the same two strings that the channel spinner lists.
   */
  private HashMap<String, String> bankCodes = new HashMap<String, String>();
  PadRequestManager paymentService = PadRequestManager.getInstance();
  HashMap<String, String> requestParams = new HashMap<String, String>();
  JSONObject lastResponse = null;
  ResponseChecker responseChecker = new ResponseChecker(this);
  /**
   * Receives request results for this activity; onDestroy sets this field to null.
   */
  Handler handler = new AccountInputHandler(this);
  private TextView titleView = null;
  RelativeLayout depositLayout = null;
  RelativeLayout balanceLayout = null;
  private Button depositButton = null;
  ScrollView depositPage = null;
  ScrollView chargePage = null;
  ScrollView bankPage = null;
  private ScrollView confirmPage = null;
  private ScrollView transferPage = null;
  private Spinner amountSpinner = null;
  ArrayAdapter<String> amountAdapter = null;
  ArrayList<String> cardTypes = null;
  ArrayList<String> amountDescs = null;
  private Spinner bankSpinner = null;
  ArrayAdapter<String> bankAdapter = null;
  private Spinner channelSpinner = null;
  private ArrayAdapter<String> channelAdapter = null;
  LinearLayout cardLayout = null;
  private EditText cardInput = null;
  private String cardNo = "";
  private EditText cardConfirmInput = null;
  private String cardConfirmNo = "";
  private EditText payerInput = null;
  String accountNo = "";
  private EditText codeInput = null;
  String verifyCode = "";
  Button submitButton = null;
  private EditText cardNumInput = null;
  private EditText cardNumConfirmInput = null;
  TextView balanceText = null;
  Spinner depositSpinner = null;
  /**
   * bankIds, depositNames and bankShortCodes are parallel lists built in showDepositInfo, so one
   * spinner position indexes all three.
   */
  ArrayList<String> bankIds = new ArrayList<String>();
  ArrayList<String> depositNames = new ArrayList<String>();
  ArrayList<String> bankShortCodes = new ArrayList<String>();
  ArrayAdapter<String> depositAdapter = null;
  private RelativeLayout amountPanel = null;
  private LinearLayout confirmPanel = null;
  private TextView confirmCard = null;
  private TextView confirmCardConfirm = null;
  private TextView confirmAmount = null;
  private TextView confirmFee = null;
  private TextView confirmReceive = null;
  TextView amountDesc = null;
  /**
   * Filled in the same loop as bankNameList in handleBankList, so a name's index in bankNameList
   * is also the index of its AccountInfo here.
   */
  ArrayList<AccountInfo> bankInfos = new ArrayList<AccountInfo>();
  private ArrayList<String> bankNameList = new ArrayList<String>();
  private ArrayList<String> bankDescs = new ArrayList<String>();
  private String bankUrl = null;
  /**
   * Set by scheduleRedirect; openBankUrl and the back key cancel it before it can fire.
   */
  private Timer redirectTimer = null;
  private static final String[] Key = { "ktBankId", "ktBankName", "ktShortCode" };
  private static final int[] id = { R.string.card_num_hint, R.string.card_num_confirm_hint, R.string.transfer_card_num, R.string.code_hint };
  /**
   * Holds the bank id, label and short code that the kt deposit submit sends.
   */
  BankSelection selection = new BankSelection();
  /**
   * At most one dialog is kept; it is set to null on dismissal so that the next showProgress
   * creates a fresh one.
   */
  ProgressDialog progressDialog = null;
  // state of the request currently awaiting a response
  int pendingState = -10;
  private int screenWidth = 0;
  private int screenHeight = 0;

  /**
   * Handles every button on every page. pendingState codes used here: -10 idle; -1/-2 deposit-list
   * load sent/answered; -3/-4 kt deposit sent/answered; -5/-6 key request sent/answered; -7/-8
   * transfer sent/answered; 21 easyown deposit; 23 amount list; 30 bank list; 31 bank deposit.
   */
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.episode_button: {
      cardNumInput = (EditText) chargePage.findViewById(R.id.charge_card_num);
      String num_text = cardNumInput.getText().toString();
      PendingState cardCheck = new PendingState();
      String trimmedNum = num_text.trim();
      // The first card field is empty after trimming, or it must match 14 to 21 digits in full;
      // for example, "1234 5678901234" fails because of the inner space.
      if (trimmedNum.length() <= 0) {
        cardCheck.text = getString(R.string.charge_card_empty);
      } else if (Pattern.compile("\\d{14,21}").matcher(trimmedNum).matches()) {
        cardCheck.flag = true;
      } else {
        cardCheck.text = getString(R.string.charge_card_format_error);
      }
      // On failure, an alert shows the chosen message and the confirm panel is not shown.
      if (!cardCheck.flag) {
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), cardCheck.text, getResources().getString(R.string.ok), null, null, null);
        break;
      }
      // The confirmation field goes through the same checks but shows its own two messages.
      cardNumConfirmInput = (EditText) chargePage.findViewById(R.id.charge_card_num_confirm);
      String num_again_text = cardNumConfirmInput.getText().toString();
      PendingState confirmCheck = new PendingState();
      String trimmedAgainNum = num_again_text.trim();
      if (trimmedAgainNum.length() <= 0) {
        confirmCheck.text = getString(R.string.charge_card_confirm_empty);
      } else if (Pattern.compile("\\d{14,21}").matcher(trimmedAgainNum).matches()) {
        confirmCheck.flag = true;
      } else {
        confirmCheck.text = getString(R.string.charge_card_confirm_format_error);
      }
      if (!confirmCheck.flag) {
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), confirmCheck.text, getResources().getString(R.string.ok), null, null, null);
        break;
      }
      // The selected amount text is parsed as a float for the fee and net figures below.
      String amountStr = amountSpinner.getSelectedItem().toString();
      String yuanStr = getString(R.string.unit_yuan);
      // The confirm labels show the card text as typed, untrimmed; the deposit button later reads
      // it back from these labels.
      confirmCard.setText(num_text);
      confirmCardConfirm.setText(num_again_text);
      confirmAmount.setText(amountStr + yuanStr);
      // The fee is 5% of the amount: "100" gives 100 * 5 / 100 = 5.0, and the receive line gives
      // 100 - 5.0 = 95.0, each followed by the unit text.
      confirmFee.setText((Float.parseFloat(amountStr) * 5.0F / 100.0F) + yuanStr);

      String receive_Str = (Float.parseFloat(amountStr) - Float.parseFloat(amountStr) * 5.0F / 100.0F) + yuanStr;
      confirmReceive.setText(receive_Str);

      // Swaps the amount panel for the confirm panel; the back key on this page swaps them back.
      confirmPanel.setVisibility(View.VISIBLE);
      amountPanel.setVisibility(View.GONE);
      break;
    }
    case R.id.deposit_button: {
      // Sends exactly what the confirm panel displayed rather than rereading the input fields.
      String card1 = confirmCard.getText().toString();
      String card2 = confirmCardConfirm.getText().toString();
      String amount = amountSpinner.getSelectedItem().toString();
      // In handleResponse, state 21 only leads to dismissing the dialog.
      pendingState = 21;
      paymentService.easyownDeposit(handler, card1, card2, amount);
      showProgress(getResources().getString(R.string.waiting));
      break;
    }
    case R.id.submit_button:
      // -3 means a kt deposit is already awaiting a reply, so repeated taps are ignored.
      if (pendingState == -3) {
        break;
      }
      cardNo = cardInput.getText().toString();
      cardConfirmNo = cardConfirmInput.getText().toString();
      // InputValidator returns -1 for valid input; -2 and -4 map to messages, and any other code
      // is shown as raw text with its number.
      int testCardNo = InputValidator.checkMoneyFormat(cardNo);
      if (testCardNo != -1) {
        String strError = "";
        if (testCardNo == -2) {
          strError = getResources().getString(R.string.card_error);
        } else if (testCardNo == -4) {
          strError = getResources().getString(R.string.card_num_hint);
        } else {
          strError = "UNKNOWN_ERROR TYPE = " + testCardNo;
        }
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), strError, getResources().getString(R.string.ok), null, null, null);
        // Resetting to idle lets the next tap try again.
        pendingState = -10;
        break;
      }
      // The confirmation number is only checked with checkRequiredValue, under the same code
      // scheme.
      int testCardAgainNo = InputValidator.checkRequiredValue(cardConfirmNo);
      if (testCardAgainNo != -1) {
        String errorString = "";
        if (testCardAgainNo == -2) {
          errorString = getResources().getString(R.string.card_error_format);
        } else if (testCardAgainNo == -4) {
          errorString = getResources().getString(R.string.card_num_confirm_hint);
        } else {
          errorString = "UNKNOWN_ERROR TYPE = " + testCardAgainNo;
        }
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), errorString, getResources().getString(R.string.ok), null, null, null);
        pendingState = -10;
        break;
      }
      // Set before sending, so handleResponse moves to -4 on success and handleDepositResult then
      // shows the server memo.
      pendingState = -3;
      // Uses the bank chosen in showDepositInfo (the first entry) or later through onItemSelected.
      paymentService.ktDeposit(handler, selection.bankId, selection.shortCode, cardNo, cardConfirmNo);
      showProgress(getResources().getString(R.string.please_wait));
      break;
    case R.id.submit_button_bank: {
      if (bankCodes.isEmpty()) {
        bankCodes.put(getString(R.string.mobile), "cmcc");
        bankCodes.put(getString(R.string.unicom), "cdma");
      }
      String card = ((TextView) bankPage.findViewById(R.id.charge_card_num_bank)).getText().toString();
      // validateMoney returns a StatusHolder whose message is shown when success is false.
      StatusHolder cardCheck = InputValidator.validateMoney(this, card);
      if (!cardCheck.success) {
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), cardCheck.message, getResources().getString(R.string.ok), null, null, null);
        break;
      }
      String bankName = bankSpinner.getSelectedItem().toString();
      // The spinner's name is looked up in bankNameList to find the matching AccountInfo in
      // bankInfos.
      int bankIndex = bankNameList.indexOf(bankName);
      AccountInfo atBankInfo = bankInfos.get(bankIndex);
      if ((bankName == null) || (bankName.length() <= 0)) {
        break;
      }
      String channelName = channelSpinner.getSelectedItem().toString();
      // The channel spinner lists exactly the two keys of bankCodes, so this lookup yields "cmcc"
      // or "cdma".
      String channelCode = bankCodes.get(channelName);
      // The redirect page is inflated once and then reused; its button routes back to this onClick
      // as redirect_button.
      if (confirmPage == null) {
        confirmPage = (ScrollView) LayoutInflater.from(this).inflate(R.layout.atbank_redirect_page, null);
        Button button = (Button) confirmPage.findViewById(R.id.redirect_button);
        button.setOnClickListener(this);
      }
      ((TextView) confirmPage.findViewById(R.id.info_tip)).setText(card + getString(R.string.unit_yuan));
      ((TextView) confirmPage.findViewById(R.id.bank_name)).setText(bankName);
      ((TextView) confirmPage.findViewById(R.id.bank_name_tip)).setText(channelName);
      ((TextView) confirmPage.findViewById(R.id.tip_info)).setText(getString(R.string.cmb_tip).replace("N", bankName));
      // the login section is shown only for this particular bank
      boolean isCMB = bankName.equals(getString(R.string.credit_card));
      // When isCMB is true, the login section is shown and layout1 stays below it; otherwise the
      // section is hidden and layout1 is anchored below balance_info instead.
      LinearLayout cmbLayout = (LinearLayout) confirmPage.findViewById(R.id.login_info);
      int nextID = R.id.login_info;
      if (isCMB) {
        cmbLayout.setVisibility(View.VISIBLE);
        nextID = R.id.login_info;
      } else {
        cmbLayout.setVisibility(View.GONE);
        nextID = R.id.balance_info;
      }
      LinearLayout subLayout = (LinearLayout) confirmPage.findViewById(R.id.layout1);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subLayout.getLayoutParams();
      params.addRule(RelativeLayout.BELOW, nextID);
      subLayout.setLayoutParams(params);
      // The confirm page replaces the bank page at once, without waiting for the reply. bankUrl
      // keeps its previous value until scheduleRedirect stores one from a response.
      pendingState = 31;
      paymentService.ebankDeposit(handler, atBankInfo.id, card, channelCode);
      showProgress(getResources().getString(R.string.to_bank));
      contentLayout.removeAllViews();
      contentLayout.addView(confirmPage);
      break;
    }
    case R.id.redirect_button:
      // openBankUrl returns at once if scheduleRedirect has not stored a URL yet.
      openBankUrl(bankUrl);
      break;
    case R.id.transfer_submit_button:
      // -5 means the transfer sequence has started, so repeated taps are ignored.
      if (pendingState == -5) {
        break;
      }
      accountNo = payerInput.getText().toString();
      verifyCode = codeInput.getText().toString();
      // The trimmed account must be exactly 14 or 18 digits; for example, 16 digits gives -2 and
      // the format message, and empty input gives the "enter number" message.
      String accountText = accountNo.trim();
      int testAccountNo;
      if (accountText.length() == 0) {
        testAccountNo = -4;
      } else if (!Pattern.compile("\\d{14}|\\d{18}").matcher(accountText).matches()) {
        testAccountNo = -2;
      } else {
        testAccountNo = -1;
      }
      if (testAccountNo != -1) {
        String errorString = "";
        if (testAccountNo == -2) {
          errorString = getResources().getString(R.string.transfer_card_num_hint);
        } else {
          errorString = getResources().getString(R.string.transfer_card_num);
        }
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), errorString, getResources().getString(R.string.ok), null, null, null);
        pendingState = -10;
        break;
      }
      int testVerifyCode;
      // The code is not trimmed, so "123456 " fails as a format error, while any six digits pass.
      if (verifyCode.length() == 0) {
        testVerifyCode = -4;
      } else if (!Pattern.compile("\\d{6}").matcher(verifyCode).matches()) {
        testVerifyCode = -2;
      } else {
        testVerifyCode = -1;
      }
      if (testVerifyCode != -1) {
        String errorString = "";
        if (testVerifyCode == -2) {
          errorString = getResources().getString(R.string.code_format_hint);
        } else {
          errorString = getResources().getString(R.string.code_hint);
        }
        paymentService.showAlertDialog(this, R.drawable.icon_alert,
            getResources().getString(R.string.hint), errorString, getResources().getString(R.string.ok), null, null, null);
        pendingState = -10;
        break;
      }
      // Only the key request goes out here. handleResponse moves -5 to -6 and keeps the dialog
      // open, and sendTransfer then sends the transfer itself. The case then falls into default,
      // which only breaks.
      pendingState = -5;
      paymentService.requestRsaKey(handler, 52);
      showProgress(getResources().getString(R.string.please_wait));
    default:
      break;
    }
  }

  // sends the transfer once the preparatory request has answered
  static void sendTransfer(SubItemAccountInputActivity activity) {
    // Proceeds only from -6 (key reply received): it ends at -7 and sends draftDeposit with the
    // account and code saved at click time. Any other state just returns to idle with nothing
    // sent.
    if (activity.pendingState == -6) {
      activity.pendingState = -10;
      if (activity.pendingState != -7) {
        activity.pendingState = -7;
        activity.paymentService.draftDeposit(activity.handler, activity.accountNo, activity.verifyCode);
      }
    } else {
      activity.pendingState = -10;
    }
  }

  // common handling of a server response; the progress dialog stays open while the transfer goes on
  static void handleResponse(SubItemAccountInputActivity activity, Message message) {
    // A response that passes checkResponse refreshes the client, copies the fields listed for its
    // type into requestParams, keeps the whole JSON in lastResponse, and advances the state: -1 to
    // -2, -3 to -4, -7 to -8, -5 to -6. Every case except -5 closes the dialog, and so does a
    // failed check.
    ResponseData data = (ResponseData) message.obj;
    JSONObject result = data.json;
    boolean dismiss;
    if (activity.responseChecker.checkResponse(message)) {
      activity.paymentService.touchClient();
      String[] keys = activity.paymentService.responseFields.get(data.type);
      PadRequestManager.copyJsonFields(keys, result, activity.requestParams);
      activity.lastResponse = result;
      if (activity.pendingState == -1) {
        activity.pendingState = -2;
        dismiss = true;
      } else if (activity.pendingState == -3) {
        activity.pendingState = -4;
        dismiss = true;
      } else if (activity.pendingState == -7) {
        activity.pendingState = -8;
        dismiss = true;
      } else if (activity.pendingState == -5) {
        activity.pendingState = -6;
        dismiss = false;
      } else if (activity.pendingState == 21) {
        dismiss = true;
      } else {
        dismiss = true;
      }
    } else {
      dismiss = true;
    }
    if (dismiss && activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
  }

  static void redirectToBank(SubItemAccountInputActivity activity, String url) {
    // Opens the URL on the given activity through openBankUrl.
    activity.openBankUrl(url);
  }

  static void showDepositInfo(SubItemAccountInputActivity activity, JSONObject jsonObject) {
    // -2 means the deposit-list load succeeded. The list is read from lastResponse, which
    // handleResponse stored, not from the jsonObject argument. Each label is the bank name
    // followed by " (", the short_code text, the code and ")".
    try {
      if (activity.pendingState == -2) {
        activity.pendingState = -10;
        JSONArray depositList = activity.lastResponse.optJSONArray("ktDepositList");
        if (depositList != null) {
          int length = depositList.length();
          for (int i = 0; i < length; i++) {
            JSONObject info = depositList.optJSONObject(i);
            String bankId = info.optString("ktBankId");
            activity.bankIds.add(bankId);
            String shortCode = info.optString("ktShortCode");
            activity.bankShortCodes.add(shortCode);
            String name = info.optString("ktBankName") + " (" + activity.getString(R.string.short_code) + shortCode + ")";
            activity.depositNames.add(name);
          }
          // The first entry becomes the selection, so a submit without touching the spinner uses
          // it.
          if (activity.bankIds.size() > 0) {
            activity.selection.bankId = activity.bankIds.get(0);
          }
          if (activity.depositNames.size() > 0) {
            activity.selection.bankName = activity.depositNames.get(0);
          }
          if (activity.bankShortCodes.size() > 0) {
            activity.selection.shortCode = activity.bankShortCodes.get(0);
          }
          // Exactly one bank is shown as plain text with the spinner hidden. Zero or several banks
          // take the spinner branch, and zero leaves an empty spinner.
          if (length == 1) {
            activity.balanceText.setText(activity.selection.bankName);
            activity.depositSpinner.setVisibility(View.GONE);
            activity.balanceText.setVisibility(View.VISIBLE);
          } else {
            activity.depositSpinner.setVisibility(View.VISIBLE);
            activity.balanceText.setVisibility(View.GONE);
            activity.depositAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.depositNames);
            activity.depositAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.depositSpinner.setAdapter(activity.depositAdapter);
            // The activity is the listener, so onItemSelected keeps selection in step with the
            // spinner.
            activity.depositSpinner.setOnItemSelectedListener(activity);
            if (activity.depositNames.size() > 0) {
              activity.depositSpinner.setSelection(0);
            }
          }
          TextView balanceView = (TextView) activity.depositPage.findViewById(R.id.deposit_balance);
          // If currentBalance is missing, the JSONException is ignored and the balance label keeps
          // its old text.
          try {
            balanceView.setText(activity.lastResponse.getString("currentBalance") + activity.getString(R.string.unit_yuan));
          } catch (JSONException e) {
          }
        }
      } else {
        // In any other state, jsonObject is treated as a balance reply: the deposit form and
        // submit button are hidden and the balance panel is shown. A missing currentBalance shows
        // only the unit text.
        activity.pendingState = -10;
        activity.paymentService.touchClient();
        activity.depositLayout.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.GONE);
        activity.balanceLayout.setVisibility(View.VISIBLE);
        ((TextView) activity.balanceLayout.findViewById(R.id.current_balance))
            .setText(jsonObject.optString("currentBalance") + activity.getString(R.string.unit_yuan));
      }
    } catch (Exception e) {
      // Any other failure, such as a missing view, is printed and not rethrown.
      e.printStackTrace();
    }
  }

  // shows or hides the card section of the bank page and sets the tip for the selected bank
  static void updateBankTip(SubItemAccountInputActivity activity, boolean showCard, int tipType, String desc) {
    // A non-empty desc wins over tipType. Otherwise tipType 0, 1 or 2 picks the default, debit or
    // credit tip, 3 hides the tip, and any other value leaves the previous text visible. The
    // amount layout goes below the card section when it is shown, or else below login_info.
    int belowId;
    if (showCard) {
      activity.cardLayout.setVisibility(View.VISIBLE);
      belowId = R.id.layout1;
    } else {
      activity.cardLayout.setVisibility(View.GONE);
      belowId = R.id.login_info;
    }
    LinearLayout amountLayout = (LinearLayout) activity.bankPage.findViewById(R.id.amount_layout);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) amountLayout.getLayoutParams();
    TextView tipView = (TextView) ((RelativeLayout) activity.bankPage.findViewById(R.id.submit_layout)).findViewById(R.id.bank_tip_text);
    tipView.setVisibility(View.VISIBLE);
    if (desc != null && !desc.equals("")) {
      tipView.setText(desc);
    } else {
      switch (tipType) {
      case 0:
        tipView.setText(activity.getResources().getString(R.string.bank_tip_default));
        break;
      case 1:
        tipView.setText(activity.getResources().getString(R.string.bank_tip_debit));
        break;
      case 2:
        tipView.setText(activity.getResources().getString(R.string.bank_tip_credit));
        break;
      case 3:
        tipView.setVisibility(View.GONE);
        break;
      default:
        break;
      }
    }
    params.addRule(RelativeLayout.BELOW, belowId);
    amountLayout.setLayoutParams(params);
  }

  static void openCardPage(SubItemAccountInputActivity activity) {
    // Finishing after the start means the back key in the card screen does not return here.
    activity.startActivity(new Intent(activity, SubItemCardActivity.class));
    activity.finish();
  }

  static void handleDepositResult(SubItemAccountInputActivity activity, Message message) {
    // Only a successful kt deposit (-4) shows the server memo; the state returns to idle either
    // way.
    if (activity.pendingState == -4) {
      activity.pendingState = -10;
      activity.showErrorMessage(message);
    } else {
      activity.pendingState = -10;
    }
  }

  static void handleTransferResult(SubItemAccountInputActivity activity, Message message) {
    // Only a successful transfer (-8) is handled. A non-empty currentBalance is stored in
    // AppConfig.channelId, which the transfer page shows when it is first built. A missing key is
    // ignored, and the memo is shown.
    if (activity.pendingState == -8) {
      activity.pendingState = -10;
      JSONObject result = ((ResponseData) message.obj).json;
      try {
        String balance = result.getString("currentBalance");
        if (balance != null && !balance.equals("")) {
          AppConfig.channelId = balance;
        }
      } catch (JSONException e) {
      }
      activity.showErrorMessage(message);
    } else {
      activity.pendingState = -10;
    }
  }

  private void showErrorMessage(Message message) {
    // The server's memo is the alert text, and errorListener is attached to its OK button.
    ResponseData data = (ResponseData) message.obj;
    String strError = data.memo;
    paymentService.showAlertDialog(this, R.drawable.icon_info,
        getResources().getString(R.string.hint), strError, getResources().getString(R.string.ok), errorListener, null, null);
  }

  private void showBankPage() {
    // The page is inflated and the bank list requested (state 30, code 430) only on the first
    // visit; later visits reuse the loaded list without a new request.
    titleView.setText(R.string.atbank_name);
    if (bankPage == null) {
      if (bankPage == null) {
        bankPage = (ScrollView) LayoutInflater.from(this).inflate(R.layout.atbank_page, null);
        Button mButton = (Button) bankPage.findViewById(R.id.submit_button_bank);
        mButton.setOnClickListener(this);

        cardLayout = (LinearLayout) bankPage.findViewById(R.id.layout1);

        bankSpinner = (Spinner) bankPage.findViewById(R.id.bank_spinner);
        // The adapter wraps bankNameList itself, so handleBankList can refill that list and call
        // notifyDataSetChanged.
        bankAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_view, bankNameList);
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new NetBankSelectListener(this));
        if (bankNameList.size() > 0) {
          bankSpinner.setSelection(0);
        }
        channelSpinner = (Spinner) bankPage.findViewById(R.id.channel_spinner);
        channelAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_view);
        channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        channelAdapter.add(getString(R.string.mobile));
        channelAdapter.add(getString(R.string.unicom));
        channelSpinner.setAdapter(channelAdapter);
        channelSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener());
        if (channelAdapter.getCount() > 0) {
          channelSpinner.setSelection(0);
        }
      }
      pendingState = 30;
      paymentService.requestWithDefaults("getSupportedBank", handler, 430);
      showProgress(getResources().getString(R.string.loading_atbank_data));
    }
    bankPage.setVisibility(View.VISIBLE);
    contentLayout.removeAllViews();
    contentLayout.addView(bankPage);
  }

  private void showProgress(String string) {
    // If a dialog is already showing, nothing happens and its existing message stays.
    if (progressDialog == null) {
      progressDialog = paymentService.showProgressDialog(this, string);
    }
  }

  private void showMenuPage() {
    // Inflated once; onCreate relies on this call to set listView before it attaches the adapter.
    if (listLayout == null) {
      listLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.home_menu, null);
      listView = (ListView) listLayout.findViewById(R.id.menu_list);
    }
    titleView.setText(R.string.account_input);
    listLayout.setVisibility(View.VISIBLE);
    contentLayout.removeAllViews();
    contentLayout.addView(listLayout);
  }

  private void openBankUrl(String bankUrl) {
    // A null URL does nothing.
    if ((bankUrl == null) || (bankUrl.length() < 0)) {
      return;
    }
    // Stops the delayed task from scheduleRedirect, so the page is not opened again by the timer.
    if (redirectTimer != null) {
      redirectTimer.cancel();
    }
    try {
      Uri uri = Uri.parse(bankUrl);
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      // The viewer starts after a two-second wait on the calling thread. If the wait or the start
      // throws, one more start is tried without the wait, and a second failure is only printed.
      // The menu is shown in every case.
      Thread.sleep(2 * 1000);
      startActivity(it);
    } catch (Exception e) {
      e.printStackTrace();
      String tncUrl = bankUrl;
      Uri uri1 = Uri.parse(tncUrl);
      Intent it1 = new Intent(Intent.ACTION_VIEW, uri1);
      try {
        startActivity(it1);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
    showMenuPage();
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On devices that DeviceVersion reports as 3G, the screen can show over the keyguard.
    if (DeviceVersion.is3GDevice()) {
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
    DisplayMetrics display = new DisplayMetrics();
    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(display);
    screenWidth = display.widthPixels;
    screenHeight = display.heightPixels;

    this.setContentView(R.layout.main);
    Intent mIntent = getIntent();
    titleView = (TextView) this.findViewById(R.id.head_title);
    titleView.setText(R.string.account_input);
    contentLayout = (RelativeLayout) this.findViewById(R.id.main_body);
    // Must run before listView is used below, because it creates the list view.
    showMenuPage();
    if (menuItems == null) {
      menuItems = new ArrayList<String>();
    } else {
      menuItems.clear();
    }
    // The order here fixes the positions that onItemClick handles: 0 kt, 1 easyown, 2 bank, 3
    // transfer.
    menuItems.add(getString(R.string.kt_name));
    menuItems.add(getString(R.string.easyown_name));
    menuItems.add(getString(R.string.atbank_name));
    menuItems.add(getString(R.string.transfer_name));
    menuAdapter = new RankListAdapter(this, menuItems);
    listView.setAdapter(menuAdapter);
    listView.setOnItemClickListener(this);
  }

  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // The options menu resource is chosen with the same device check as onCreate.
    if (DeviceVersion.is3GDevice()) {
      inflater.inflate(R.menu.menu_item_pad, menu);
    } else {
      inflater.inflate(R.menu.menu_item, menu);
    }
    return true;
  }

  protected final void scheduleRedirect(JSONObject jsonObject) {
    // Acts only on resultStatus 100. It stores bankUrl, which the redirect button also uses, and
    // after 10000 ms (10 s) runs DelayedCallTask with that URL unless the back key or openBankUrl
    // cancels the timer first.
    if ((jsonObject == null) || (jsonObject.length() < 0)) {
      return;
    }
    int resultStatus = jsonObject.optInt("resultStatus");
    if (resultStatus == 100) {
      bankUrl = jsonObject.optString("bankUrl");
      redirectTimer = new Timer();
      redirectTimer.schedule(new DelayedCallTask(bankUrl, this), 10000L);
    }
  }

  protected final void handleBankList(JSONObject jsonObject) {
    // On resultStatus 100, it shows the balance and rebuilds the bank lists, keeping desc in each
    // AccountInfo's value. If supportedBankList is missing, the lists stay unchanged. bankPage
    // must already exist, which showBankPage ensures before it sends the request.
    if ((jsonObject == null) || (jsonObject.length() < 0)) {
      return;
    }
    int resultStatus = jsonObject.optInt("resultStatus");
    if (resultStatus == 100) {
      String balance = jsonObject.optString("balance") + getString(R.string.unit_yuan);
      TextView balance_view = (TextView) bankPage.findViewById(R.id.charge_balance_bank);
      balance_view.setText(balance);
      JSONArray supportedBanks = jsonObject.optJSONArray("supportedBankList");
      if (supportedBanks != null) {
        bankInfos.clear();
        bankNameList.clear();
        bankDescs.clear();
        int length = supportedBanks.length();
        for (int i = 0; i < length; i++) {
          JSONObject info = supportedBanks.optJSONObject(i);
          AccountInfo item = new AccountInfo();
          item.id = info.optString("bankId");
          item.name = info.optString("bankName");
          info.optString("memo");
          item.value = info.optString("desc");
          bankInfos.add(item);
          bankNameList.add(item.name);
        }
        bankAdapter.notifyDataSetChanged();
        if (bankNameList.size() > 0) {
          bankSpinner.setSelection(0);
        }
      }
    }
  }

  protected final void showMemoDialog(JSONObject jsonObject) {
    // A dialog appears only for resultStatus 100; an empty memo is replaced by the no_memo text.
    int status = jsonObject.optInt("resultStatus");
    if (status == 100) {
      String memo = jsonObject.optString("memo");
      if ((memo == null) || (memo.length() <= 0)) {
        memo = getString(R.string.no_memo);
      }
      paymentService.showAlertDialog(this, R.drawable.icon_info,
          getResources().getString(R.string.hint), memo, getResources().getString(R.string.ok), errorListener, null, null);
    }
  }

  protected final void handleAmountList(JSONObject jsonObject) {
    // On resultStatus 100, it fills the amount spinner and preselects the entry "100", or index 0
    // if there is none. For example, amounts 50, 100 and 300 select index 1 and show
    // amountDescs[1]. cardTypes and amountDescs run parallel to the amounts.
    if ((jsonObject == null) || (jsonObject.length() < 0)) {
      return;
    }
    int resultStatus = jsonObject.optInt("resultStatus");
    if (resultStatus == 100) {
      String balance = jsonObject.optString("balance") + getString(R.string.unit_yuan);
      TextView balance_view = (TextView) chargePage.findViewById(R.id.charge_balance);
      balance_view.setText(balance);
      JSONArray amountJsonArray;
      try {
        amountJsonArray = jsonObject.getJSONArray("supportedAmount");
        int selectIndex = 0;
        if (cardTypes == null) {
          cardTypes = new ArrayList<String>();
        } else {
          cardTypes.clear();
        }
        if (amountDescs == null) {
          amountDescs = new ArrayList<String>();
        } else {
          amountDescs.clear();
        }
        for (int i = 0; i < amountJsonArray.length(); i++) {
          JSONObject amountObject = amountJsonArray.getJSONObject(i);
          String amount = amountObject.optString("amount");
          amountAdapter.add(amount);
          if (amount.equals("100")) {
            selectIndex = i;
          }
          String cardSupported = amountObject.optString("supportedCard");
          cardTypes.add(cardSupported);
          amountDescs.add(amountObject.optString("desc"));
        }
        amountAdapter.notifyDataSetChanged();
        if (amountAdapter.getCount() > 0) {
          amountSpinner.setSelection(selectIndex);
          amountDesc.setText(amountDescs.get(selectIndex));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void onDestroy() {
    // Drops the handler reference once the activity is destroyed.
    super.onDestroy();
    if (handler != null) {
      handler = null;
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Each page is built once; its first visit also sends that page's load request under a
    // progress dialog.
    switch (position) {
    case 0: {
      titleView.setText(R.string.kt_name);
      if (depositPage == null) {
        if (depositPage == null) {
          depositPage = (ScrollView) LayoutInflater.from(this).inflate(R.layout.deposit_page, null);
          cardInput = (EditText) depositPage.findViewById(R.id.deposit_card_num);
          cardInput.setOnKeyListener(this);
          cardConfirmInput = (EditText) depositPage.findViewById(R.id.deposit_card_num_confirm);
          submitButton = (Button) depositPage.findViewById(R.id.submit_button);
          submitButton.setOnClickListener(this);
          balanceText = (TextView) depositPage.findViewById(R.id.charge_balance_deposit);
          depositSpinner = (Spinner) depositPage.findViewById(R.id.name_spinner_deposit);
          depositLayout = (RelativeLayout) depositPage.findViewById(R.id.deposit_lay);
          balanceLayout = (RelativeLayout) depositPage.findViewById(R.id.balance_lay);
          depositButton = (Button) depositPage.findViewById(R.id.deposit_query_button);
          depositButton.setOnClickListener(new DepositClickListener(this));
        }
        // -1 lets handleResponse move to -2, and showDepositInfo then fills the bank list.
        pendingState = -1;
        paymentService.requestWithDefaults("prektDeposit", handler, 54);
        showProgress(getResources().getString(R.string.loading_name_list));
      }
      depositPage.setVisibility(View.VISIBLE);
      contentLayout.removeAllViews();
      contentLayout.addView(depositPage);
      break;
    }
    case 1: {
      titleView.setText(R.string.easyown_name);
      if (chargePage == null) {
        if (chargePage == null) {
          chargePage = (ScrollView) LayoutInflater.from(this).inflate(R.layout.card_charge_page, null);
          amountPanel = (RelativeLayout) chargePage.findViewById(R.id.amount_panel);
          confirmPanel = (LinearLayout) chargePage.findViewById(R.id.confirm_panel);
          confirmCard = (TextView) chargePage.findViewById(R.id.confirm_card);
          confirmCardConfirm = (TextView) chargePage.findViewById(R.id.confirm_card_again);
          confirmAmount = (TextView) chargePage.findViewById(R.id.confirm_amount);
          confirmFee = (TextView) chargePage.findViewById(R.id.confirm_fee);
          confirmReceive = (TextView) chargePage.findViewById(R.id.confirm_receive);
          amountDesc = (TextView) chargePage.findViewById(R.id.charge_tip);
          Button depositButton = (Button) chargePage.findViewById(R.id.deposit_button);
          depositButton.setOnClickListener(this);
          Button episodeButton = (Button) chargePage.findViewById(R.id.episode_button);
          episodeButton.setOnClickListener(this);
          amountSpinner = (Spinner) chargePage.findViewById(R.id.amount_spinner);
          amountAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_view);
          amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          amountSpinner.setAdapter(amountAdapter);
          amountSpinner.setOnItemSelectedListener(new AmountSelectListener(this));
          if (amountAdapter.getCount() > 0) {
            amountSpinner.setSelection(0);
          }
        }
        // State 23 only leads handleResponse to close the dialog; handleAmountList fills the
        // spinner.
        pendingState = 23;
        paymentService.requestWithDefaults("getSupportedChargeCard", handler, 423);
        showProgress(getResources().getString(R.string.loading_amount));
      }
      chargePage.setVisibility(View.VISIBLE);
      contentLayout.removeAllViews();
      contentLayout.addView(chargePage);
      break;
    }
    case 2: {
      showBankPage();
      break;
    }
    case 3: {
      titleView.setText(R.string.transfer_name);
      if (transferPage == null) {
        if (transferPage == null) {
          transferPage = (ScrollView) LayoutInflater.from(this).inflate(R.layout.free_transfer_page, null);
          payerInput = (EditText) transferPage.findViewById(R.id.transfer_card_num);
          codeInput = (EditText) transferPage.findViewById(R.id.code_deposit);
          Button sureButton = (Button) transferPage.findViewById(R.id.transfer_submit_button);
          sureButton.setOnClickListener(this);
        }
        // The label is set only when the page is first built, from the value handleTransferResult
        // may store.
        TextView cardType = (TextView) transferPage.findViewById(R.id.transfer_type);
        cardType.setText(AppConfig.channelId);
      }
      transferPage.setVisibility(View.VISIBLE);
      contentLayout.removeAllViews();
      contentLayout.addView(transferPage);
      break;
    }
    default:
      break;
    }
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    MenuHandler.handleMenuAction(item.getItemId(), this, paymentService, handler);
    // Returns false after passing the item on to MenuHandler.
    return false;
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is handled by whichever page is showing, checked in this order; from the menu it
    // finishes the activity. Back is always consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if ((depositPage != null) && depositPage.isShown()) {
        depositPage.setVisibility(View.GONE);
        showMenuPage();
      } else if ((chargePage != null) && chargePage.isShown()) {
        // On the charge page, back first returns from the confirm panel to the amount panel.
        if (confirmPanel.isShown()) {
          confirmPanel.setVisibility(View.GONE);
          amountPanel.setVisibility(View.VISIBLE);
        } else {
          chargePage.setVisibility(View.GONE);
          showMenuPage();
        }
      } else if ((bankPage != null) && bankPage.isShown()) {
        bankPage.setVisibility(View.GONE);
        showMenuPage();
      } else if ((confirmPage != null) && confirmPage.isShown()) {
        // Cancels the pending redirect and returns to the bank page without reloading it.
        if (redirectTimer != null) {
          redirectTimer.cancel();
        }
        showBankPage();
      } else if ((transferPage != null) && transferPage.isShown()) {
        transferPage.setVisibility(View.GONE);
        showMenuPage();
      } else {
        finish();
      }
      return true;
    }
    // Other keys are left for default handling.
    return false;
  }

  /**
   * Fields are initialized in declaration order, so responseChecker already exists when this
   * listener is built.
   */
  private DialogInterface.OnClickListener errorListener = new ErrorDialogListener(responseChecker);

  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Registered only on the deposit spinner in showDepositInfo, whose position indexes the three
    // parallel lists.
    selection.bankId = bankIds.get(position);
    selection.bankName = depositNames.get(position);
    selection.shortCode = bankShortCodes.get(position);
  }

  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Reformats the deposit card field on every key event, down or up, to at most two decimals:
   * "12.345" (dot at 2, length 6 > 4) becomes "12.34", and ".5" becomes "0.5". The cursor is moved
   * to the end. Returning false lets the field still process the key.
   */
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    switch (view.getId()) {
    case R.id.deposit_card_num: {
      Editable mEditable = cardInput.getText();
      if (mEditable != null) {
        String str = mEditable.toString().trim();
        if (str.length() > 0) {
          int index = str.indexOf('.');
          if (index != -1) {
            if (str.length() > (index + 2)) {
              str = str.substring(0, index + 3);
            }
            if (index == 0) {
              str = '0' + str;
            }
            cardInput.setText(str);
            cardInput.setSelection(str.length());
          }
        }
      }
      break;
    }
    default:
      break;

    }
    return false;
  }
}
