/*
 * Collects money either from one payer or from a group of payers, on two tabs of one screen. The
 * single tab checks account, amount and memo, then sends a signed "gathering" request whose reply
 * arrives on the handler. The group tab runs in two steps tracked by stage: createGroupRows
 * validates the group form and fills rowContainer with payer rows that each hold a truncated
 * per-person share; submitGroupGathering then validates every row and sends them as one batch.
 * rowLayouts and rowViews share the same string keys, taken from rowCounter and also stored as
 * view tags, so listeners and the batch reply can find a row again. handleBatchResult either opens
 * SubItemGetMoney3Activity or marks rows from the reply's flags, and clearRows resets all group
 * state.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemGetMoneyActivity extends BaseBizAppActivity {
    /**
     * Set in onCreate; showNoticeDialog builds its dialog on this static reference rather than on
     * the activity passed to it.
     */
    public static Activity currentActivity = null;
    /**
     * Used as the AutoCompleteTextView threshold: at 1000 typed characters before suggestions
     * appear, the dropdown stays closed after an account is filled in from a picker or scanner.
     */
    private static final int A_MONEY = 1000;
    private static final int STATE_INPUT = 1;
    private static final int STATE_LIST = 2;
    private ProgressDialog progressDialog = null;
    ScrollView mainScroll = null;
    ScrollView detailScroll = null;
    /**
     * top bar text
     */
    TextView titleText = null;

    /**
     * input field values
     */
    AutoCompleteTextView accountInput = null;
    EditText amountInput = null;
    EditText memoInput = null;
    EditText groupMemoInput = null;
    EditText groupAmountInput = null;
    EditText groupCountInput = null;
    CheckBox equalSplitCheckBox = null;
    CheckBox addContactCheckBox = null;
    RelativeLayout accountHintLayout = null;
    private Button pickContactButton;
    private Button scanButton;
    private ImageView pickContactIcon = null;

    RelativeLayout inputLayout = null;
    ScrollView resultScroll = null;
    /**
     * STATE_INPUT while the group form is shown, STATE_LIST once payer rows exist; confirmSubmit
     * and the back key branch on it.
     */
    int stage = STATE_INPUT;
    /**
     * When fromQrCode is true, submitSingleGathering skips account validation and sends qrAccount,
     * because the account field then holds a hint string, not the account.
     */
    String qrAccount = "";
    boolean fromQrCode = false;

    PadRequestManager bizManager = PadRequestManager.getInstance();
    ResponseChecker resultCallback = new ResponseChecker(this);
    Handler handler = new GetMoneyHandler(this);
    LinearLayout addRowLayout = null;
    private Button resetButton = null;

    TextView totalText = null;
    /**
     * Keys are decimal strings of rowCounter; the same key names the row in rowLayouts and is set
     * as the tag of the row's views, so a click or a reply entry maps back to its row.
     */
    HashMap<String, GetMoneyViewHolder> rowViews = new HashMap<String, GetMoneyViewHolder>();
    LinearLayout rowContainer = null;
    HashMap<String, RelativeLayout> rowLayouts = new HashMap<String, RelativeLayout>();
    /**
     * Only grows until clearRows, so keys stay unique after deletions: with rows 1, 2 and 3,
     * deleting 2 and adding one gives key 4.
     */
    int rowCounter = 0;
    int totalPeople = 0;
    String memo = "";
    /**
     * Shown in totalText; createGroupRows sets it to count times the truncated share, and
     * removeRow subtracts a deleted row's amount.
     */
    double totalAmount = 0D;
    /**
     * Copied from the equal-split checkbox; while true, the first row created holds the logged-in
     * user's own account.
     */
    boolean equalSplit = false;

    Button typeOneButton;
    Button typeTwoButton;

    /**
     * Last batch reply; kept even on failure so showRowBackgrounds can read its detailContent.
     */
    JSONObject detailJson = null;

    ArrayAdapter suggestAdapter = null;

    /**
     * The row whose contact pick is pending; a request code 2 result writes into the row under
     * this key and then resets it to empty.
     */
    String pendingRowKey = "";

    // Closes the loading dialog if one is showing
    final void dismissProgress() {
        // Nulling the field lets the next showProgress open a fresh dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Shows a loading dialog unless one is already showing
    final void showProgress(String loadingMsg) {
        // The null check keeps a second request from stacking another dialog on top of an open
        // one.
        if (progressDialog == null) {
            progressDialog = bizManager.showProgressDialog(this, loadingMsg);
        }
    }

    static boolean hasMatchedMemo(SubItemGetMoneyActivity activity, Message message) {
        // True only when obj is a ResponseData whose memo contains the check string. optString
        // yields "" for a missing memo, so no JSONException is thrown.
        return message.obj instanceof ResponseData
                && ((ResponseData) message.obj).json.optString("memo")
                        .contains(activity.getResources().getString(R.string.gathering_memo_check));
    }

    /**
     * Walks detailContent: each entry's "flag" picks the dark background when nonzero and the
     * normal one when zero, and its "tag" is the row key; for example {flag:1, tag:"2"} darkens
     * row 2. A missing field or unknown key throws, is caught, and leaves later entries unmarked.
     */
    final void showRowBackgrounds() {
        if (detailJson != null) {
            try {
                JSONArray detailArray = detailJson.getJSONArray("detailContent");
                for (int r = 0; r < detailArray.length(); r++) {
                    JSONObject obj = detailArray.getJSONObject(r);
                    int tag = obj.getInt("flag");
                    String key = obj.getString("tag");
                    if (tag != 0) {
                        (rowLayouts.get(key)).setBackgroundResource(R.drawable.list_selector_background_dark);
                    } else {
                        (rowLayouts.get(key)).setBackgroundResource(R.drawable.list_selector_background);
                    }
                }
                // Redraws the container after the row backgrounds change.
                rowContainer.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Strings come from the passed activity, and the confirm button's listener only closes the
     * dialog.
     */
    static void showNoticeDialog(SubItemGetMoneyActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setIcon(R.drawable.dialog_icon);
        builder.setTitle(activity.getResources().getString(R.string.dialog_title));
        builder.setMessage(activity.getResources().getString(R.string.getmoney_notice));
        builder.setPositiveButton(R.string.confirm_delete, new NoOpDialogClickListener());
        builder.show();
    }

    /**
     * Only status 100 is handled: it refreshes the client session and shows the server's memo with
     * an OK button that exits through GetMoneyExitListener. A reply without "memo" throws, is
     * caught and shows nothing; other statuses do nothing here.
     */
    static void handleGatheringResult(SubItemGetMoneyActivity activity, Message message) {
        ResponseData result = (ResponseData) message.obj;
        if (result.status == 100) {
            activity.bizManager.touchClient();
            try {
                String resultMemo = result.json.getString("memo");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setIcon(R.drawable.icon);
                builder.setTitle(R.string.back_tip);
                builder.setMessage(resultMemo);
                builder.setPositiveButton(R.string.confirm_delete, new GetMoneyExitListener(activity));
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void handleBatchResult(SubItemGetMoneyActivity activity, Message message) {
        ResponseData result = (ResponseData) message.obj;
        // Stored before the status check so the failure branch can still highlight rows from it.
        activity.detailJson = result.json;
        if (result.status == 100) {
            activity.bizManager.touchClient();
            // Request code 0 makes onActivityResult finish this screen when the detail page
            // returns.
            Intent intent = new Intent(activity, SubItemGetMoney3Activity.class);
            intent.putExtra("jsonObject", activity.detailJson.toString());
            intent.putExtra("totalPeople", activity.totalPeople);
            activity.startActivityForResult(intent, 0);
            // Success clears every row highlight, since earlier failures may have darkened some.
            for (Map.Entry<String, RelativeLayout> entry : activity.rowLayouts.entrySet()) {
                entry.getValue().setBackgroundResource(R.drawable.list_selector_background);
            }
        } else {
            // On failure each row is darkened or cleared according to its flag in the reply.
            activity.showRowBackgrounds();
        }
    }

    /**
     * Decides whether a row may go. Allowed: more than two rows with equal split, more than one
     * row without it, or exactly two rows with equal split when the key is "1". Otherwise equal
     * split with two rows gives need_other_payer and any other case gives keep_one_row. Example:
     * equal split with rows "1" and "3": deleting "3" is refused, deleting "1" is allowed and ends
     * equal split, leaving row 3.
     */
    static void removeRow(SubItemGetMoneyActivity activity, String key) {
        // Keys are decimal strings of rowCounter, so this parse succeeds for any key made by this
        // class.
        int index = Integer.parseInt(key);
        if (activity.equalSplit && activity.rowLayouts.size() > 2
                || !activity.equalSplit && activity.rowLayouts.size() > 1
                || activity.equalSplit && activity.rowLayouts.size() == 2 && index == 1) {
            // Removing row "1" under equal split drops the self row, so the remaining rows are
            // treated as ordinary payers from then on.
            if (activity.equalSplit && index == 1) {
                activity.equalSplit = false;
            }
            View view = activity.rowLayouts.get(key);
            activity.rowContainer.removeView(view);
            activity.rowLayouts.remove(key);
            Toast.makeText(activity, activity.getString(R.string.row_deleted), Toast.LENGTH_SHORT).show();
            try {
                // Reads the amount from the row holder still held in rowViews; an empty or
                // unparsable amount throws, is caught and leaves the total unchanged. Example:
                // total 30.0 minus a row of 10 gives 20.0.
                double rowAmount = Double.parseDouble(activity.rowViews.get(key).amountInput.getText().toString());
                activity.totalAmount -= rowAmount;
                String total = String.format(activity.getResources().getString(R.string.total_amount_format),
                        Double.valueOf(activity.totalAmount));
                activity.totalText.setText(total);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removed only after the amount above has been read.
            activity.rowViews.remove(key);
        } else if (activity.equalSplit && activity.rowLayouts.size() == 2 && index != 1) {
            String error = activity.getResources().getString(R.string.need_other_payer);
            activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                    activity.getResources().getString(R.string.error_title), error,
                    activity.getResources().getString(R.string.confirm_delete), null, null, null);
        } else {
            String error = activity.getResources().getString(R.string.keep_one_row);
            activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                    activity.getResources().getString(R.string.error_title), error,
                    activity.getResources().getString(R.string.confirm_delete), null, null, null);
        }
    }

    static void submitSingleGathering(SubItemGetMoneyActivity activity) {
        String account;
        if (!activity.fromQrCode) {
            account = activity.accountInput.getText().toString();
            // checkAccount returns -1 for a valid account, -2 for a bad format and -4 for an empty
            // one; any other code is shown raw in the message.
            int accountCheck = InputValidator.checkAccount(account);
            if (accountCheck != -1) {
                String error = accountCheck == -2 ? activity.getResources().getString(R.string.account_format_error)
                        : accountCheck == -4 ? activity.getResources().getString(R.string.account_empty)
                        : "UNKNOWN_ERROR TYPE = " + accountCheck;
                activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                        activity.getResources().getString(R.string.error_title), error,
                        activity.getResources().getString(R.string.confirm_delete), null, null, null);
                return;
            }
        } else {
            account = activity.qrAccount;
        }
        // Checks run in order amount format, memo present, amount limit; only the first failing
        // one shows a dialog.
        String amount = activity.amountInput.getText().toString();
        String memoText = activity.memoInput.getText().toString();
        int amountCheck = InputValidator.checkMoneyFormat(amount);
        if (amountCheck != -1) {
            String error = amountCheck == -2 ? activity.getResources().getString(R.string.amount_format_error)
                    : amountCheck == -4 ? activity.getResources().getString(R.string.amount_empty)
                    : "UNKNOWN_ERROR TYPE = " + amountCheck;
            activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                    activity.getResources().getString(R.string.error_title), error,
                    activity.getResources().getString(R.string.confirm_delete), null, null, null);
        } else if (memoText.equals("")) {
            String error = activity.getResources().getString(R.string.memo_empty);
            activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                    activity.getResources().getString(R.string.error_title), error,
                    activity.getResources().getString(R.string.confirm_delete), null, null, null);
        } else if (Double.parseDouble(amount) > 2000.0) {
            activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                    activity.getResources().getString(R.string.error_title),
                    activity.getResources().getString(R.string.amount_over_limit),
                    activity.getResources().getString(R.string.confirm_delete), null, null, null);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("gatheringAccount", account);
            params.put("gatheringMemo", memoText);
            params.put("gatheringAmount", amount);
            // The checkbox starts checked in onCreate, so "true" is sent unless the user unticks
            // it.
            if (activity.addContactCheckBox.isChecked()) {
                params.put("isAddContact", "true");
            } else {
                params.put("isAddContact", "false");
            }
            // The reply is delivered to handler with what code 501; the loading dialog opens once
            // the request is queued.
            activity.bizManager.sendSignedRequest("gathering", params, activity.handler, 501);
            activity.showProgress(activity.getResources().getString(R.string.loading));
        }
    }

    /**
     * Validates the group form in order memo, total amount, payer count, per-person share, then
     * switches to the row list and builds one row per payer.
     */
    static void createGroupRows(SubItemGetMoneyActivity activity) {
        // Starts at -2 so every path that never copies countCheck (-1) into it ends in the error
        // dialog.
        int shareCheck = -2;
        String amountText = activity.groupAmountInput.getText().toString();
        String countText = activity.groupCountInput.getText().toString();
        String memoText = activity.groupMemoInput.getText().toString();
        String error = "";
        if (memoText.equals("")) {
            String emptyMemo = activity.getResources().getString(R.string.group_memo_empty);
            activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                    activity.getResources().getString(R.string.error_title), emptyMemo,
                    activity.getResources().getString(R.string.confirm_delete), null, null, null);
        } else {
            int amountCheck = InputValidator.checkMoneyFormat(amountText);
            if (amountCheck != -1) {
                String amountError = amountCheck == -2 ? activity.getResources().getString(R.string.amount_format_error)
                        : amountCheck == -4 ? activity.getResources().getString(R.string.amount_empty)
                        : "UNKNOWN_ERROR TYPE = " + amountCheck;
                activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                        activity.getResources().getString(R.string.error_title), amountError,
                        activity.getResources().getString(R.string.confirm_delete), null, null, null);
            } else {
                activity.equalSplit = activity.equalSplitCheckBox.isChecked();
                String trimmedCount = countText.trim();
                int countCheck;
                // Count errors reuse InputValidator's codes: -4 empty, -2 bad format, -1 valid.
                if (trimmedCount.length() == 0) {
                    countCheck = -4;
                } else if (!Pattern.compile("[0-9]*").matcher(trimmedCount).matches()) {
                    countCheck = -2;
                } else {
                    countCheck = -1;
                }
                if (countCheck == -2) {
                    error = activity.getResources().getString(R.string.count_format_error);
                } else if (countCheck == -4) {
                    error = activity.getResources().getString(R.string.count_empty);
                } else {
                    int count;
                    try {
                        count = Integer.parseInt(trimmedCount);
                    } catch (NumberFormatException e) {
                        // Only digits reach here, so the value is too large for an int.
                        count = Integer.MAX_VALUE;
                    }
                    // Allowed counts are 1 to 20, and 1 is refused under equal split because the
                    // only row would be the user's own.
                    if (count > 20) {
                        error = activity.getResources().getString(R.string.count_over_limit);
                        countCheck = -2;
                    } else if (count <= 0) {
                        error = activity.getResources().getString(R.string.count_too_small);
                        countCheck = -2;
                    } else if (count == 1 && activity.equalSplit) {
                        error = activity.getResources().getString(R.string.need_other_payer);
                        countCheck = -2;
                    }
                }
                if (countCheck != -1) {
                    activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                            activity.getResources().getString(R.string.error_title), error,
                            activity.getResources().getString(R.string.confirm_delete), null, null, null);
                } else {
                    // Safe to parse again: countCheck is -1 only when the count was parsed and
                    // found between 1 and 20.
                    int count = Integer.parseInt(trimmedCount);
                    double amount = Double.parseDouble(amountText);
                    // Example: 5000 over 2 payers gives 2500, above 2000 and refused; 0.01 over 2
                    // gives 0.005, below 0.01 and refused.
                    double perPerson = amount / count;
                    if (perPerson > 2000.0) {
                        error = activity.getResources().getString(R.string.amount_over_limit);
                    } else if (perPerson < 0.01) {
                        error = activity.getResources().getString(R.string.amount_too_small);
                    } else {
                        shareCheck = countCheck;
                    }
                    if (shareCheck != -1) {
                        activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                                activity.getResources().getString(R.string.error_title), error,
                                activity.getResources().getString(R.string.confirm_delete), null, null, null);
                    } else {
                        // With stage at STATE_LIST the next confirm goes to submitGroupGathering
                        // instead of this method.
                        activity.stage = STATE_LIST;
                        activity.inputLayout.setVisibility(View.GONE);
                        activity.resultScroll.setVisibility(View.VISIBLE);
                        activity.showProgress(activity.getResources().getString(R.string.loading));
                        boolean includeSelf = activity.equalSplit;
                        ArrayList contacts = activity.bizManager.loadContactAccounts(activity);
                        // suggestAdapter is built only when contacts exist; addRows attaches it
                        // only when it is not null.
                        if (contacts != null && contacts.size() > 0) {
                            activity.suggestAdapter = new ArrayAdapter(activity, R.layout.contact_item,
                                    R.id.dropdown_row, contacts);
                        }
                        activity.memo = memoText;
                        activity.totalAmount = amount;
                        // Truncates to two decimals: 100 over 3 gives 33.333..., times 100 is
                        // 3333.33, cast to 3333, back to 33.33, so the total becomes about 99.99
                        // rather than 100.
                        double share = activity.totalAmount / count;
                        // keep two decimals, truncated
                        double roundedShare = (int) (share * 100.0) / 100.0;
                        activity.totalAmount = count * roundedShare;
                        // The self row takes the next rowCounter key; on a fresh list that is "1",
                        // the key removeRow treats as the self row.
                        if (includeSelf) {
                            activity.rowCounter++;
                            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(activity)
                                    .inflate(R.layout.getmoney_row, null);
                            activity.rowLayouts.put(String.valueOf(activity.rowCounter), layout);
                            activity.rowContainer.addView(layout);
                            GetMoneyViewHolder row = new GetMoneyViewHolder();
                            row.nameInput = (AutoCompleteTextView) layout.findViewById(R.id.row_account_value);
                            // The user's own account is shown gray, disabled and unfocusable so it
                            // cannot be edited, and its contact button is disabled below.
                            row.nameInput.setText(AppConfig.logonId);
                            row.nameInput.setTextColor(Color.parseColor("gray"));
                            row.nameInput.setEnabled(false);
                            row.nameInput.setFocusable(false);
                            row.amountInput = (EditText) layout.findViewById(R.id.row_amount_value);
                            row.amountInput.setTag(String.valueOf(activity.rowCounter));
                            // Leaves the amount empty when the truncated share is not positive.
                            if (roundedShare > 0.0) {
                                row.amountInput.setText(String.valueOf(roundedShare));
                            }
                            final EditText editText = row.amountInput;
                            row.amountInput.addTextChangedListener(new AmountInputWatcher(activity, editText));
                            row.contactButton = (ImageView) layout.findViewById(R.id.row_pick_contact);
                            row.contactButton.setTag(String.valueOf(activity.rowCounter));
                            row.contactButton.setFocusable(false);
                            activity.rowViews.put(String.valueOf(activity.rowCounter), row);
                            row.contactButton.setEnabled(false);
                            row.balanceView = (TextView) layout.findViewById(R.id.amount_clear);
                            row.balanceView.setTag(String.valueOf(activity.rowCounter));
                            row.clearButton = (ImageView) layout.findViewById(R.id.row_delete);
                            row.clearButton.setTag(String.valueOf(activity.rowCounter));
                            // tipView and balanceView both look up R.id.amount_clear, so they
                            // refer to the same view.
                            row.tipView = (TextView) layout.findViewById(R.id.amount_clear);
                            row.tipView.setTag(String.valueOf(activity.rowCounter));
                            GetMoneyTagClickListener selfListener = new GetMoneyTagClickListener(activity);
                            row.tipView.setOnClickListener(selfListener);
                            row.balanceView.setOnClickListener(selfListener);
                            row.clearButton.setOnClickListener(selfListener);
                            // One payer is already covered by the self row, so with count 4
                            // addRows builds three more rows.
                            count--;
                        }
                        activity.addRows(count, roundedShare);
                        // The add-row control only gets its listener once the first rows exist.
                        GetMoneyAddItemListener addListener = new GetMoneyAddItemListener(activity);
                        activity.addRowLayout.setOnClickListener(addListener);
                        String total = String.format(activity.getResources().getString(R.string.total_amount_format),
                                Double.valueOf(activity.totalAmount));
                        activity.totalText.setText(total);
                        // Opened above before the contacts load; closed here once the rows and
                        // total are in place.
                        activity.dismissProgress();
                    }
                }
            }
        }
    }

    static void pickContact(SubItemGetMoneyActivity activity) {
        Intent intent = new Intent(activity, AlipayContact.class);
        // The title text goes out as the intent's data URI; the picked account returns as request
        // code 1 and fills accountInput.
        intent.setData(Uri.parse(activity.titleText.getText().toString()));
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Request code 4: asks a QR scanner for the payer's account; a device without one gets a
     * notice instead.
     */
    static void onSecondAction(SubItemGetMoneyActivity activity) {
        // SCAN_MODE limits the scan to QR codes; a request code 4 result's data URI becomes
        // qrAccount in onActivityResult.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            activity.startActivityForResult(intent, 4);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.qr_scanner_missing), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The confirm button: on the single tab it sends the gathering; on the group tab it first
     * builds the payer rows from the group form, then sends the rows.
     */
    static void confirmSubmit(SubItemGetMoneyActivity activity) {
        // A visible mainScroll means the single tab is showing; otherwise the group tab is, and
        // stage picks between building rows and sending them.
        if (activity.mainScroll.getVisibility() == View.VISIBLE) {
            submitSingleGathering(activity);
        } else if (activity.stage == STATE_INPUT) {
            createGroupRows(activity);
        } else {
            submitGroupGathering(activity);
        }
    }

    /**
     * Returns the stage it just set.
     */
    static int resetStage(SubItemGetMoneyActivity activity) {
        activity.stage = STATE_INPUT;
        return STATE_INPUT;
    }

    /**
     * Resets all group state so the next createGroupRows starts keys again at "1" and the total
     * again at zero.
     */
    static void clearRows(SubItemGetMoneyActivity activity) {
        activity.rowLayouts.clear();
        activity.rowViews.clear();
        activity.totalAmount = 0D;
        activity.rowCounter = 0;
        activity.totalPeople = 0;
        activity.memo = "";
        activity.equalSplit = false;
        activity.rowContainer.removeAllViews();
    }

    /**
     * Recounts totalPeople from the rows sent. rowViews is a HashMap, so rows are visited in hash
     * order, not screen order, and the first failing row stops the method without sending
     * anything.
     */
    static void submitGroupGathering(SubItemGetMoneyActivity activity) {
        activity.totalPeople = 0;
        JSONArray rows = new JSONArray();
        try {
            Iterator<Map.Entry<String, GetMoneyViewHolder>> iterator = activity.rowViews.entrySet().iterator();
            ArrayList<String> accounts = new ArrayList<String>();
            while (iterator.hasNext()) {
                GetMoneyViewHolder row = iterator.next().getValue();
                String account = row.nameInput.getText().toString();
                String amount = row.amountInput.getText().toString();
                // The row key, sent so the reply's "tag" can name the row that showRowBackgrounds
                // marks.
                String tag = (String) row.amountInput.getTag();
                int accountCheck = InputValidator.checkAccount(account);
                if (accountCheck != -1) {
                    String error = accountCheck == -2
                            ? account + activity.getResources().getString(R.string.account_format_error)
                            : accountCheck == -4 ? activity.getResources().getString(R.string.account_empty)
                            : "UNKNOWN_ERROR TYPE = " + accountCheck;
                    activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                            activity.getResources().getString(R.string.error_title), error,
                            activity.getResources().getString(R.string.confirm_delete), null, null, null);
                    return;
                }
                // Accounts are compared trimmed, so "abc" and " abc " count as the same payer.
                if (accounts.contains(account.trim())) {
                    String error = String.format(activity.getResources().getString(R.string.account_duplicate_format),
                            account);
                    activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                            activity.getResources().getString(R.string.error_title), error,
                            activity.getResources().getString(R.string.confirm_delete), null, null, null);
                    return;
                }
                accounts.add(account.trim());
                int amountCheck = InputValidator.checkMoneyFormat(amount);
                // -5 is a local code for a single row above 2000; it is set only after the format
                // check passed, so the parse cannot fail.
                if (amountCheck == -1 && Double.parseDouble(amount) > 2000.0) {
                    amountCheck = -5;
                }
                if (amountCheck != -1) {
                    String error = amountCheck == -2 ? activity.getResources().getString(R.string.amount_format_error)
                            : amountCheck == -4 ? activity.getResources().getString(R.string.amount_empty)
                            : amountCheck == -5 ? activity.getResources().getString(R.string.single_amount_over_limit)
                            : "UNKNOWN_ERROR TYPE = " + amountCheck;
                    activity.bizManager.showAlertDialog(activity, R.drawable.icon,
                            activity.getResources().getString(R.string.error_title), error,
                            activity.getResources().getString(R.string.confirm_delete), null, null, null);
                    return;
                }
                JSONObject item = new JSONObject();
                item.put("account", account);
                item.put("amount", amount);
                item.put("tag", tag);
                rows.put(item);
                activity.totalPeople++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The memo sent is the one saved by createGroupRows, not the current text of the memo
        // field.
        activity.bizManager.preAABatchGathering(activity.handler, activity.memo, rows);
        activity.showProgress(activity.getResources().getString(R.string.loading));
    }

    /**
     * Holds the most recently inflated row; addRows reassigns it on every pass.
     */
    private RelativeLayout newRowLayout = null;

    /**
     * Adds rowNum rows, each prefilled with numOfRowsT as its amount (the per-person share when
     * called from createGroupRows); keys continue from rowCounter, so new rows never reuse a
     * deleted key.
     */
    public final void addRows(int rowNum, double numOfRowsT) {
        final double numOfRows = numOfRowsT;
        for (int i = 0; i < rowNum; i++) {
            rowCounter++;
            newRowLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.getmoney_row, null);
            GetMoneyViewHolder row = new GetMoneyViewHolder();
            row.nameInput = (AutoCompleteTextView) newRowLayout.findViewById(R.id.row_account_value);
            if (suggestAdapter != null) {
                row.nameInput.setAdapter(suggestAdapter);
            }
            final AutoCompleteTextView autoCompleteTextView = row.nameInput;
            row.nameInput.addTextChangedListener(new AutoCompleteWatcher(this, autoCompleteTextView));

            row.amountInput = (EditText) newRowLayout.findViewById(R.id.row_amount_value);
            row.amountInput.setTag(String.valueOf(rowCounter));
            // A value of 0 or less leaves the new row's amount empty for the user to fill.
            if (numOfRows > 0) {
                row.amountInput.setText(String.valueOf(numOfRows));
            }
            final EditText editText = row.amountInput;
            row.amountInput.addTextChangedListener(new AmountTextWatcher(this, editText));
            row.contactButton = (ImageView) newRowLayout.findViewById(R.id.row_pick_contact);
            row.contactButton.setTag(String.valueOf(rowCounter));
            // The row goes into rowViews and, at the end of the pass, into rowLayouts under the
            // same key, keeping the two maps in step.
            rowViews.put(String.valueOf(rowCounter), row);
            row.contactButton.setOnClickListener(new ContactPickClickListener(this));

            row.balanceView = (TextView) newRowLayout.findViewById(R.id.amount_clear);
            row.balanceView.setTag(String.valueOf(rowCounter));
            row.clearButton = (ImageView) newRowLayout.findViewById(R.id.row_delete);
            row.clearButton.setTag(String.valueOf(rowCounter));
            row.tipView = (TextView) newRowLayout.findViewById(R.id.amount_clear);
            row.tipView.setTag(String.valueOf(rowCounter));

            GetMoneyTagClickListener tagListener = new GetMoneyTagClickListener(this);
            row.tipView.setOnClickListener(tagListener);
            row.balanceView.setOnClickListener(tagListener);
            row.clearButton.setOnClickListener(tagListener);

            rowLayouts.put(String.valueOf(rowCounter), newRowLayout);
            rowContainer.addView(newRowLayout);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is a contact for the single account, 2 a contact for a payer row, 4 a
        // QR scan, and 0 the return from the detail page.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                accountInput.setText(uri.toString());
                // The raised threshold keeps the suggestion dropdown from opening over the account
                // just filled in.
                accountInput.setThreshold(A_MONEY);
                if (accountHintLayout.getVisibility() == View.VISIBLE) {
                    accountHintLayout.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                (rowViews.get(pendingRowKey)).nameInput.setText(uri.toString());
                (rowViews.get(pendingRowKey)).nameInput.setThreshold(A_MONEY);
                (rowViews.get(pendingRowKey)).nameInput.moveCursorToVisibleOffset();
                if (!rowViews.get(pendingRowKey).nameInput.isFocused()) {
                    rowViews.get(pendingRowKey).nameInput.requestFocus();
                }
            }
            // Cleared whatever the result code, so a cancelled pick leaves no row pending.
            pendingRowKey = "";

        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // The field shows only a hint string; the scanned account is kept in qrAccount,
                // and fromQrCode makes submitSingleGathering send it.
                accountInput.setText(R.string.qr_account_hint);
                accountInput.selectAll();
                qrAccount = data.getData().toString();
                accountInput.setThreshold(A_MONEY);
                fromQrCode = true;
            }
        } else if (requestCode == 0) {
            // Any return from the detail page closes this screen, whatever the result code.
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On 3G devices the window is allowed to show over the keyguard.
        if (DeviceVersion.is3GDevice()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
        bizManager.setDeviceInfo(deviceInfo);

        // Set before the layout is built, so showNoticeDialog has an activity as soon as this
        // screen exists.
        currentActivity = this;
        setContentView(R.layout.getmoney);
        titleText = (TextView) findViewById(R.id.top_text);
        titleText.setText(R.string.title_getMoney_sub);
        mainScroll = (ScrollView) findViewById(R.id.main_page);
        detailScroll = (ScrollView) findViewById(R.id.list_page);

        accountInput = (AutoCompleteTextView) findViewById(R.id.account_value);
        accountInput.requestFocus();
        accountInput.setOnItemClickListener(new DropdownItemClickListener(this));
        accountInput.addTextChangedListener(new SearchTextWatcher(this));

        // Suggestions for the single account come from stored contacts; with none, the field has
        // no adapter.
        ArrayList contacts = bizManager.loadContactAccounts(this);
        if (contacts != null && contacts.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.contact_item, R.id.dropdown_row, contacts);
            accountInput.setAdapter(adapter);
        }

        amountInput = (EditText) findViewById(R.id.amount_value);
        memoInput = (EditText) findViewById(R.id.memo_value);


        amountInput.addTextChangedListener(new FieldDecimalWatcher(this));

        pickContactButton = (Button) findViewById(R.id.pick_contact_button);
        // These two buttons are null-checked because the layout may not contain them.
        if (pickContactButton != null) {
            pickContactButton.setOnClickListener(new GetMoneyFirstActionListener(this));
        }

        scanButton = (Button) findViewById(R.id.scan_button);
        if (scanButton != null) {
            scanButton.setOnClickListener(new GetMoneySecondActionListener(this));
        }


        pickContactIcon = ((ImageView) findViewById(R.id.account_pick_contact));
        // The contact icon is visible only in debug mode, though its click listener is attached
        // either way.
        if (!AppConfig.debugMode) {
            pickContactIcon.setVisibility(View.GONE);
        } else {
            pickContactIcon.setVisibility(View.VISIBLE);
        }
        pickContactIcon.setOnClickListener(new GetMoneyThirdActionListener(this));

        addContactCheckBox = (CheckBox) findViewById(R.id.ask_contact);
        addContactCheckBox.setChecked(true);
        accountHintLayout = (RelativeLayout) findViewById(R.id.account_hint_layout);
        equalSplitCheckBox = (CheckBox) findViewById(R.id.equal_split_checkbox);

        typeOneButton = (Button) findViewById(R.id.type_one);
        typeTwoButton = (Button) findViewById(R.id.type_two);

        // The screen opens with the first tab marked as selected.
        typeTwoButton.setSelected(false);
        typeOneButton.setSelected(true);
        typeOneButton.setOnClickListener(new GetMoneyTabTwoListener(this));
        typeTwoButton.setOnClickListener(new GetMoneyTabOneListener(this));

        groupMemoInput = (EditText) findViewById(R.id.group_memo_value);
        groupAmountInput = (EditText) findViewById(R.id.group_amount_value);
        groupAmountInput.addTextChangedListener(new DecimalLimitWatcher(this));
        groupCountInput = (EditText) findViewById(R.id.group_count_value);

        inputLayout = (RelativeLayout) findViewById(R.id.accountNo_layout);

        resultScroll = (ScrollView) findViewById(R.id.bill_list);

        rowContainer = (LinearLayout) findViewById(R.id.singleRow);
        addRowLayout = (LinearLayout) findViewById(R.id.add_row);
        resetButton = (Button) findViewById(R.id.getmoney_reset);
        resetButton.setOnClickListener(new GetMoneySubmitListener(this));

        totalText = (TextView) findViewById(R.id.total_text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // One of four menus is chosen from debug mode and whether the device is 3G.
        if (AppConfig.debugMode) {
            if (DeviceVersion.is3GDevice()) {
                inflater.inflate(R.menu.options_menu_debug_3g, menu);
            } else {
                inflater.inflate(R.menu.options_menu_debug, menu);
            }
        } else {
            if (DeviceVersion.is3GDevice()) {
                inflater.inflate(R.menu.options_menu_3g, menu);
            } else {
                inflater.inflate(R.menu.options_menu, menu);
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In debug mode back finishes the input stage directly but asks for confirmation in the
        // list stage; outside debug mode it always finishes. The back key is consumed, and other
        // keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppConfig.debugMode) {
                if (stage == STATE_INPUT) {
                    this.finish();
                } else if (stage == STATE_LIST) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.icon);
                    builder.setTitle(R.string.back_tip);
                    builder.setMessage(R.string.delete_getmoney_info);
                    builder.setPositiveButton(R.string.confirm_delete, new GetMoneyConfirmListener(this));
                    String cancelStr = getResources().getString(R.string.dialog_cancel);
                    builder.setNegativeButton(cancelStr, new CancelDialogListener2());
                    builder.show();
                }
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All menu actions are delegated to MenuHandler, which gets this activity, the request
        // manager and the handler.
        MenuHandler.handleMenuAction(item.getItemId(), this, bizManager, handler);
        // Returns false after handing the menu action to MenuHandler.
        return false;
    }

}
