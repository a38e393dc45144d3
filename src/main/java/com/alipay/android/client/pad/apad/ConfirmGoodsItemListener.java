/*
 * Confirm-receipt handler for a TradeRecordAdapter row. Each click starts the "confirm_goods" flow
 * for the row's trade number through the adapter's activity and handler. It never checks the busy
 * flag, so every tap starts a flow.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.TradeDetail;

final class ConfirmGoodsItemListener implements View.OnClickListener {
    private TradeRecordAdapter adapter;
    private TradeDetail item;

    ConfirmGoodsItemListener(final TradeRecordAdapter adapter, final TradeDetail item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(final View view) {
        StreamUtil.startTrade(this.adapter.activity, this.adapter.handler, null, this.item.tradeNo, AppConfig.lastError, "", "confirm_goods", "");
    }
}
