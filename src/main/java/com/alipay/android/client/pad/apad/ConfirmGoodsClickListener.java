/*
 * Click handler for a confirm-receipt button in TradeRecordManager's table. If the busy flag is
 * clear, it sets the flag and starts the "confirm_goods" flow for the stored trade number. Later
 * taps do nothing until resetBusy clears the flag.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;

final class ConfirmGoodsClickListener implements View.OnClickListener {
    private TradeRecordManager owner;
    private String tradeNo;

    ConfirmGoodsClickListener(final TradeRecordManager owner, final String tradeNo) {
        this.owner = owner;
        this.tradeNo = tradeNo;
    }

    public final void onClick(final View view) {
        if (!TradeRecordManager.busy) {
            TradeRecordManager.markBusy();
            StreamUtil.startTrade(this.owner.activity, this.owner.handler, null, this.tradeNo, AppConfig.lastError, "", "confirm_goods", "");
        }
    }
}
