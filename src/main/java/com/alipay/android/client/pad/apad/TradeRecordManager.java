/*
 * Holds shared helpers for trade records, plus a per-screen object that builds the trade summary
 * table. The static methods wrap PadRequestManager calls and parse trade JSON into TradeDetail
 * rows. queryAllTrades instead posts a batch of four count queries on its own thread through
 * TradeQueryTask. The static busy flag is shared by all instances and by the table's click
 * listeners. Those listeners set it through markBusy before starting a request and do nothing
 * while it is set, until resetBusy clears it. fillTradeTable needs an instance built with an
 * activity, because it reads resources and passes this object to the listeners.
 */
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
import com.alipay.android.client.pad.DeviceInfo;
import com.alipay.android.client.pad.InputValidator;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.TradeDetail;
import com.alipay.android.net.http.LogoutHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TradeRecordManager {
    /**
     * Only the two-argument constructor sets these fields. They stay null for the no-argument
     * constructor and for getInstance, yet fillTradeTable and its listeners read them.
     */
    Handler handler;
    Activity activity;
    static PadRequestManager service;
    /**
     * The busy flag is static, so it spans every instance and screen. markBusy sets it and only
     * resetBusy clears it.
     */
    static boolean busy;
    private static TradeRecordManager instance;

    /**
     * Returns true in every case.
     */
    static boolean markBusy() {
        TradeRecordManager.busy = true;
        return true;
    }

    static {
        // The request service is looked up once when the class loads. PeerPayClickListener and
        // buildQueryParam read it through this field.
        TradeRecordManager.service = PadRequestManager.getInstance();
        TradeRecordManager.busy = false;
    }

    public TradeRecordManager(final Activity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public TradeRecordManager() {
    }

    public static Dialog createDialog(final Context context) {
        final Dialog dialog = new Dialog(context, R.style.back_dialog_style);
        dialog.setContentView(R.layout.return_back_dialog);
        return dialog;
    }

    /**
     * Creates the shared object lazily with the no-argument constructor and no locking, so its
     * activity and handler are null.
     */
    public static TradeRecordManager getInstance() {
        if (TradeRecordManager.instance == null) {
            TradeRecordManager.instance = new TradeRecordManager();
        }
        return TradeRecordManager.instance;
    }

    /**
     * Builds one batch element that asks for the trade count of type s over time range s2. It puts
     * clientID from the session data and puts userRole as null. On any exception it prints the
     * error and returns null, which the StringBuilder in queryAllTrades appends as the text null.
     */
    private static String buildQueryParam(final String s, final String s2) {
        String substring = null;
        try {
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("clientID", TradeRecordManager.service.getSessionData().get("clientID"));
            hashMap.put("operationType", "queryTradeNum");
            hashMap.put("queryTradeType", s);
            hashMap.put("timeRange", s2);
            hashMap.put("userRole", null);
            final String string = new JSONObject(hashMap).toString();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("Param", string);
            // The map's JSON is stored as the string value of "Param". The part kept after the
            // first 9 characters ({"Param":) is therefore a quoted, escaped JSON string, not an
            // object. Key order inside it follows the HashMap.
            final String string2 = jsonObject.toString();
            // strip the leading {"Param": and the trailing }
            substring = string2.substring(9, string2.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return substring;
    }

    /**
     * Deletes the file named by the number n inside directory s if it exists. The result of delete
     * is not checked.
     */
    public static void deleteFile(final int n, final String s) {
        final File file = new File(s + File.separator + n);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * InputValidator.check(activity, 0) decides whether the trade flow starts. When it returns
     * false, nothing starts and no message is sent.
     */
    public static void openTrade(final Activity activity, final Handler handler, final String s) {
        final InputValidator inputValidator = new InputValidator();
        if (inputValidator.check(activity, 0)) {
            StreamUtil.startTrade(activity, handler, null, s, AppConfig.lastError, "", "trade", "");
        }
    }

    /**
     * Passes DeviceInfo to the request manager first, then sends the proposal type, the suggestion
     * text, and the client name and version as an addProposal request. The reply goes to handler
     * with code 3.
     */
    public static void addProposal(final Activity activity, final Handler handler, final String s, final String s2) {
        final PadRequestManager instance = PadRequestManager.getInstance();
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("proposalType", s);
        hashMap.put("suggestion", s2);
        final DeviceInfo instance2 = DeviceInfo.getInstance(activity);
        instance.setDeviceInfo(instance2);
        hashMap.put("productID", instance2.getClientName());
        hashMap.put("productVersion", instance2.getVersionName());
        instance.startRequest("addProposal", new JSONObject(hashMap), handler, 3);
    }

    /**
     * Starts MainActivity with the given extras added to the intent.
     */
    public static void startRecordActivity(final Context context, final Bundle extras) {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static void requestAll(final Handler handler) {
        PadRequestManager.getInstance().viewMsgList(handler);
    }

    /**
     * Each null or zero argument falls back to a default. For example, queryTradeList(h, null, 1,
     * null, 0, null) sends code 62, range "3m", status "all", page "1", "7" and "buyer|seller".
     * Because 0 means the default for n2, the value 0 itself can never be sent. n is sent as its
     * decimal string.
     */
    public static void queryTradeList(final Handler handler, final String status, final int n, final String s, final int n2, final Integer status2) {
        final PadRequestManager instance = PadRequestManager.getInstance();
        int queryTradeStatus = 62;
        if (status2 != null) {
            queryTradeStatus = status2;
        }
        String trade_STATUS = "all";
        if (status != null) {
            trade_STATUS = status;
        }
        String userRole = "7";
        if (n2 != 0) {
            userRole = String.valueOf(n2);
        }
        String userRole2 = "buyer|seller";
        if (s != null) {
            userRole2 = s;
        }
        instance.queryTradeLists(handler, queryTradeStatus, "3m", trade_STATUS, String.valueOf(n), userRole, userRole2);
    }

    /**
     * Adds rows to list in JSON order. optString gives "" for a missing field and optInt gives 0
     * for a missing buyer, so such a row takes the buyer-0 branches in getView. An element that is
     * not an object throws and ends the loop, keeping the rows already added.
     */
    public static void parseTradeList(final JSONArray jsonArray, final ArrayList<TradeDetail> list) {
        try {
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final TradeDetail tradeItem = new TradeDetail();
                tradeItem.goodsName = jsonObject.optString("goodsName");
                String sellerName = jsonObject.optString("sellerName");
                final String optString = jsonObject.optString("SellerLoginId");
                // For example, sellerName "Shop" with SellerLoginId "shop01" gives "Shop
                // (shop01)". An empty login id leaves the name unchanged.
                if (optString != null && !"".equals(optString)) {
                    sellerName = sellerName + " (" + optString + ")";
                }
                tradeItem.sellerName = sellerName;
                tradeItem.tradeTime = jsonObject.optString("tradeTime");
                final String optString2 = jsonObject.optString("tradeMoney");
                // Drops the last character, e.g. "12.50X" becomes "12.50". An empty or missing
                // tradeMoney stays empty.
                tradeItem.tradeMoney = optString2.length() == 0 ? optString2 : optString2.substring(0, optString2.length() - 1);
                tradeItem.tradeStatus = jsonObject.optString("tradeStatus");
                tradeItem.tradeStatusMemo = jsonObject.optString("tradeStatusMemo");
                tradeItem.bizType = jsonObject.optString("bizType");
                tradeItem.tradeNo = jsonObject.optString("tradeNO");
                tradeItem.buyer = jsonObject.optInt("buyer");
                list.add(tradeItem);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This is the only place the busy flag is cleared.
     */
    public static void resetBusy() {
        TradeRecordManager.busy = false;
    }

    /**
     * Requests the message count with reply code 7 to handler.
     */
    public static void queryTradeStatus(final Handler handler) {
        PadRequestManager.getInstance();
        PadRequestManager.requestMsgCount(handler, 7);
    }

    /**
     * Builds {"batchRequest":[...]} from four count queries, for "all", "tradeSuc", "processing"
     * and "tradeFail", each over "3m". It posts the batch to mobiles.htm next to the current URL's
     * last segment; for example, base/api/gw becomes base/api/mobiles.htm. A current URL with no
     * "/" makes substring throw. tradeRecordEnabled is set before the thread starts, and the reply
     * reaches handler as message 6.
     */
    public static void queryAllTrades(final Handler handler) {
        final StringBuilder sb = new StringBuilder();
        sb.append("{").append("\"batchRequest\":[").append(buildQueryParam("all", "3m")).append(",").append(buildQueryParam("tradeSuc", "3m")).append(",").append(buildQueryParam("processing", "3m")).append(",").append(buildQueryParam("tradeFail", "3m")).append("]}");
        final String currentUrl = AppConfig.getCurrentUrl();
        final String string = currentUrl.substring(0, currentUrl.lastIndexOf("/")) + "/mobiles.htm";
        final LogoutHelper logoutHelper = new LogoutHelper(string, AlipayApplication.instance);
        AppConfig.tradeRecordEnabled = true;
        new Thread(new TradeQueryTask(logoutHelper, sb.toString(), handler)).start();
    }

    /**
     * Adds one tradeitem_pad row to linearLayout for each entry in tradeTableList. The amount is
     * shown unchanged here, whereas parseTradeList drops its last character. A missing list is
     * printed and adds no rows. A bad entry stops the loop after the rows already added.
     */
    public final void fillTradeTable(final LinearLayout linearLayout, final LayoutInflater layoutInflater, final LinearLayout.LayoutParams linearLayout$LayoutParams, final JSONObject jsonObject) {
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray("tradeTableList");
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                final View inflate = layoutInflater.inflate(R.layout.tradeitem_pad, null);
                ((TextView) inflate.findViewById(R.id.tv_productName)).setText(jsonObject2.optString("goodsName"));
                ((TextView) inflate.findViewById(R.id.tv_moneyToPay)).setText(jsonObject2.optString("tradeMoney"));
                final TextView textView = (TextView) inflate.findViewById(R.id.tv_dealPerson);
                String sellerName = jsonObject2.optString("sellerName");
                final String optString = jsonObject2.optString("SellerLoginId");
                if (optString != null && !"".equals(optString)) {
                    sellerName = sellerName + " (" + optString + ")";
                }
                textView.setText(sellerName);
                ((TextView) inflate.findViewById(R.id.tv_dealTime)).setText(jsonObject2.optString("tradeTime"));
                ((TextView) inflate.findViewById(R.id.dealState)).setText(jsonObject2.optString("tradeStatusMemo"));
                final Button button = (Button) inflate.findViewById(R.id.btn_payOrReceiveConfirm);
                final String optString2 = jsonObject2.optString("tradeStatus");
                final String optString3 = jsonObject2.optString("tradeNO");
                final String optString4 = jsonObject2.optString("bizType");
                // A wait-for-receipt row gets a confirm-receipt button. The status checks are
                // separate ifs, so a row that matches none of them keeps the layout's default
                // button.
                if (this.activity.getResources().getString(R.string.DealQueryWaitBuyerConfirmGoodsResult).equals(optString2)) {
                    button.setTextColor(this.activity.getResources().getColor(R.color.confirmReceive));
                    button.setText(R.string.DealQueryConfirmReceived);
                    button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wait_to_receive));
                    button.setOnClickListener(new ConfirmGoodsClickListener(this, optString3));
                }
                if (this.activity.getResources().getString(R.string.DealQueryWaitPayingResult).equals(optString2)) {
                    button.setText(R.string.DealQueryEnsurePaying);
                    button.setTextColor(this.activity.getResources().getColor(R.color.confirmPay));
                    button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wait_to_pay));
                    // An unpaid row of any biz type other than PUC_CHARGE or TRADE gets the pay
                    // look but no click listener.
                    if ("PUC_CHARGE".equals(optString4)) {
                        button.setOnClickListener(new ChargeClickListener(this, optString3));
                    }
                    if ("TRADE".equals(optString4)) {
                        button.setOnClickListener(new TradeOpenClickListener(this, optString3));
                    }
                }
                // A peer-pay row gets the same pay look as an unpaid trade, but clicking it
                // requests the peer-pay detail instead of starting a trade.
                if (this.activity.getResources().getString(R.string.AgentDetailPeerPayInitResult).equals(optString2)) {
                    button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.wait_to_pay));
                    button.setText(R.string.DealQueryEnsurePaying);
                    button.setTextColor(this.activity.getResources().getColor(R.color.confirmPay));
                    button.setOnClickListener(new PeerPayClickListener(this, optString3));
                }
                linearLayout.addView(inflate, linearLayout$LayoutParams);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
