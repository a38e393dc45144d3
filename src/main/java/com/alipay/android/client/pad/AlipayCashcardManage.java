/*
 * Shows the user's withdrawal bank cards in a list, taken either from the caller's intent extras
 * or from a preDrawMoney2 request sent with handler. Both paths go through addCard, which turns
 * each entry into an AccountDetail in cards, and then showCards, which rebuilds bankNames from
 * cards and refreshes the adapter and the prompt. The adapter works on the same cards list, and
 * bankNames must match it entry for entry, so the two are always rebuilt together. removeDialog
 * closes the progress dialog opened for the request and passes the reply to the response checker.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bank cards for withdrawal. The withdraw screen passes its cards as extras when it has 1 to 4;
 * otherwise the list is loaded with preDrawMoney2 (reply 210). Tapping a card shows the card names
 * in a dialog; the add button opens AlipayCashcardAdd.
 */
public class AlipayCashcardManage extends BaseBizAppActivity
{
  /** The screen the card dialogs are built on. */
  public static Context context = null;
  /**
   * Given to requestPreDrawMoney, so the reply is delivered to this screen's handler.
   */
  Handler handler = new CashcardHandler(this);
  ResponseChecker responseChecker = new ResponseChecker(this);
  PadRequestManager requestManager = PadRequestManager.getInstance();
  ProgressDialog progressDialog = null;
  /** One label per card, "bankName (ending 1234)", in list order. */
  String[] bankNames = new String[0];
  ArrayList<AccountDetail> cards = new ArrayList<AccountDetail>();
  CashcardListAdapter cardAdapter = null;
  private TextView emptyView = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Kept statically so that code outside the activity can build dialogs on this screen; it holds
    // the instance created last.
    context = this;
    setContentView(R.layout.alipay_cashcard_manage_320_480);
    ((TextView)findViewById(R.id.AlipayTitleItemName)).setText(R.string.CashcardManaging);

    ListView listView = (ListView)findViewById(R.id.CashcardListViewCanvas);
    // The adapter keeps the same cards list object, so clearing and refilling cards and then
    // calling notifyDataSetChanged updates it in place; putting a new list into the field would
    // leave the adapter on the old one.
    this.cardAdapter = new CashcardListAdapter(this, this, this.cards);
    listView.setAdapter(this.cardAdapter);
    listView.setOnItemClickListener(new CashcardListClickListener(this));
    listView.setOnFocusChangeListener(new CashcardFocusListener(this));
    this.emptyView = (TextView)findViewById(R.id.CashcardAddNewPrompt);

    Button addButton = (Button)findViewById(R.id.CashcardAddButton);
    addButton.setOnClickListener(new AddCardClickListener(this));

    Intent intent = getIntent();
    // A non-null BankIdList selects the local path; the other four lists are read at the same
    // index, so each needs at least as many entries as the id list.
    ArrayList<String> ids = intent.getStringArrayListExtra("BankIdList");
    if (ids != null) {
      ArrayList<String> labels = intent.getStringArrayListExtra("BankNameList");
      ArrayList<String> types = intent.getStringArrayListExtra("BankTypeList");
      ArrayList<String> descs = intent.getStringArrayListExtra("BankDescList");
      ArrayList<String> amounts = intent.getStringArrayListExtra("BankDrawAmountList");
      this.cards.clear();
      for (int i = 0; i < ids.size(); i++) {
        // The withdraw screen's label is "bankName (ending 1234)" plus the quick-pay suffix.
        String label = labels.get(i);
        // Everything before the first " (" is kept as the bank name; a label without " (" is kept
        // whole.
        int end = label.indexOf(" (");
        addCard(ids.get(i), end < 0 ? label : label.substring(0, end), types.get(i), descs.get(i), amounts.get(i));
      }
      showCards();
    } else {
      // No extras: the list stays empty until handleQueryCashcardMessage runs with the reply.
      PadRequestManager.requestPreDrawMoney(this.handler);
      this.progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.PleaseWait));
    }
  }

  /** Closes the progress dialog and tells the user when the reply failed. */
  final void removeDialog(Message msg)
  {
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    this.responseChecker.checkResponse(msg);
  }

  /** Fills the list from a preDrawMoney2 reply's bankTableList. */
  final void handleQueryCashcardMessage(JSONObject response)
  {
    // A missing reply or any status other than 100 leaves the current cards and labels as they
    // are.
    if (response == null || response.optInt("resultStatus") != 100) {
      return;
    }
    JSONArray bankList = response.optJSONArray("bankTableList");
    this.cards.clear();
    if (bankList != null) {
      for (int i = 0; i < bankList.length(); i++) {
        JSONObject bank = bankList.optJSONObject(i);
        addCard(bank.optString("bankId"), bank.optString("bankName"), bank.optString("type"),
            bank.optString("desc"), bank.optString("cardWithdrawAmount"));
      }
    }
    showCards();
  }

  private void addCard(String bankId, String bankName, String type, String desc, String drawAmount)
  {
    AccountDetail card = new AccountDetail();
    card.cardNo = bankId;
    card.bankName = bankName;
    // Only the type "katong" gets a remark; every other type, including a missing one, gets an
    // empty string.
    card.remark = "katong".equals(type) ? getString(R.string.kaTong) : "";
    card.timeInfo = desc;
    card.limitInfo = drawAmount;
    this.cards.add(card);
  }

  private void showCards()
  {
    // Rebuilt in full each time, so that bankNames[i] always belongs to cards.get(i).
    this.bankNames = new String[this.cards.size()];
    for (int i = 0; i < this.cards.size(); i++) {
      AccountDetail card = this.cards.get(i);
      // The label ends with the last four characters of cardNo, so id "6222000011112345" gives
      // "... 2345)".
      this.bankNames[i] = card.bankName + " (" + getString(R.string.LastNumber)
          + card.cardNo.substring(card.cardNo.length() - 4) + ")";
    }
    // An empty list puts the empty message in the prompt view; otherwise the view shows the
    // add-new prompt.
    this.emptyView.setText(this.cards.isEmpty() ? R.string.CashcardEmpty : R.string.CashcardAddNewPrompt);
    this.cardAdapter.notifyDataSetChanged();
  }
}
