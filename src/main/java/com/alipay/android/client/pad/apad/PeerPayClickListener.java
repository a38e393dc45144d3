/*
 * Peer-pay button handler for TradeRecordManager's table. If the busy flag is clear, it sets the
 * flag and requests the peer-pay detail for the trade with code 66. The reply goes to the owner's
 * handler.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

final class PeerPayClickListener implements View.OnClickListener {
    private TradeRecordManager owner;
    private String tradeNo;

    PeerPayClickListener(final TradeRecordManager owner, final String tradeNo) {
        this.owner = owner;
        this.tradeNo = tradeNo;
    }

    public final void onClick(final View view) {
        if (!TradeRecordManager.busy) {
            TradeRecordManager.markBusy();
            TradeRecordManager.service.peerPayDetail(this.owner.handler, 66, this.tradeNo, "PEERPAY");
        }
    }
}
