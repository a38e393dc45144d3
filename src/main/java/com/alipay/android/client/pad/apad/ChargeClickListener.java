/*
 * Click handler for a charge button in TradeRecordManager's table. If TradeRecordManager.busy is
 * clear, it sets the flag and starts the "trade" flow for its trade number with biz type
 * "PUC_CHARGE". Later taps do nothing until resetBusy runs.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;

final class ChargeClickListener implements View.OnClickListener {
    private TradeRecordManager owner;
    private String tradeNo;

    ChargeClickListener(final TradeRecordManager owner, final String tradeNo) {
        this.owner = owner;
        this.tradeNo = tradeNo;
    }

    public final void onClick(final View view) {
        if (!TradeRecordManager.busy) {
            TradeRecordManager.markBusy();
            StreamUtil.startTrade(this.owner.activity, this.owner.handler, null, this.tradeNo, AppConfig.lastError, "", "trade", "PUC_CHARGE");
        }
    }
}
