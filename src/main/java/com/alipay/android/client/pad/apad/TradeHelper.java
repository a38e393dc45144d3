package com.alipay.android.client.pad.apad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.client.pad.AlipayApplication;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.InputValidator;
import com.alipay.android.client.pad.DeviceInfo;
import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.TradeDetail;
import com.alipay.android.net.http.LogoutHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TradeHelper {

	private static TradeHelper sharedInstance;
	static PadRequestManager service = PadRequestManager.getInstance();
	// Set while a trade action is being started, so repeated clicks are ignored
	static boolean batchInProgress = false;
	Activity activity;
	Handler handler;

	public TradeHelper() {
	}

	public TradeHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public static TradeHelper getInstance() {
		if (sharedInstance == null)
			sharedInstance = new TradeHelper();
		return sharedInstance;
	}

	public final void addTradeViews(LinearLayout llLayout,
			LayoutInflater layoutInflater, LinearLayout.LayoutParams layoutParams,
			JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("tradeTableList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				View view = layoutInflater.inflate(R.layout.tradeitem_pad, null);
				((TextView) view.findViewById(R.id.tv_productName))
						.setText(jsonObject2.optString("goodsName"));
				((TextView) view.findViewById(R.id.tv_moneyToPay))
						.setText(jsonObject2.optString("tradeMoney"));
				TextView tvDealPerson = (TextView) view.findViewById(R.id.tv_dealPerson);
				String sellerName = jsonObject2.optString("sellerName");
				String sellerLoginId = jsonObject2.optString("SellerLoginId");
				if (sellerLoginId != null && !"".equals(sellerLoginId)) {
					tvDealPerson.setText(sellerName + " (" + sellerLoginId + ")");
				} else {
					tvDealPerson.setText(sellerName);
				}
				((TextView) view.findViewById(R.id.tv_dealTime))
						.setText(jsonObject2.optString("tradeTime"));
				((TextView) view.findViewById(R.id.dealState))
						.setText(jsonObject2.optString("tradeStatusMemo"));
				Button btnPay = (Button) view.findViewById(R.id.btn_payOrReceiveConfirm);
				String tradeStatus = jsonObject2.optString("tradeStatus");
				final String tradeNo = jsonObject2.optString("tradeNO");
				String bizType = jsonObject2.optString("bizType");
				if (activity.getResources().getString(R.string.DealQueryWaitBuyerConfirmGoodsResult).equals(tradeStatus)) {
					btnPay.setTextColor(activity.getResources().getColor(R.color.confirmReceive));
					btnPay.setText(R.string.DealQueryConfirmReceived);
					btnPay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wait_to_receive));
					btnPay.setOnClickListener(new ConfirmGoodsClickListener(new TradeRecordManager(activity, handler), tradeNo));
				}
				if (activity.getResources().getString(R.string.DealQueryWaitPayingResult).equals(tradeStatus)) {
					btnPay.setText(R.string.DealQueryEnsurePaying);
					btnPay.setTextColor(activity.getResources().getColor(R.color.confirmPay));
					btnPay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wait_to_pay));

					if ("PUC_CHARGE".equals(bizType)) {
						btnPay.setOnClickListener(new PayClickListener(this, tradeNo));
					}
					if ("TRADE".equals(bizType)) {
						btnPay.setOnClickListener(new TradeClickListener(this, tradeNo));
					}
				}
				if (activity.getResources().getString(R.string.AgentDetailPeerPayInitResult).equals(tradeStatus)) {
					btnPay.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.wait_to_pay));
					btnPay.setText(R.string.DealQueryEnsurePaying);
					btnPay.setTextColor(activity.getResources().getColor(R.color.confirmPay));
					btnPay.setOnClickListener(new PeerPayClickListener(new TradeRecordManager(activity, handler), tradeNo));
				}
				llLayout.addView(view,layoutParams);
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	public static void startTradeDetail(Activity activity, Handler handler, String tradeNo) {
		InputValidator depositChecker = new InputValidator();
		if (depositChecker.check(activity, 0))
			StreamUtil.startTrade(activity, handler, null, tradeNo, AppConfig.lastError, "", "trade", "");
	}

	public static void submitProposal(Activity activity, Handler handler, String proposalType, String suggestion) {
		PadRequestManager padRequestManager = PadRequestManager.getInstance();
		HashMap sessionParams = new HashMap();
		sessionParams.put("proposalType", proposalType);
		sessionParams.put("suggestion", suggestion);
		DeviceInfo deviceInfo = DeviceInfo.getInstance(activity);
		padRequestManager.setDeviceInfo(deviceInfo);
		sessionParams.put("productID", deviceInfo.getClientName());
		sessionParams.put("productVersion", deviceInfo.getVersionName());
		padRequestManager.startRequest("addProposal", new JSONObject(sessionParams), handler, 3);
		
	}

	public static void startMainActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void resetBatchState() {
		batchInProgress = false;
	}

	public static void refreshAccount(Handler handler) {
		PadRequestManager.getInstance().viewMsgList(handler);
	}

	public static void queryPendingTrades(Handler handler) {
		PadRequestManager.requestMsgCount(handler, 7);
	}

	public static void queryTrades(Handler handler, String status, int page, String role,
			int count, Integer what) {
		String statusStr;
		String countStr;
		String roleStr;
		int messageId;
		if (what != null)
			messageId = what.intValue();
		else
			messageId = 62;
		if (status != null)
			statusStr = status;
		else
			statusStr = "all";
		if (count == 0)
			countStr = "7";
		else
			countStr = new StringBuilder(String.valueOf(count)).toString();
		if (role != null)
			roleStr = role;
		else
			roleStr = "buyer|seller";
		PadRequestManager.getInstance().queryTradeLists(handler, messageId, "3m", statusStr, String.valueOf(page), countStr, roleStr);
	}
	
	public static void parseTrades(JSONArray ordersJsonArray, ArrayList tradeItems) {
		try {
			int len = ordersJsonArray.length();
			for(int i=0;i<len;i++){
				JSONObject orderJsonObject = ordersJsonArray.getJSONObject(i);
				TradeDetail tradeItem = new TradeDetail();
				tradeItem.goodsName = orderJsonObject.optString("goodsName");
				String sellerName = orderJsonObject.optString("sellerName");
				String sellerLoginId = orderJsonObject.optString("SellerLoginId");
				if(sellerLoginId !=null && !"".equals(sellerLoginId)){
					sellerName = sellerName + " (" + sellerLoginId + ")";
				}
				tradeItem.sellerName = sellerName ;
				tradeItem.tradeTime = orderJsonObject.optString("tradeTime");
				String tradeMoney = orderJsonObject.optString("tradeMoney");
				tradeMoney = tradeMoney.length() == 0 ? tradeMoney : tradeMoney.substring(0, tradeMoney.length()-1);
				tradeItem.tradeMoney = tradeMoney;
				tradeItem.tradeStatus = orderJsonObject.optString("tradeStatus");
				tradeItem.tradeStatusMemo = orderJsonObject.optString("tradeStatusMemo");
				tradeItem.bizType = orderJsonObject.optString("bizType");
				tradeItem.tradeNo = orderJsonObject.optString("tradeNO");
				tradeItem.buyer = orderJsonObject.optInt("buyer");
				tradeItems.add(tradeItem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void queryBatchTrades(Handler handler) {
		String tradeQueryBatch = "{\"batchRequest\":["+buildQueryParam("all","3m")+","+buildQueryParam("tradeSuc","3m")+","+buildQueryParam("processing","3m")+","+buildQueryParam("tradeFail","3m")+"]}";
		String url = AppConfig.getCurrentUrl();
		String batchUrl = url.substring(0,url.lastIndexOf("/"))+"/mobiles.htm";
		LogoutHelper httpHelper = new LogoutHelper(batchUrl, AlipayApplication.instance);
		AppConfig.tradeRecordEnabled = true;
		Thread runner = new Thread(new BatchQueryRunnable(httpHelper, tradeQueryBatch, handler));
		runner.start();
	}
	
	private static String buildQueryParam(String tradeType,String period){
		String value = null;
		try {
			HashMap pairs = new HashMap();
			pairs.put("clientID", service.getSessionData().get("clientID"));
			pairs.put("operationType", "queryTradeNum");
			pairs.put("queryTradeType", tradeType);
			pairs.put("timeRange", period);
			pairs.put("userRole",null);
			JSONObject json = new JSONObject(pairs);
			JSONObject clientIDEnvelope = new JSONObject();
			clientIDEnvelope.put("Param", json.toString());
			String string1 = clientIDEnvelope.toString();
			// Strip the leading {"Param": and the closing brace
			value = string1.substring(9, string1.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static void deleteFileById(int id, String path) {
		File file = new File(path + File.separator + id);
		if (file.exists())
			file.delete();
	}

	public static Dialog createBackDialog(Context context) {
		Dialog dialog = new Dialog(context,R.style.back_dialog_style);
		dialog.setContentView(R.layout.return_back_dialog);
		return dialog;
	}
}
