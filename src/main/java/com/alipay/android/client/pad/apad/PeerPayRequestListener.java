/*
 * Peer-pay button handler for TradeRecordAdapter rows. Each click requests the row's peer-pay
 * detail with code 66 on the adapter's handler. There is no busy check, so repeated taps send
 * repeated requests.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.TradeDetail;

final class PeerPayRequestListener implements View.OnClickListener {
    private TradeRecordAdapter adapter;
    private TradeDetail item;

    PeerPayRequestListener(final TradeRecordAdapter adapter, final TradeDetail item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(final View view) {
        PadRequestManager.getInstance().peerPayDetail(this.adapter.handler, 66, this.item.tradeNo, "PEERPAY");
    }
}
