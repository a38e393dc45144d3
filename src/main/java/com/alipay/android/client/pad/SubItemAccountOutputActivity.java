/*
 * Runs a two-step withdraw screen. On each start it asks for pre-draw data and fills a bank-card
 * spinner and the balance texts from the reply; submitOutput checks the amount and password before
 * sending a draw request. The int requestState ties the steps together: onStart sets -1,
 * submitOutput sets -3, handleResponse moves an accepted reply to -2 or -4, and fillBankList and
 * showOutputResult act only on those values and then reset to -5. Reply fields pile up in
 * requestParams, where later steps read values such as availableAmount and memo. At most one
 * ProgressDialog is held at a time: showProgress opens it and handleResponse clears it.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemAccountOutputActivity extends BaseBizAppActivity
{
  /**
   * Request phase: -5 idle, -1 pre-draw request sent, -2 pre-draw reply accepted, -3 withdraw
   * request sent, -4 withdraw reply accepted. It starts at -5 and returns there after each result
   * or failed input check.
   */
  int requestState = -5;
  ArrayAdapter<String> bankAdapter = null;
  /**
   * These five lists and the spinner adapter are filled together, one entry per bank row. Position
   * i in the spinner therefore matches bankIds, bankLabels, bankTypes, bankDescs and
   * cardWithdrawAmounts at index i.
   */
  ArrayList<String> bankIds = new ArrayList();
  ArrayList<String> bankLabels = new ArrayList();
  ArrayList<String> bankTypes = new ArrayList();
  ArrayList<String> bankDescs = new ArrayList();
  ArrayList<String> cardWithdrawAmounts = new ArrayList();
  String token = null;
  /**
   * Must be non-null by the time showOutputResult sees state -4, because it calls equals on this
   * field. It is compared with defaultAccountType, the same "katong" string that marks a card type
   * in fillBankList.
   */
  String accountType = null;
  String defaultAccountType = "katong";
  private ImageView backImage = null;
  private TextView helpView = null;
  Spinner bankSpinner = null;
  ScrollView contentScroll = null;
  TextView balanceView = null;
  TextView limitView = null;
  TextView withdrawCountView = null;
  private TextView titleView = null;
  PadRequestManager dialogHelper = PadRequestManager.getInstance();
  ProgressDialog progressDialog = null;
  /**
   * Collects reply fields by key: fillBankList reads availableAmount from here and
   * showOutputResult reads memo.
   */
  HashMap<String, String> requestParams = new HashMap();
  /**
   * The same handler is passed to both requestPreDrawMoney and drawMoney, so it receives the
   * replies to both requests.
   */
  Handler handler = new OutputHandler(this);
  ResponseChecker responseChecker = new ResponseChecker(this);

  /**
   * Attached to the OK button of the success dialog in showOutputResult.
   */
  DialogInterface.OnClickListener dialogClickListener = new ExitDialogListener(this);

  // Shows the result dialog once the withdraw request has finished
  static void showOutputResult(SubItemAccountOutputActivity activity)
  {
    // Only a withdraw reply that handleResponse accepted (state -4) gets the dialog; any other
    // state just returns to idle. For example, accountType "katong" gives the CheckCashSuccess
    // title, and any other type gives CheckCashApplySuccess.
    if (activity.requestState == -4) {
      activity.requestState = -5;
      String title = activity.accountType.equals(activity.defaultAccountType)
          ? activity.getResources().getString(R.string.CheckCashSuccess)
          : activity.getResources().getString(R.string.CheckCashApplySuccess);
      PadRequestManager.showAlertDialog(activity, R.drawable.ok, title, activity.requestParams.get("memo"),
          activity.getResources().getString(R.string.Ensure), activity.dialogClickListener, null, null);
    } else {
      activity.requestState = -5;
    }
  }

  static void handleResponse(SubItemAccountOutputActivity activity, Message msg)
  {
    // Assumes every message given here carries a ResponseData in obj; any other type throws
    // ClassCastException before the check runs.
    ResponseData response = (ResponseData)msg.obj;
    JSONObject data = response.json;
    // On a failed check the state is not advanced. If fillBankList or showOutputResult runs next,
    // it sees -1 or -3 and only resets to idle.
    if (activity.responseChecker.checkResponse(msg)) {
      activity.dialogHelper.touchClient();
      // The keys copied are looked up by the reply's type. requestParams gathers values
      // across replies, and a later reply overwrites an earlier one with the same key.
      String[] keys = activity.dialogHelper.responseFields.get(response.type);
      PadRequestManager.copyJsonFields(keys, data, activity.requestParams);
      // Advances only the two pending states: -1 to -2 after pre-draw, and -3 to -4 after
      // withdraw. An accepted reply arriving in any other state still copies its fields but leaves
      // the state as it is.
      if (activity.requestState == -1) {
        activity.requestState = -2;
      } else if (activity.requestState == -3) {
        activity.requestState = -4;
      }
    }
    // The progress dialog is closed whether or not the check passed. Setting the field to null
    // lets showProgress open a new dialog next time.
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
  }

  // Fills the balance, withdraw count and bank card list from the pre-draw response
  static void fillBankList(SubItemAccountOutputActivity activity, JSONObject json)
  {
    // Runs only when handleResponse accepted the pre-draw reply (state -2). Otherwise it resets to
    // idle and calls touchClient without changing any views.
    if (activity.requestState == -2) {
      activity.requestState = -5;
      activity.contentScroll.setVisibility(View.VISIBLE);
      String availableAmount = activity.requestParams.get("availableAmount");
      String withdrawCount = json.optString("withdrawCount");
      // The view's current text acts as a template: each @ is replaced with withdrawCount. For
      // example, "@ left" with "3" gives "3 left".
      String countText = activity.withdrawCountView.getText().toString();
      activity.withdrawCountView.setText(countText.replace("@", withdrawCount));
      ((TextView)activity.findViewById(R.id.AMMaxNumberNote)).setText(availableAmount);
      try {
        // If bankTableList is missing or is not an array, getJSONArray throws before the lists are
        // cleared. The old entries then stay, the catch only prints the trace, and the adapter is
        // still set on the spinner below.
        JSONArray bankList = json.getJSONArray("bankTableList");
        activity.bankIds.clear();
        activity.bankLabels.clear();
        activity.bankTypes.clear();
        activity.bankDescs.clear();
        activity.cardWithdrawAmounts.clear();
        if (activity.bankAdapter != null) {
          activity.bankAdapter.clear();
        }
        for (int index = 0; index < bankList.length(); index++) {
          JSONObject bank = bankList.getJSONObject(index);
          String bankId = bank.optString("bankId");
          String type = bank.optString("type");
          String typeSuffix = type.equals("katong") ? activity.getString(R.string.kaTong) : "";
          activity.bankTypes.add(type);
          // Example: bankName "X", bankId "6222001234" and type "katong" give "X (" + the
          // LastNumber text + "1234)" + the kaTong text. bankId needs at least four characters;
          // otherwise substring throws an exception that the JSONException catch does not handle.
          String label = bank.optString("bankName") + " (" + activity.getString(R.string.LastNumber)
              + bankId.substring(bankId.length() - 4) + ")" + typeSuffix;
          activity.bankAdapter.add(label);
          activity.bankIds.add(bankId);
          activity.bankLabels.add(label);
          activity.bankDescs.add(bank.optString("desc"));
          activity.cardWithdrawAmounts.add(bank.optString("cardWithdrawAmount"));
        }
        activity.bankAdapter.notifyDataSetChanged();
        // Picks the first card only when the list is not empty.
        if (activity.bankAdapter.getCount() > 0) {
          activity.bankSpinner.setSelection(0);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      activity.bankSpinner.setAdapter(activity.bankAdapter);
    } else {
      activity.requestState = -5;
      activity.dialogHelper.touchClient();
    }
  }

  // Validates the inputs and sends the withdraw request
  static void submitOutput(SubItemAccountOutputActivity activity)
  {
    String amount = ((EditText)activity.findViewById(R.id.AOCAmountInput)).getText().toString();
    int amountResult = InputValidator.checkMoneyFormat(amount);
    // checkMoneyFormat returns -1 for an accepted amount. The codes -2 and -4 each pick their own
    // warning string, and any other code is shown as UNKNOWN_ERROR TYPE followed by the number.
    if (amountResult != -1) {
      String message = amountResult == -2 ? activity.getResources().getString(R.string.OutPutWarningMoneyFormatError)
          : amountResult == -4 ? activity.getResources().getString(R.string.OutputPayMoneyEmpty)
          : "UNKNOWN_ERROR TYPE = " + amountResult;
      PadRequestManager.showAlertDialog(activity, R.drawable.infoicon, activity.getResources().getString(R.string.WarngingString),
          message, activity.getResources().getString(R.string.Ensure), null, null, null);
      activity.requestState = -5;
    } else {
      String password = ((EditText)activity.findViewById(R.id.AccountPayPassWordInput)).getText().toString();
      int passwordResult = InputValidator.checkRequiredValue(password);
      // The password check reads the same codes. It runs only after the amount passed, so each
      // call shows at most one warning.
      if (passwordResult != -1) {
        String message = passwordResult == -2 ? activity.getResources().getString(R.string.WarningInvalidLoginPassword)
            : passwordResult == -4 ? activity.getResources().getString(R.string.PayPasswordEmpty)
            : "UNKNOWN_ERROR TYPE = " + passwordResult;
        PadRequestManager.showAlertDialog(activity, R.drawable.infoicon, activity.getResources().getString(R.string.WarngingString),
            message, activity.getResources().getString(R.string.Ensure), null, null, null);
        activity.requestState = -5;
      } else {
        // The state is set to -3 before sending so that handleResponse recognizes the withdraw
        // reply. The progress dialog opens after drawMoney is called.
        activity.requestState = -3;
        activity.dialogHelper.drawMoney(activity.handler, amount, password, activity.token);
        activity.showProgress(activity.getResources().getString(R.string.PleaseWait));
      }
    }
  }

  static void openHelp(SubItemAccountOutputActivity activity)
  {
    activity.startActivity(new Intent(activity, AlipayHelp.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (DeviceVersion.is3GDevice()) {
      getWindow().addFlags(4194304);
    }
    setContentView(R.layout.alipay_accountoutput_320_480);
    this.titleView = ((TextView)findViewById(R.id.AlipayTitleItemName));
    this.titleView.setText(R.string.SubItemAccountOutput);

    this.backImage = ((ImageView)findViewById(R.id.AlipaySubManageLogo));
    this.backImage.setOnClickListener(new OpenCashcardListener(this));

    this.contentScroll = ((ScrollView)findViewById(R.id.AccountOutputCanvas));
    // INVISIBLE: the content keeps its layout space but stays hidden until fillBankList
    // shows it.
    this.contentScroll.setVisibility(View.INVISIBLE);

    this.balanceView = ((TextView)findViewById(R.id.AccountouputInfo));
    this.limitView = ((TextView)findViewById(R.id.CheckMoneyInfo));
    this.withdrawCountView = ((TextView)findViewById(R.id.CanWithdraw));

    this.helpView = ((TextView)findViewById(R.id.UpdateYourCredit));
    this.helpView.setOnClickListener(new OutputActionListener(this));

    this.bankSpinner = ((Spinner)findViewById(R.id.SelectBankSpinner));
    this.bankAdapter = new ArrayAdapter(this, R.layout.spinner_item);

    this.bankAdapter.setDropDownViewResource(17367049);
    this.bankSpinner.setOnItemSelectedListener(new BankSelectedListener(this));

    Button submitButton = (Button)findViewById(R.id.AccountOutputEnsureButton);
    submitButton.setOnClickListener(new OutputClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Other keys return false without calling super, so Activity's default key handling is
    // skipped for them.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      return true;
    }
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, not only the first, so returning to the screen fetches the pre-draw
    // data again. State -1 lets handleResponse advance to -2 when the reply passes its check.
    this.requestState = -1;
    this.dialogHelper.requestPreDrawMoney(this.handler);
    showProgress(getResources().getString(R.string.PleaseWait));
  }

  final void showProgress(String message)
  {
    // Opens a dialog only when none is held, so back-to-back calls keep the first dialog and its
    // message.
    if (this.progressDialog == null)
      this.progressDialog = this.dialogHelper.showProgressDialog(this, message);
  }
}
