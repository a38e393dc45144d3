/*
 * Pay button handler for unpaid, non-charge rows in TradeRecordAdapter. Each click goes through
 * TradeRecordManager.openTrade, which starts the trade flow only when InputValidator.check passes.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.TradeDetail;

final class TradeActionClickListener implements View.OnClickListener {
    private TradeRecordAdapter adapter;
    private TradeDetail item;

    TradeActionClickListener(final TradeRecordAdapter adapter, final TradeDetail item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(final View view) {
        TradeRecordManager.openTrade(this.adapter.activity, this.adapter.handler, this.item.tradeNo);
    }
}
