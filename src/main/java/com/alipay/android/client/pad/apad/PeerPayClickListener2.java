package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.TradeDetail;

final class PeerPayClickListener2 implements View.OnClickListener {
	private final TradeDetail item;
	private TradeRecordAdapter owner;

	PeerPayClickListener2(TradeRecordAdapter tradeRecordAdapter, TradeDetail tradeItem) {
		owner = tradeRecordAdapter;
		item = tradeItem;
	}

	@Override
	public final void onClick(View v) {
		PadRequestManager.getInstance().peerPayDetail(owner.handler, 66, item.tradeNo, "PEERPAY");
	}

}
