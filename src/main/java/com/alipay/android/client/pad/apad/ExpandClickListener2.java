/*
 * Toggle handler for the detail link on one trade list row. Each click flips its own expanded flag
 * and copies that flag into the toggle view's selected state. Replies to the detail request go to
 * the adapter's handler. After each request is sent, ConsumeRecordActivity.setLayouts receives
 * both of the row's layouts.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.TradeDetail;

final class ExpandClickListener2 implements View.OnClickListener {
    private TradeRecordAdapter adapter;
    private LinearLayout detailLayout;
    /**
     * This flag starts false in every listener. getView builds a new listener on each bind and
     * also clears the toggle's selected state, so the flag and the view agree when a recycled row
     * is shown.
     */
    private boolean expanded;
    private LinearLayout hiddenLayout;
    private TradeDetail item;
    private TextView toggleView;

    ExpandClickListener2(final TradeRecordAdapter adapter, final TextView toggleView, final LinearLayout detailLayout, final TradeDetail item, final LinearLayout hiddenLayout) {
        super();
        this.expanded = false;
        this.adapter = adapter;
        this.toggleView = toggleView;
        this.detailLayout = detailLayout;
        this.item = item;
        this.hiddenLayout = hiddenLayout;
    }

    /**
     * Each expand shows detailLayout and sends a new detail request: PEERPAY
     * uses code 9, other types code 63. Collapsing hides only hiddenLayout.
     */
    public final void onClick(final View view) {
        this.expanded = !this.expanded;
        this.toggleView.setSelected(this.expanded);
        if (this.expanded) {
            this.detailLayout.setVisibility(View.VISIBLE);
            if ("PEERPAY".equals(this.item.bizType)) {
                PadRequestManager.getInstance().peerPayDetail(this.adapter.handler, 9, this.item.tradeNo, "PEERPAY");
            } else {
                PadRequestManager.getInstance().queryTradeDetail(this.adapter.handler, 63, this.item.tradeNo, this.item.bizType);
            }
            ConsumeRecordActivity.setLayouts(this.hiddenLayout, this.detailLayout);
        } else {
            this.hiddenLayout.setVisibility(View.GONE);
        }
    }
}
