/*
 * Pay button handler for unpaid PUC_CHARGE rows in TradeRecordAdapter. Each click starts the
 * "trade" flow for the row's trade number and passes the row's own biz type. It has no validator
 * check and no busy flag.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.TradeDetail;

final class TradeDetailClickListener implements View.OnClickListener {
    private TradeRecordAdapter adapter;
    private TradeDetail item;

    TradeDetailClickListener(final TradeRecordAdapter adapter, final TradeDetail item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(final View view) {
        StreamUtil.startTrade(this.adapter.activity, this.adapter.handler, null, this.item.tradeNo, AppConfig.lastError, "", "trade", this.item.bizType);
    }
}
