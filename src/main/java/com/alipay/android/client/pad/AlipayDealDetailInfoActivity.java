/*
 * Shows one trade's detail and offers the one action its status and buyer role allow. onCreate
 * copies the extras into dealInfo and resultType and calls requestDetail. handleResponseMessage
 * stores an accepted reply in response and params, and reloadDetail and handleRefundResult then
 * render response with showDetail, so handleResponseMessage must run first for the same reply. The
 * action goes through onClick and confirmOperation. A success reported by showTradeDetail or
 * onActivityResult sets the result to 0, sets acted and fetches the detail again, so that
 * showDetail then takes the status and the action from the reply rather than the extras.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Detail of one trade, opened from the trade list and the reminders with the extras tradeNo,
 * tradeStatusMemo, bizType, resultType (DealStatusMapper code) and buyer. It fetches the detail
 * (queryTradeDetail, reply 63, or peerPayDetail, reply 66, for a peer-pay row with buyer 2) and
 * offers the action that fits: pay (code 0, buyer 0) or pay for someone (code 17, buyer 2) through
 * the secure-pay flow whose result comes back as 438, or confirm receipt (code 4) in the cash
 * register. A peer-pay
 * link in the reply can be shared or copied. The result is 1 while nothing changed, 0 otherwise,
 * so that the caller reloads its list.
 */
