package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.TradeDetail;

final class TradeQueryClickListener implements View.OnClickListener {
	private final TradeDetail item;
	private TradeRecordAdapter owner;

	TradeQueryClickListener(TradeRecordAdapter tradeRecordAdapter, TradeDetail tradeItem) {
		owner = tradeRecordAdapter;
		item = tradeItem;
	}

	@Override
	public final void onClick(View v) {
		TradeHelper.startTradeDetail(owner.activity, owner.handler, item.tradeNo);
	}

}
