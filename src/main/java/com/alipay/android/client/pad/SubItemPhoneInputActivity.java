/*
 * Runs a mobile phone top-up form in three views: phone entry, a list of deposit amounts, and a
 * confirmation view, all swapped in and out of one content layout. A valid phone number triggers a
 * query for amounts; picking an in-stock amount shows the confirmation; a pre-deposit request then
 * either opens the agent-pay screen or starts the trade, and a deposit request can also be sent
 * from the direct amount input. Progress is tracked by the integer state field, which each request
 * sets before sendRequest picks the matching call and each response handler checks. One progress
 * dialog is shared across these steps and is reused while it is still showing.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.android.common.PageTimeTracker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubItemPhoneInputActivity extends BaseBizAppActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	PadRequestManager payService = PadRequestManager.getInstance();

	/**
	 * Receives the fields of every successful response, chosen per response type by
	 * responseFields; handlePreDepositResult later reads tradeNO, toMobileNO and the other
	 * pre-deposit keys from it.
	 */
	HashMap<String, String> tradeParams = new HashMap<String, String>();
	JSONObject responseJson = null;

	ResponseChecker resultChecker = new ResponseChecker(this);
	Handler handler = new PhoneInputHandler(this);

	private TextView titleView = null;

	RelativeLayout contentLayout = null;
	ScrollView mainScrollView = null;
	private ScrollView amountScrollView = null;
	private RelativeLayout confirmLayout = null;

	EditText phoneEditText = null;
	private EditText amountEditText = null;

	private ImageView contactImage = null;
	private Button submitButton = null;
	private Button amountButton = null;
	private Button pickContactButton = null;
	private Button clearButton = null;

	private String phoneNumber = "";
	String selectedAmount = "";
	String discountAmount;
	private String inputAmount = "";
	String locale = "";
	String corporation = "";

	boolean amountMode = false;

	ProgressDialog progressDialog = null;

	// request state
	// -6 querying deposit amounts for the phone number
	// -5 idle or failed
	// -4 deposit request answered
	// -3 deposit request sent
	// -2 pre-deposit request answered
	// -1 pre-deposit request sent
	int state = -5;
	/**
	 * Static, so it is shared by every instance; onCreate, onDestroy, resetForm and the agent-pay
	 * result all clear it. While it is true, a pre-deposit answer opens AlipayAgentPay instead of
	 * starting the trade.
	 */
	static boolean agentPayPending = false;

	/**
	 * Holds the numbers of a picked contact that has more than one number, in the order shown in
	 * the single-choice dialog.
	 */
	String[] choiceItems = null;

	/**
	 * One entry per amount from the last amount query: code is the amount, extra is the discounted
	 * price, and highlighted holds the "absence" flag as the string "true" or "false".
	 */
	ArrayList<ItemEntry> amountItems = new ArrayList<ItemEntry>();

	ListView amountListView = null;

	private String extraInfo = "";
	/**
	 * Filled from the pre-deposit fields in handlePreDepositResult; sendRequest passes label,
	 * value, name and status to deposit4Mobile in that order.
	 */
	final ItemRecord tradeInfo = new ItemRecord((byte) 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceVersion.is3GDevice()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		}
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
		// Gives the shared request manager this device's info before any request is sent.
		payService.setDeviceInfo(deviceInfo);

		setContentView(R.layout.header_base);

		Intent intent = getIntent();

		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.title_phone_input);

		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		mainScrollView = (ScrollView) LayoutInflater.from(this).inflate(
				R.layout.sub_phone, null);

		contactImage = (ImageView) mainScrollView.findViewById(R.id.contact);
		contactImage.setOnClickListener(new ContactPickClickListener2(this));

		pickContactButton = (Button) mainScrollView
				.findViewById(R.id.pick_contact);
		pickContactButton.setOnClickListener(new FiftyAmountClickListener(this));

		clearButton = (Button) mainScrollView.findViewById(R.id.clear);
		clearButton.setOnClickListener(new HundredAmountClickListener(this));

		phoneEditText = (EditText) mainScrollView.findViewById(R.id.phone_num);
		phoneEditText.setOnClickListener(new ClearFocusClickListener(this));

		submitButton = (Button) mainScrollView
				.findViewById(R.id.phone_submit_button);
		submitButton.setOnClickListener(this);

		amountScrollView = (ScrollView) LayoutInflater.from(this).inflate(
				R.layout.sub_phone_amount_input, null);
		amountEditText = (EditText) amountScrollView
				.findViewById(R.id.amount_direct_input);
		amountButton = (Button) amountScrollView
				.findViewById(R.id.amount_submit_button);
		// Both submit buttons go to onClick, which tells them apart by view id.
		amountButton.setOnClickListener(this);

		// Show content view
		viewState = PAD_VIEW_PHONE;
		contentLayout.removeAllViews();
		contentLayout.addView(mainScrollView);
		phoneEditText.requestFocus();

		confirmLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.sub_phone_confirm, null);

		// Cleared on every start because the static flag may still be set by an earlier instance.
		agentPayPending = false;

	}

	DialogInterface.OnClickListener dialogClickListener = new FinishDialogClickListener(this);

	final static int PAD_VIEW_PHONE = 0;
	final static int PAD_VIEW_AMOUNT = 1;
	final static int PAD_VIEW_CONFIRM = 2;
	/**
	 * Read by onKeyDown, so the back key returns to the phone view from the amount or confirmation
	 * view.
	 */
	int viewState = PAD_VIEW_PHONE;

	/**
	 * Acts only when a pre-deposit answer is pending (state -2); any other state just returns to
	 * idle.
	 */
	static void handlePreDepositResult(SubItemPhoneInputActivity activity) {
		if (activity.state == -2) {
			if (agentPayPending) {
				activity.dismissProgress();
				Intent intent = new Intent();
				intent.setClass(activity, AlipayAgentPay.class);
				intent.putExtra("tradeNo", activity.tradeParams.get("tradeNO"));
				intent.putExtra("bizType", "trade");
				// Request code 3 is REQUEST_CODE_PICK_CONTACT_2, whose onActivityResult branch
				// turns the agent-pay result into message 447.
				activity.startActivityForResult(intent, 3);
			} else {
				activity.state = -5;
				String tradeNo = activity.tradeParams.get("tradeNO");
				activity.tradeParams.get("goodsName");
				activity.tradeInfo.label = activity.tradeParams.get("toMobileNO");
				activity.tradeInfo.value = activity.tradeParams.get("toMobileAmount");
				activity.tradeInfo.name = activity.tradeParams.get("toPayAmount");
				activity.tradeParams.get("availableBalance");
				activity.payService.userInfo.get("userName");
				activity.tradeParams.get("supportedByCoupon");
				activity.tradeInfo.status = activity.tradeParams.get("couponAmount");
				// Throws NumberFormatException when channelState is missing or not numeric, so
				// this key must be in the pre-deposit response.
				Integer.parseInt(activity.tradeParams.get("channelState"));
				activity.tradeParams.get("katongList");
				// The progress dialog left open by handleResponse for state -1 is handed on to the
				// trade.
				StreamUtil.startTrade(activity, activity.handler,
						activity.progressDialog, tradeNo, AppConfig.lastError, "",
						"trade", "");
			}
		} else {
			activity.state = -5;
		}
	}

	/**
	 * On a checked success it stores the response fields, then advances the state: -3 becomes -4,
	 * -1 becomes -2 and keeps the dialog open, and -6 builds the amount list. A failed check, or
	 * any other state, only closes the dialog.
	 */
	static void handleResponse(SubItemPhoneInputActivity activity, Message message) {
		ResponseData result = (ResponseData) message.obj;
		JSONObject json = result.json;
		boolean dismiss;
		if (activity.resultChecker.checkResponse(message)) {
			activity.payService.clearRequest();
			String[] keys = activity.payService.responseFields.get(result.type);
			activity.payService.copyJsonFields(keys, json, activity.tradeParams);
			activity.responseJson = json;
			if (activity.state == -3) {
				activity.state = -4;
				dismiss = true;
			} else if (activity.state == -1) {
				// the progress dialog stays up for the payment that follows
				activity.state = -2;
				dismiss = false;
			} else if (activity.state == -6) {
				JSONObject amountsJson = activity.responseJson;
				try {
					activity.amountItems.clear();
					// The view state switches to the amount view before parsing, even when
					// amountMode is set and the list is never shown.
					activity.viewState = PAD_VIEW_AMOUNT;
					activity.locale = activity.responseJson.optString("locale");
					activity.corporation = activity.responseJson
							.optString("corporation");
					JSONArray amounts = amountsJson.getJSONArray("amountList");
					for (int i = 0; i < amounts.length(); i++) {
						ItemEntry entry = new ItemEntry();
						JSONObject amountJson = amounts.getJSONObject(i);
						// For an entry with amount "50" and discount "49.8", code becomes "50",
						// extra "49.8", and the title is "50" followed by the currency label.
						entry.title = amountJson.getString("amount")
								+ activity.getString(R.string.title_rmb);
						entry.description = "" + activity.getString(R.string.RealPrice)
								+ amountJson.getString("discount")
								+ activity.getString(R.string.title_rmb) + ")";
						entry.code = amountJson.getString("amount");
						entry.highlighted = amountJson.getString("absence");
						entry.extra = amountJson.getString("discount");
						activity.amountItems.add(entry);
					}
					// In amountMode only the items are loaded; the content area keeps showing the
					// phone view.
					if (!activity.amountMode) {
						activity.amountListView = (ListView) LayoutInflater
								.from(activity).inflate(R.layout.alipay_list, null);
						activity.contentLayout.removeAllViews();
						activity.contentLayout.addView(activity.amountListView);
						activity.amountListView.setAdapter(new ItemListAdapter(
								activity, activity.amountItems));
						activity.amountListView.setOnItemClickListener(activity);
					}
				} catch (JSONException e) {
				}
				// A JSONException ends the loop early; entries parsed before the bad one stay in
				// amountItems, and the dialog still closes.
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

	/**
	 * Needs selectedAmount and discountAmount to be set first, because they fill the confirmation
	 * labels. The button listeners are attached again on every call.
	 */
	final void showConfirmView() {
		viewState = PAD_VIEW_CONFIRM;

		contentLayout.removeAllViews();
		contentLayout.addView(confirmLayout);

		((TextView) confirmLayout.findViewById(R.id.confirm_tip))
				.setText(phoneNumber);
		((TextView) confirmLayout.findViewById(R.id.confirm_product))
				.setText(selectedAmount + getString(R.string.title_rmb));
		((TextView) confirmLayout.findViewById(R.id.confirm_value))
				.setText(discountAmount + getString(R.string.title_rmb) );
		Button confirmButton = (Button) confirmLayout
				.findViewById(R.id.confirm_submit_button);
		confirmButton.setOnClickListener(new VerifyClickListener(this));

		Button clearInputButton = (Button) confirmLayout
				.findViewById(R.id.confirm_clear_input_button);
		clearInputButton.setOnClickListener(new ClearInputClickListener(this));
	}

	/**
	 * Acts only when a deposit answer is pending (-4). It shows the response memo, or a stock
	 * message when the memo is null or empty, with dialogClickListener on the OK button; any other
	 * state just returns to idle.
	 */
	static void handleDepositFailure(SubItemPhoneInputActivity activity, Message message) {
		if (activity.state == -4) {
			activity.state = -5;
			String errorMsg = ((ResponseData) message.obj).memo;
			String msg = errorMsg == null || errorMsg.equals("") ? activity
					.getResources().getString(R.string.AccountInputSuccessful) : errorMsg;
			activity.payService.showAlertDialog(activity, R.drawable.ok,
					activity.getResources().getString(R.string.dialog_alert_title), msg,
					activity.getResources().getString(R.string.dialog_ok_btn),
					activity.dialogClickListener, null, null);
		} else {
			activity.state = -5;
		}
	}

	final void submitPhone() {
		// Ignored while a pre-deposit request is in flight.
		if (state == -1) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
		phoneNumber = phoneEditText.getText().toString();

		// A result of -1 means the number is valid; -2 and -4 have their own messages, and any
		// other code is shown as a number.
		int code = StreamUtil.checkPhoneNumber(phoneNumber);
		if (code != -1) {
			String msg;
			if (code == -2) {
				msg = getResources().getString(R.string.error_illegal_length);
			} else if (code == -4) {
				msg = getResources().getString(R.string.error_illegal_char);
			} else {
				msg = "UNKNOWN_ERROR TYPE = " + code;
			}

			this.payService.showAlertDialog(SubItemPhoneInputActivity.this,
					R.drawable.alert, getResources().getString(R.string.dialog_alert_title), msg,
					getResources().getString(R.string.dialog_ok_btn), null, null, null);

			// A rejected number also drops the amount mode and any chosen amount.
			amountMode = false;
			selectedAmount = "";
			state = -5;
		} else {
			state = -6;
			sendRequest();
		}
	}

	/**
	 * Picks the call from state: -6 queries amounts, -1 sends the pre-deposit, and any other state
	 * sends the deposit using tradeInfo and inputAmount.
	 */
	final void sendRequest() {
		String msg;
		if (state == -6) {
			msg = getResources().getString(R.string.progress_process);
			this.payService.queryDepositAmounts(handler, phoneNumber);
		} else if (state == -1) {
			msg = getResources().getString(R.string.progress_process);
			this.payService.preDeposit4Mobile(handler, phoneNumber,
					selectedAmount, locale, corporation);
		} else {
			if ("".equals("")) {
				msg = getResources().getString(R.string.progress_top_up);
			} else {
				this.payService.showAlertDialog(
						SubItemPhoneInputActivity.this, R.drawable.alert,
						getResources().getString(R.string.dialog_alert_title), "",
						getResources().getString(R.string.dialog_ok_btn), null, null, null);

				return;
			}

			// Deposit fields come from tradeInfo, so a pre-deposit answer must already have been
			// handled.
			extraInfo = "";
			this.payService.deposit4Mobile(handler, tradeInfo.label,
					tradeInfo.value, tradeInfo.name, inputAmount, "",
					tradeInfo.status, extraInfo);
		}

		// An open dialog is reused rather than stacked, which keeps the pre-deposit dialog through
		// the deposit.
		if (progressDialog == null)
			progressDialog = payService.showProgressDialog(this, msg);
	}

	/**
	 * Finds the entry whose code equals selectedAmount and copies its discount price. An
	 * out-of-stock entry shows an alert; any other match opens the confirmation view. With no
	 * match nothing is shown.
	 */
	static void checkSelectedAmount(SubItemPhoneInputActivity activity) {
		if (activity.state == -2) {
			activity.state = -5;
		}
		if (activity.amountItems != null) {
			for (int i = 0; i < activity.amountItems.size(); i++) {
				ItemEntry entry = activity.amountItems.get(i);
				if (entry.code.equals(activity.selectedAmount)) {
					activity.discountAmount = entry.extra;
					if (entry.highlighted.equals("true")) {
						activity.payService.showAlertDialog(activity,
								R.drawable.alert,
								activity.getResources().getString(R.string.dialog_alert_title),
								activity.getResources().getString(R.string.OutOfStore),
								activity.getResources().getString(R.string.dialog_ok_btn),
								null, null, null);
						return;
					}
					activity.showConfirmView();
					return;
				}
			}
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	static void exitPage(SubItemPhoneInputActivity activity) {
		activity.dismissProgress();
		PageTimeTracker.saveTime(activity, System.currentTimeMillis());
		activity.finish();
	}

	/**
	 * Clears only the static agent-pay flag; state and views are left as they are.
	 */
	static void resetForm() {
		agentPayPending = false;
	}

	/** Cancel on the confirm view: back to an empty phone form. */
	static void clearInput(SubItemPhoneInputActivity activity) {
		activity.state = -5;
		activity.amountMode = false;
		activity.selectedAmount = "";
		activity.phoneEditText.setText("");
		activity.viewState = PAD_VIEW_PHONE;
		activity.contentLayout.removeAllViews();
		activity.contentLayout.addView(activity.mainScrollView);
	}

	/**
	 * Like the phone submit button, but the amount response only loads the items and does not show
	 * the list.
	 */
	static void submitPhoneInAmountMode(SubItemPhoneInputActivity activity) {
		activity.amountMode = true;
		activity.submitPhone();
	}

	/**
	 * State -1 makes sendRequest send the pre-deposit for the current phone number and
	 * selectedAmount.
	 */
	static void startPreDeposit(SubItemPhoneInputActivity activity) {
		activity.state = -1;
		activity.sendRequest();
	}

	/**
	 * Value 3 is the request code the agent-pay screen is launched with; 1 and 4 return contact
	 * picks.
	 */
	public static final int REQUEST_CODE_PICK_CONTACT_1 = 1;
	public static final int REQUEST_CODE_PICK_CONTACT_2 = 3;
	public static final int REQUEST_CODE_PICK_CONTACT_3 = 4;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_PICK_CONTACT_1:
			if (resultCode == RESULT_OK) {
				phoneEditText.setText("");
				Uri result = data.getData();
				ArrayList<String> numbers = StreamUtil
						.getPhoneNumbers(result, this);
				// A contact with several numbers opens a chooser with the first number
				// preselected; one number fills the field with the cursor at its end; none leaves
				// the field empty with a hint.
				if (numbers.size() > 1) {
					choiceItems = new String[numbers.size()];
					for (int i = 0; i < numbers.size(); i++) {
						choiceItems[i] = numbers.get(i);
					}

					new AlertDialog.Builder(this)
							.setTitle(R.string.dialog_select_title)
							.setSingleChoiceItems(choiceItems, 0,
									new SelectItemDialogClickListener(this))
							.show();
				} else if (numbers.size() == 1) {
					phoneEditText.setText(numbers.get(0));
					phoneEditText.setSelection(numbers.get(0).length());
				} else {
					phoneEditText.setText("");
					phoneEditText.setHint(getString(R.string.title_no_phone));
				}
			}
			break;
		case REQUEST_CODE_PICK_CONTACT_2:
			agentPayPending = false;

			// agent pay result
			Message msg = handler.obtainMessage(447);

			if (resultCode == -1) {
				msg.arg1 = 1;
			} else if (resultCode == 0) {
				msg.arg1 = 0;
			}

			handler.sendMessage(msg);
			break;
		case REQUEST_CODE_PICK_CONTACT_3:
			// On 3G devices this code returns a contact, and the NUMBER column of its first row
			// fills the field; any exception empties the field and shows the hint instead.
			if (DeviceVersion.is3GDevice()) {

				if (resultCode == RESULT_OK) {
					try {
						Uri contacturi = data.getData();
						Cursor cursor = managedQuery(contacturi, null, null,
								null, null);
						if (cursor.moveToFirst()) {
							String phoneNumber = cursor
									.getString(cursor
											.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
							phoneEditText.setText(phoneNumber);
						}
					} catch (Exception e) {
						phoneEditText.setText("");
						phoneEditText.setHint(getString(R.string.title_no_phone));
					}
				}
			} else if (resultCode == RESULT_OK) {
				state = -1;
				sendRequest();
			}
			break;
		default:
			// Any other request code that returns RESULT_OK starts the pre-deposit.
			if (resultCode != -1) {
				return;
			}
			state = -1;
			sendRequest();

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_submit_button:
			submitPhone();
			break;
		case R.id.amount_submit_button:
			@SuppressWarnings("unused")
			int oldState = this.state;
			this.inputAmount = this.amountEditText.getText().toString();

			// A result of -1 means a valid amount; here -4 gives the length message and -2 the
			// character message.
			int code = InputValidator.checkMoneyFormat(this.inputAmount);
			if (code != -1)
			{
				String msg;
				if (code == -4)
					msg = getResources().getString(R.string.error_illegal_length);
				else if (code == -2)
					msg = getResources().getString(R.string.error_illegal_char_top_up);
				else {
					msg = "UNKNOWN_ERROR TYPE = " + code;
				}

				this.payService.showAlertDialog(
						SubItemPhoneInputActivity.this, R.drawable.alert,
						getResources().getString(R.string.dialog_alert_title), msg,
						getResources().getString(R.string.dialog_ok_btn), null, null,
						null);

				this.state = -5;
				return;
			}

			// State -3 routes sendRequest to the deposit call with the typed amount.
			this.state = -3;
			sendRequest();
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The state is not reset here, so a request in flight can still update the views after
			// the user goes back.
			if ((viewState == PAD_VIEW_AMOUNT)
					|| (viewState == PAD_VIEW_CONFIRM)) {
				viewState = PAD_VIEW_PHONE;

				contentLayout.removeAllViews();
				contentLayout.addView(mainScrollView);
				return true;
			}
			// Both branches finish the activity, so back on the phone view always closes the page.
			if (AppConfig.debugMode)
				finish();
			else
				finish();

			return true;
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		// The menu depends on both debug mode and device type, giving four possible menus.
		if (AppConfig.debugMode) {
			if (DeviceVersion.is3GDevice())
				inflater.inflate(R.menu.setting_3g, menu);
			else
				inflater.inflate(R.menu.setting, menu);
		} else
			if (DeviceVersion.is3GDevice())
				inflater.inflate(R.menu.mobile_3g, menu);
			else
				inflater.inflate(R.menu.mobile, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuHandler.handleMenuAction(item.getItemId(), this, payService, handler);

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.handler != null) {
			this.handler = null;
		}

		// Clears the static flag so that a later instance does not start with agent pay pending.
		agentPayPending = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only entries whose absence flag is exactly "false" can be chosen; any other value is
		// ignored without a message.
		if (amountItems.get(position).highlighted.equals("false")) {
			selectedAmount = amountItems.get(position).code;
			discountAmount = amountItems.get(position).extra;
			showConfirmView();
		}
	}
}