public class AlipayDealDetailInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Static handle to the live screen; onDestroy clears it only while it still points at this
	 * instance, so a newer screen's handle is kept.
	 */
	public static AlipayDealDetailInfoActivity instance = null;

	PadRequestManager requestManager = PadRequestManager.getInstance();
	/**
	 * Fields copied from accepted replies; confirming receipt passes every entry to the cash
	 * register as an extra.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	JSONObject response = null;
	ResponseChecker responseChecker = new ResponseChecker(this);
	private Handler handler = new DealDetailHandler(this);
	ProgressDialog progressDialog = null;

	TradeDetail dealInfo = new TradeDetail();
	/**
	 * DealStatusMapper code; -1 when the extra is missing, which matches no action in showDetail
	 * or onClick.
	 */
	int resultType = -1;
	String shareTitle = "";
	String shareContent = "";
	/** Trade number that the secure-pay flow pays: the reply's tradeNO, else the extra. */
	private String payTradeNo = null;
	/** Set once an action succeeded: the detail fetched after it gives the status line and the action. */
	private boolean acted = false;

	DialogInterface.OnClickListener dialogListener = new DealDetailDismissListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.alipay_deal_detail_info);

		Intent intent = getIntent();
		dealInfo.tradeNo = intent.getStringExtra("tradeNo");
		dealInfo.tradeStatusMemo = intent.getStringExtra("tradeStatusMemo");
		dealInfo.bizType = intent.getStringExtra("bizType");
		dealInfo.buyer = intent.getIntExtra("buyer", 0);
		resultType = intent.getIntExtra("resultType", -1);
		shareTitle = getString(R.string.AgentPayLinkShareTitle);

		findViewById(R.id.DealAction).setOnClickListener(this);
		findViewById(R.id.DealShareButton).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.DealCopyLinkButton).setOnClickListener(new CopyLinkClickListener(this));

		// Nothing has changed until an action succeeds.
		setResult(1);
		requestDetail();
	}

	private boolean isPeerPay() {
		// Peer-pay needs both the bizType "peerpay" (case ignored) and buyer 2; a null bizType is
		// never peer-pay.
		return dealInfo.bizType != null && dealInfo.bizType.equalsIgnoreCase("peerpay") && dealInfo.buyer == 2;
	}

	final void requestDetail() {
		if (isPeerPay()) {
			requestManager.peerPayDetail(handler, 66, dealInfo.tradeNo, dealInfo.bizType);
		} else {
			requestManager.queryTradeDetail(handler, 63, dealInfo.tradeNo, dealInfo.bizType);
		}
		// Only one progress dialog at a time: a request made while a dialog is open reuses that
		// dialog.
		if (progressDialog == null) {
			progressDialog = PadRequestManager.showProgressDialog(this, getString(R.string.dealLoadingDialogMsg2));
		}
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Every reply but the secure-pay result: a reply the checker accepts is kept in response and
	 * params; a rejected one clears response, so that nothing is shown from it.
	 */
	static void handleResponseMessage(AlipayDealDetailInfoActivity activity, Message msg) {
		ResponseData result = (ResponseData) msg.obj;
		if (activity.responseChecker.checkResponse(msg)) {
			// Only the fields that responseFields lists for this reply type are copied into
			// params.
			PadRequestManager.copyJsonFields(activity.requestManager.responseFields.get(result.type), result.json,
					activity.params);
			activity.response = result.json;
		} else {
			activity.response = null;
		}
		activity.dismissProgress();
	}

	/** Reply 63: shows the trade detail. */
	static void reloadDetail(AlipayDealDetailInfoActivity activity) {
		if (activity.response != null) {
			activity.showDetail(activity.response);
		}
	}

	/** Reply 66: shows the peer-pay detail and keeps its payment link. */
	static void handleRefundResult(AlipayDealDetailInfoActivity activity) {
		if (activity.response != null) {
			// optString gives "" when peerPayUrl is absent, and showDetail then hides the share
			// and copy buttons.
			activity.dealInfo.payLink = activity.response.optString("peerPayUrl");
			activity.showDetail(activity.response);
		}
	}

	/**
	 * Reply 438, the secure-pay result (obj the result code, arg1 its kind). arg1 0 or the code
	 * "6002" means nothing changed; otherwise the caller must reload, and the detail is fetched
	 * again to show the new status.
	 */
	static void showTradeDetail(AlipayDealDetailInfoActivity activity, Message msg) {
		String resultCode = (String) msg.obj;
		activity.dismissProgress();
		// arg1 0, or the code "6002" whatever arg1 is, keeps result 1 and the detail on screen;
		// any other non-zero arg1 counts as a change.
		if (msg.arg1 == 0 || (resultCode != null && resultCode.equals("6002"))) {
			return;
		}
		activity.setResult(0);
		activity.acted = true;
		activity.requestDetail();
	}

	/**
	 * Starts the action that the button offers: confirming receipt asks for the pay password in the
	 * cash register (mode 4, with the detail's fields), paying goes through the secure-pay flow.
	 */
	static void confirmOperation(AlipayDealDetailInfoActivity activity) {
		// Code 4 is confirm receipt; request code 4 lets onActivityResult recognise the register's
		// answer.
		if (activity.resultType == 4) {
			Intent intent = new Intent(activity, AlipayCashRegister.class);
			for (java.util.Map.Entry<String, String> field : activity.params.entrySet()) {
				intent.putExtra(field.getKey(), field.getValue());
			}
			intent.putExtra("cashRegister", 4);
			activity.startActivityForResult(intent, 4);
			return;
		}
		String type;
		if (activity.isPeerPay()) {
			type = "peer_pay";
		} else {
			type = "trade";
		}
		// startTrade takes the current progress dialog and its return value replaces it;
		// payTradeNo stays null until showDetail has run once.
		activity.progressDialog = StreamUtil.startTrade(activity, activity.handler, activity.progressDialog,
				activity.payTradeNo, AppConfig.lastError, "", type, activity.dealInfo.bizType);
	}

	private void showDetail(JSONObject detail) {
		// Falls back to the extra's tradeNo when the reply has no tradeNO.
		payTradeNo = detail.optString("tradeNO", dealInfo.tradeNo);
		// Before any action, the status line and resultType come from the extras; after one, the
		// reply sets them, so the button fits the new status.
		if (acted) {
			dealInfo.tradeStatusMemo = detail.optString("tradeStatusMemo");
			resultType = new DealStatusMapper(this).getDealStatusCode(detail.optString("tradeStatus"));
		}
		String status = dealInfo.tradeStatusMemo;
		// A non-empty peer-pay status replaces the trade status in the status line.
		if (detail.optString("peerPayStatusMemo").length() > 0) {
			status = detail.optString("peerPayStatusMemo");
		}
		((TextView) findViewById(R.id.DealObject)).setText(detail.optString("goodsName"));
		((TextView) findViewById(R.id.DealMoney)).setText(detail.optString("tradeMoney"));
		((TextView) findViewById(R.id.DealStatus)).setText(status);
		((TextView) findViewById(R.id.DealNumber)).setText(payTradeNo);
		((TextView) findViewById(R.id.DealTime)).setText(detail.optString("tradeTime"));
		((TextView) findViewById(R.id.DealType)).setText(detail.optString("tradeType"));

		// The peer-pay part: who asked or pays, and the link to share.
		String peerName = detail.optString("peerPayName");
		if (peerName.length() > 0 || detail.optString("peerPayAccount").length() > 0) {
			((TextView) findViewById(R.id.DealAgentInfo)).setText(peerName + " " + detail.optString("peerPayAccount"));
			findViewById(R.id.DealAgentInfoLayout).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.DealAgentInfoLayout).setVisibility(View.GONE);
		}
		// payLink is set only in handleRefundResult in this class, so the share and copy buttons
		// appear only when a payLink is present, such as after reply 66.
		int linkVisibility = dealInfo.payLink != null && dealInfo.payLink.length() > 0 ? View.VISIBLE : View.GONE;
		shareContent = dealInfo.payLink;
		findViewById(R.id.DealShareButton).setVisibility(linkVisibility);
		findViewById(R.id.DealCopyLinkButton).setVisibility(linkVisibility);

		Button action = (Button) findViewById(R.id.DealAction);
		// An action needs both the code and the buyer role: 0 or 4 with buyer 0, 17 with buyer 2;
		// every other pair hides the button.
		if (resultType == 0 && dealInfo.buyer == 0) {
			action.setText(R.string.paytype_immediate);
			action.setVisibility(View.VISIBLE);
		} else if (resultType == 4 && dealInfo.buyer == 0) {
			action.setText(R.string.DealQueryConfirmReceived);
			action.setVisibility(View.VISIBLE);
		} else if (resultType == 17 && dealInfo.buyer == 2) {
			action.setText(R.string.AgentPayActionPaying);
			action.setVisibility(View.VISIBLE);
		} else {
			action.setVisibility(View.GONE);
		}
	}

	/** The action button: confirming receipt asks first, paying starts at once. */
	public void onClick(View v) {
		// Confirming receipt first asks in a dialog that shows the goods name; its positive button
		// goes to DealDetailConfirmListener.
		if (resultType == 4) {
			new AlertDialog.Builder(this).setTitle(R.string.dealCGAlertDialogTitle)
					.setMessage(((TextView) findViewById(R.id.DealObject)).getText())
					.setPositiveButton(R.string.confirm, new DealDetailConfirmListener(this))
					.setNegativeButton(R.string.cancel, null).show();
		} else {
			confirmOperation(this);
		}
	}

	/** The cash register confirmed receipt: the caller must reload, and the detail shows the new status. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other answer, including a cancelled register, leaves the result and the detail
		// unchanged.
		if (requestCode == 4 && resultCode == RESULT_OK) {
			setResult(0);
			acted = true;
			requestDetail();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with whichever result was set last, 1 or 0.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The dialog is closed here so that it does not outlive the window.
		dismissProgress();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
