/*
 * Adapter for a paged trade record list. The caller passes each page's JSON object to
 * appendTrades, which parses tradeTableList through TradeRecordManager.parseTradeList and adds the
 * rows to the end. reload empties the list, resets the activity's page number and queries page 1
 * again with a status filter. getView fills each row's text, chooses the status button's look and
 * click listener from tradeStatus and buyer, and attaches an ExpandClickListener2 that fetches
 * details on demand.
 */
package com.alipay.android.client.pad.apad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.TradeDetail;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backs the trade list with TradeDetail rows filled by appendTrades. Construction already fires the
 * first query, with n = 1 and every other argument left to its default.
 */
public final class TradeRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * These two fields are package-visible because the row click listeners start their requests
     * with this activity and handler.
     */
    Handler handler;
    Activity activity;
    /**
     * Only appendTrades adds to this list and only reload clears it. List order is display order.
     */
    private ArrayList<TradeDetail> items;

    public TradeRecordAdapter(final Activity activity, final Handler handler) {
        this.items = new ArrayList<TradeDetail>();
        this.inflater = LayoutInflater.from(activity);
        this.handler = handler;
        this.activity = activity;
        TradeRecordManager.queryTradeList(handler, null, 1, null, 0, null);
    }

    /**
     * A null status becomes "all" in queryTradeList. The list is cleared and notified before the
     * request is sent, so old rows disappear at once instead of mixing with the new first page.
     */
    public final void reload(final String status) {
        this.items.clear();
        ConsumeRecordActivity.resetPageNumber();
        this.notifyDataSetChanged();
        TradeRecordManager.queryTradeList(this.handler, status, 1, null, 0, null);
    }

    /**
     * If tradeTableList is missing, the JSONException is printed and nothing is added.
     * parseTradeList stops at a bad entry but keeps the rows before it, so a partly bad page still
     * adds those rows.
     */
    public final void appendTrades(final JSONObject jsonObject) {
        final ArrayList<TradeDetail> list = new ArrayList<TradeDetail>();
        try {
            TradeRecordManager.parseTradeList(jsonObject.getJSONArray("tradeTableList"), list);
            this.items.addAll(list);
            this.notifyDataSetChanged();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(final int n) {
        return this.items.get(n);
    }

    public final long getItemId(final int n) {
        return n;
    }

    /**
     * Recycled views arrive already set from an earlier row. That is why the expand toggle, both
     * layouts and the button's text, colour and clickable state are reset before the status checks
     * below.
     */
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        View inflate = view;
        if (view == null) {
            inflate = this.inflater.inflate(R.layout.consumerecorditem_pad, null);
        }
        final TradeDetail tradeItem = (TradeDetail) this.getItem(n);
        final TextView textView = (TextView) inflate.findViewById(R.id.consumeName);
        final TextView textView2 = (TextView) inflate.findViewById(R.id.dealPerson);
        final TextView textView3 = (TextView) inflate.findViewById(R.id.dealTime);
        final TextView textView4 = (TextView) inflate.findViewById(R.id.productPrice);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.loading_tip);
        // Truncation writes back into the TradeDetail. For example, a 40-character name becomes
        // its first 30 characters plus "...", 33 in all. Later binds cut that text to the same 30
        // characters plus "...", so the shown text does not change.
        if (tradeItem.goodsName.length() > 30) {
            tradeItem.goodsName = tradeItem.goodsName.substring(0, 30) + "...";
        }
        if (tradeItem.sellerName.length() > 30) {
            tradeItem.sellerName = tradeItem.sellerName.substring(0, 30) + "...";
        }
        textView.setText(tradeItem.goodsName);
        textView2.setText(tradeItem.sellerName);
        textView3.setText(tradeItem.tradeTime);
        // buyer 0 shows the amount in buyerColor and buyer 1 in sellerColor. Any other value sets
        // no colour here.
        if (tradeItem.buyer == 0) {
            textView4.setTextColor(this.activity.getResources().getColor(R.color.buyerColor));
        }
        if (tradeItem.buyer == 1) {
            textView4.setTextColor(this.activity.getResources().getColor(R.color.sellerColor));
        }
        textView4.setText(tradeItem.tradeMoney);
        final TextView toggleView = (TextView) inflate.findViewById(R.id.detailDealInfo);
        final Button button = (Button) inflate.findViewById(R.id.processRecord);
        // Every bind shows the row collapsed, which matches the new ExpandClickListener2 attached
        // at the end, since its flag starts false.
        toggleView.setSelected(false);
        final LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.orderDetail);
        linearLayout2.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        button.setBackgroundColor(android.R.color.transparent);
        button.setTextColor(Color.parseColor("#000000"));
        button.setClickable(false);
        button.setText("");
        // The checks below compare tradeStatus with string resources, so a status from the server
        // must equal those strings exactly to match. The memo text set here stays unless a branch
        // replaces it.
        final String tradeStatus = tradeItem.tradeStatus;
        button.setText(tradeItem.tradeStatusMemo);
        // For an unpaid row with buyer 0, the button becomes a clickable pay image with its text
        // cleared. PUC_CHARGE rows go straight to the trade flow through TradeDetailClickListener.
        // Other biz types go through openTrade's validator check.
        if (this.activity.getString(R.string.DealQueryWaitPayingResult).equals(tradeStatus)) {
            if (tradeItem.buyer == 0) {
                button.setClickable(true);
                if ("PUC_CHARGE".equals(tradeItem.bizType)) {
                    button.setOnClickListener(new TradeDetailClickListener(this, tradeItem));
                } else {
                    button.setOnClickListener(new TradeActionClickListener(this, tradeItem));
                }
                button.setText("");
                button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.confirmpay_button));
            }
            if (tradeItem.buyer == 1) {
                button.setText(tradeItem.tradeStatusMemo);
            }
        }
        // PEERPAY_INIT is matched as a literal code, not a resource string, and only when buyer is
        // 2. That case skips the whole else block, so none of the status-text checks below run for
        // it.
        if ("PEERPAY_INIT".equals(tradeStatus) && tradeItem.buyer == 2) {
            button.setClickable(true);
            button.setText("");
            button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.confirmpay_button));
            button.setOnClickListener(new PeerPayRequestListener(this, tradeItem));
        } else {
            // For the wait-for-receipt status, buyer 0 gets a confirm-receipt image wired to
            // ConfirmGoodsItemListener, and buyer 1 keeps only the memo text.
            if (this.activity.getString(R.string.DealQueryWaitBuyerConfirmGoodsResult).equals(tradeStatus)) {
                if (tradeItem.buyer == 0) {
                    button.setClickable(true);
                    button.setText("");
                    button.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.confirmreceive_button));
                    button.setOnClickListener(new ConfirmGoodsItemListener(this, tradeItem));
                }
                if (tradeItem.buyer == 1) {
                    button.setText(tradeItem.tradeStatusMemo);
                }
            }
            // Most branches from here on set tradeStatusMemo again, which is already the button
            // text. Eight of them also grey the text to #A39F9C.
            if (this.activity.getString(R.string.DealQueryWaitSellerSendGoodsResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.DealQueryTradePendingResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.DealQueryTradeFinishedResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.AgentDetailPeerPayCancelResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(R.string.DealQueryTradeClosedResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(R.string.DealQueryTradeRefuseResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(R.string.CHARGE_FAIL_STATUS).equals(tradeStatus)) {
                button.setTextColor(Color.parseColor("#A39F9C"));
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.DealQueryTradeCancelResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.DealQueryTradeSuccessResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.ChargeDoingResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.AgentDetailPeerPayInitResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.AgentDetailPeerPayRefuseResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(R.string.AgentDetailPeerPayAbortResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(R.string.AgentDetailPeerPayFailResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(R.string.AgentDetailPeerPaySuccessResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(R.string.ChargeClosedResult).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
        }
        // A new listener is created on each bind and holds this row's item and layouts, so a
        // recycled view never acts on the previous trade.
        toggleView.setOnClickListener(new ExpandClickListener2(this, toggleView, linearLayout, tradeItem, linearLayout2));
        return inflate;
    }
}
