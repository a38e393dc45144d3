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
    Handler handler;
    Activity activity;
    private ArrayList<TradeDetail> items;

    public TradeRecordAdapter(final Activity activity, final Handler handler) {
        this.items = new ArrayList<TradeDetail>();
        this.inflater = LayoutInflater.from(activity);
        this.handler = handler;
        this.activity = activity;
        TradeRecordManager.queryTradeList(handler, null, 1, null, 0, null);
    }

    /**
     * Clears and redraws before querying, so old rows disappear at once and the reply for the new
     * status lands in an empty list.
     */
    public final void reload(final String status) {
        this.items.clear();
        ConsumeRecordActivity.resetPageNumber();
        this.notifyDataSetChanged();
        TradeRecordManager.queryTradeList(this.handler, status, 1, null, 0, null);
    }

    /**
     * A missing tradeTableList throws JSONException and adds nothing. Otherwise rows parsed before
     * any bad entry are kept, and the list is redrawn once.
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

    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        View inflate = view;
        if (view == null) {
            inflate = this.inflater.inflate(2130903145, null);
        }
        final TradeDetail tradeItem = (TradeDetail) this.getItem(n);
        final TextView textView = (TextView) inflate.findViewById(2131166175);
        final TextView textView2 = (TextView) inflate.findViewById(2131166179);
        final TextView textView3 = (TextView) inflate.findViewById(2131166190);
        final TextView textView4 = (TextView) inflate.findViewById(2131166177);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131166191);
        // Truncation writes back into the item: a 35-character name becomes its first 30
        // characters plus "..." (33 characters). Rebinding leaves that text unchanged, but the
        // full name is gone.
        if (tradeItem.goodsName.length() > 30) {
            tradeItem.goodsName = tradeItem.goodsName.substring(0, 30) + "...";
        }
        if (tradeItem.sellerName.length() > 30) {
            tradeItem.sellerName = tradeItem.sellerName.substring(0, 30) + "...";
        }
        textView.setText(tradeItem.goodsName);
        textView2.setText(tradeItem.sellerName);
        textView3.setText(tradeItem.tradeTime);
        // Money text color depends on buyer; any value other than 0 or 1 keeps the color of the
        // recycled view.
        if (tradeItem.buyer == 0) {
            textView4.setTextColor(this.activity.getResources().getColor(2131099674));
        }
        if (tradeItem.buyer == 1) {
            textView4.setTextColor(this.activity.getResources().getColor(2131099675));
        }
        textView4.setText(tradeItem.tradeMoney);
        final TextView toggleView = (TextView) inflate.findViewById(2131166192);
        final Button button = (Button) inflate.findViewById(2131166180);
        // Recycled rows carry another item's state, so the toggle, both detail layouts and the
        // button are reset before the status rules run.
        toggleView.setSelected(false);
        final LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(2131166193);
        linearLayout2.setVisibility(8);
        linearLayout.setVisibility(8);
        button.setBackgroundColor(android.R.color.transparent);
        button.setTextColor(Color.parseColor("#000000"));
        // The old click listener stays attached; setClickable(false) keeps it from firing on a row
        // with no action.
        button.setClickable(false);
        button.setText("");
        final String tradeStatus = tradeItem.tradeStatus;
        // The default text is the status memo; the branches below only override it.
        button.setText(tradeItem.tradeStatusMemo);
        // Only buyer 0 gets an action button here. PUC_CHARGE opens the trade directly; other
        // types go through the validated openTrade.
        if (this.activity.getString(2131230927).equals(tradeStatus)) {
            if (tradeItem.buyer == 0) {
                button.setClickable(true);
                if ("PUC_CHARGE".equals(tradeItem.bizType)) {
                    button.setOnClickListener(new TradeDetailClickListener(this, tradeItem));
                } else {
                    button.setOnClickListener(new TradeActionClickListener(this, tradeItem));
                }
                button.setText("");
                button.setBackgroundDrawable(this.activity.getResources().getDrawable(2130837641));
            }
            if (tradeItem.buyer == 1) {
                button.setText(tradeItem.tradeStatusMemo);
            }
        }
        // PEERPAY_INIT with buyer 2 takes precedence over every later status check, but it runs
        // after the block above.
        if ("PEERPAY_INIT".equals(tradeStatus) && tradeItem.buyer == 2) {
            button.setClickable(true);
            button.setText("");
            button.setBackgroundDrawable(this.activity.getResources().getDrawable(2130837641));
            button.setOnClickListener(new PeerPayRequestListener(this, tradeItem));
        } else {
            // The remaining checks are independent ifs against resource strings. Most re-set the
            // memo text, and some also grey it with #A39F9C.
            if (this.activity.getString(2131230935).equals(tradeStatus)) {
                if (tradeItem.buyer == 0) {
                    button.setClickable(true);
                    button.setText("");
                    button.setBackgroundDrawable(this.activity.getResources().getDrawable(2130837644));
                    button.setOnClickListener(new ConfirmGoodsItemListener(this, tradeItem));
                }
                if (tradeItem.buyer == 1) {
                    button.setText(tradeItem.tradeStatusMemo);
                }
            }
            if (this.activity.getString(2131230933).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131230949).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131230939).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131231471).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(2131230941).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(2131230943).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(2131231667).equals(tradeStatus)) {
                button.setTextColor(Color.parseColor("#A39F9C"));
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131230947).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131230951).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131231483).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131231469).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131231473).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(2131231475).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(2131231477).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
            if (this.activity.getString(2131231479).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
            }
            if (this.activity.getString(2131231481).equals(tradeStatus)) {
                button.setText(tradeItem.tradeStatusMemo);
                button.setTextColor(Color.parseColor("#A39F9C"));
            }
        }
        // A fresh listener per bind starts collapsed, which matches the reset of toggleView and
        // the layouts above.
        toggleView.setOnClickListener(new ExpandClickListener2(this, toggleView, linearLayout, tradeItem, linearLayout2));
        return inflate;
    }
}
