package com.alipay.android.client.pad.apad;

import android.view.View;

final class TradeQueryClickListener implements View.OnClickListener {
	private final TradeItem item;
	private TradeRecordAdapter owner;

	TradeQueryClickListener(TradeRecordAdapter tradeRecordAdapter, TradeItem tradeItem) {
		owner = tradeRecordAdapter;
		item = tradeItem;
	}

	@Override
	public final void onClick(View v) {
		TradeHelper.startTradeDetail(owner.activity, owner.handler, item.tradeNo);
	}

}
