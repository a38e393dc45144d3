/*
 * Pay button handler for unpaid TRADE rows in TradeRecordManager's table. If the busy flag is
 * clear, it sets the flag and starts the "trade" flow with an empty biz type. Later taps wait
 * until resetBusy clears the flag.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;

final class TradeOpenClickListener implements View.OnClickListener {
    private TradeRecordManager owner;
    private String tradeNo;

    TradeOpenClickListener(final TradeRecordManager owner, final String tradeNo) {
        this.owner = owner;
        this.tradeNo = tradeNo;
    }

    public final void onClick(final View view) {
        if (!TradeRecordManager.busy) {
            TradeRecordManager.markBusy();
            StreamUtil.startTrade(this.owner.activity, this.owner.handler, null, this.tradeNo, AppConfig.lastError, "", "trade", "");
        }
    }
}
