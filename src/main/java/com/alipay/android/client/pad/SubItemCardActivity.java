/*
 * Lists the user's quick-pay bank cards and lets the user apply for or activate one. onCreate
 * builds the views and calls reloadCards, which empties everything and sends the list request.
 * Each reply goes through preprocessMessage, which drops the progress dialog and keeps the checked
 * JSON in replyJson for showCardList, showCardError and handleCardResult. A tap in onItemClick
 * inflates the form for that card's state into cardContainer and records the card in selectedCard,
 * and onClick sends that form. cardResult, selectedCard and the single progressDialog are shared
 * by the static helpers and the listener methods.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * KT (quick-pay) cards. The bank list comes from preRequestKT2 (reply 220). Tapping a new bank
 * opens the apply form, sent as requestKT (221); tapping an unactivated card opens the activate
 * form, sent as bindingKT (222). After a passed apply or activate, OK on the result dialog loads
 * the list again.
 */
public class SubItemCardActivity extends BaseBizAppActivity
    implements AdapterView.OnItemClickListener, View.OnClickListener
{
  /**
   * Receives the replies to all three requests and is passed to every PadRequestManager call here.
   */
  Handler handler = new CardActivityHandler(this);
  PadRequestManager requestManager = PadRequestManager.getInstance();
  ResponseChecker responseChecker = new ResponseChecker(this);
  /**
   * Only one dialog exists at a time: showProgress creates one only while this is null, and
   * preprocessMessage dismisses it and clears it.
   */
  ProgressDialog progressDialog = null;
  /**
   * One instance serves the whole screen: showCardList overwrites its identity fields and refills
   * cardList, and resetCards empties the list.
   */
  CardResult cardResult = new CardResult();
  CardInfoAdapter cardAdapter = null;
  /** Holds the form of the tapped card. */
  LinearLayout cardContainer = null;
  /** Sends the form shown in cardContainer; hidden while no form is shown. */
  Button actionButton = null;
  /** The card whose form is shown, or null. */
  TextFieldsHolder selectedCard = null;
  /** The JSON of the last reply that passed the check, or null when it failed. */
  JSONObject replyJson = null;

  /**
   * Must run before the reply helpers, because they only read replyJson. A failed check stores
   * null, which showCardList treats as nothing to show and showResult treats as a failed send. The
   * dialog is closed first, so it never stays up after any reply.
   */
  static void preprocessMessage(SubItemCardActivity activity, Message msg)
  {
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
    activity.replyJson = activity.responseChecker.checkResponse(msg) ? ((ResponseData)msg.obj).json : null;
  }

  /**
   * Drops any open form, empties the list and sends the list request, then shows the wait dialog
   * that the reply will dismiss; onCreate uses this for the first load.
   */
  static void reloadCards(SubItemCardActivity activity)
  {
    activity.cardContainer.removeAllViews();
    resetCards(activity);
    showProgress(activity, activity.getResources().getString(R.string.PleaseWait));
  }

  /** Fills the list from a passed preRequestKT2 reply. */
  static void showCardList(SubItemCardActivity activity)
  {
    // A failed reply leaves the list as resetCards left it, which is normally empty.
    if (activity.replyJson == null) {
      return;
    }
    CardResult result = activity.cardResult;
    result.hasAuthed = activity.replyJson.optString("hasAuthed");
    result.realName = activity.replyJson.optString("realName");
    result.idCardNO = activity.replyJson.optString("idCardNO");
    // Cleared here as well, so a reply that arrives without a reset replaces the rows instead of
    // appending them; a missing list gives an empty screen.
    result.cardList.clear();
    JSONArray list = activity.replyJson.optJSONArray("list");
    for (int i = 0; list != null && i < list.length(); i++) {
      JSONObject card = list.optJSONObject(i);
      TextFieldsHolder row = new TextFieldsHolder();
      row.first = card.optString("bankId");
      row.second = card.optString("bankName");
      String status = card.optString("status");
      // Any status other than the three known ones, including an empty one, counts as a new bank.
      // onItemClick later compares row.third with these same strings, so the four texts must stay
      // distinct for the right form to open.
      int state = "ACTIVATION".equals(status) ? R.string.CardBankActMsg_ACTIVATION
          : "UNACTIVATION".equals(status) ? R.string.CardBankActMsg_UNACTIVATION
          : "WAITSIGNUP".equals(status) ? R.string.CardBankActMsg_WAITSIGNUP
          : R.string.CardBankActMsg_NEW;
      row.third = activity.getResources().getString(state);
      result.cardList.add(row);
    }
    activity.cardAdapter.notifyDataSetChanged();
  }

  /** requestKT reply: a failed apply lets the user send again; a passed one shows its memo. */
  static void showCardError(SubItemCardActivity activity)
  {
    showResult(activity, R.string.ApplyCardApplySuccess);
  }

  /** bindingKT reply: a failed activation lets the user send again; a passed one shows its memo. */
  static void handleCardResult(SubItemCardActivity activity, Message msg)
  {
    showResult(activity, R.string.CardActiveSucess);
  }

  /**
   * Shared by both send replies. On a failed check the send button is set back so the same form
   * can be sent again; on a pass the reply's memo is shown under title with a single OK button.
   */
  private static void showResult(SubItemCardActivity activity, int title)
  {
    if (activity.replyJson == null) {
      PadRequestManager.resetButton(activity.actionButton);
      return;
    }
    PadRequestManager.showAlertDialog(activity, R.drawable.infoicon, activity.getResources().getString(title),
        activity.replyJson.optString("memo"), activity.getResources().getString(R.string.Ensure),
        new CardResetDialogListener(activity), null, null);
  }

  /** Clears the list and the form, then asks for the list again. */
  static void resetCards(SubItemCardActivity activity)
  {
    // With selectedCard cleared, onClick ignores clicks until the user taps a card again.
    activity.selectedCard = null;
    activity.actionButton.setVisibility(View.GONE);
    activity.cardResult.cardList.clear();
    activity.cardAdapter.notifyDataSetChanged();
    // The reply (220) refills the list through showCardList.
    PadRequestManager.requestPreRequestKT(activity.handler);
  }

  static void showProgress(SubItemCardActivity activity, String text)
  {
    if (activity.progressDialog == null) {
      activity.progressDialog = PadRequestManager.showProgressDialog(activity, text);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alipay_card_320_480);
    ((TextView)findViewById(R.id.AlipayTitleItemName)).setText(R.string.CardManager);
    this.cardContainer = (LinearLayout)findViewById(R.id.CardCanvas);
    this.actionButton = (Button)findViewById(R.id.ApplyCardButton);
    // Both forms share this one button; onClick tells them apart by which layout is in the
    // container.
    this.actionButton.setOnClickListener(this);
    ListView listView = (ListView)findViewById(R.id.CardInfoDisplayArea);
    this.cardAdapter = new CardInfoAdapter(this);
    listView.setAdapter(this.cardAdapter);
    listView.setOnItemClickListener(this);
    reloadCards(this);
  }

  /** Shows the form for the tapped card's state (activated cards are not enabled). */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes cardResult.cardList, the rows that showCardList built.
    TextFieldsHolder card = this.cardResult.cardList.get(position);
    this.selectedCard = card;
    // Only one form is ever in the container, so the lookups in onClick find this card's fields.
    this.cardContainer.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(this);
    // A button left disabled by an earlier send is made usable again for the new form.
    PadRequestManager.resetButton(this.actionButton);
    // The state is recognised by the localized text stored in row.third, not by the raw status.
    if (card.third.equals(getResources().getString(R.string.CardBankActMsg_NEW))) {
      View form = inflater.inflate(R.layout.alipay_card_apply_320_480, this.cardContainer);
      ((TextView)form.findViewById(R.id.CardApplyBankName)).setText(card.second);
      EditText nameInput = (EditText)form.findViewById(R.id.CardApplyRealName);
      EditText idInput = (EditText)form.findViewById(R.id.CardApplyIDNO);
      nameInput.setText(this.cardResult.realName);
      idInput.setText(this.cardResult.idCardNO);
      // A verified identity is sent as it is on file.
      boolean authed = "true".equals(this.cardResult.hasAuthed);
      nameInput.setEnabled(!authed);
      idInput.setEnabled(!authed);
      this.actionButton.setText(R.string.ApplyCardApply);
      this.actionButton.setVisibility(View.VISIBLE);
    } else if (card.third.equals(getResources().getString(R.string.CardBankActMsg_UNACTIVATION))) {
      inflater.inflate(R.layout.alipay_card_active_320_480, this.cardContainer);
      this.actionButton.setText(R.string.CardActive);
      this.actionButton.setVisibility(View.VISIBLE);
    } else {
      // Activated and waiting cards get a read-only page with the bank name and state text, and no
      // send button.
      View page = inflater.inflate(R.layout.alipay_card_waitsignup_320_480, this.cardContainer);
      ((TextView)page.findViewById(R.id.CardWaitCueText1)).setText(card.second + " " + card.third);
      this.actionButton.setVisibility(View.GONE);
    }
  }

  /** Sends the form shown: requestKT for a new bank, bindingKT for an unactivated card. */
  public void onClick(View view)
  {
    // Ignores a click after resetCards, when no form is shown.
    if (this.selectedCard == null) {
      return;
    }
    // Stays disabled until a reply comes: showResult sets it back on failure, and a pass leads to
    // a reload.
    this.actionButton.setEnabled(false);
    // The root id of the apply layout marks the apply form. Any other form here is the activate
    // form, whose card number and password go to bindingKT without the bank id.
    if (this.cardContainer.findViewById(R.id.AlipayCardApply) != null) {
      String realName = ((EditText)this.cardContainer.findViewById(R.id.CardApplyRealName)).getText().toString();
      String idCardNO = ((EditText)this.cardContainer.findViewById(R.id.CardApplyIDNO)).getText().toString();
      this.requestManager.requestKT(this.handler, this.selectedCard.first, realName, idCardNO);
    } else {
      String cardNO = ((EditText)this.cardContainer.findViewById(R.id.CardActiveCardNumber)).getText().toString();
      String password = ((EditText)this.cardContainer.findViewById(R.id.CardActivePassword)).getText().toString();
      this.requestManager.bindingKT(this.handler, cardNO, password);
    }
    showProgress(this, getResources().getString(R.string.PleaseWait));
  }
}
