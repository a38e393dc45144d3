package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;
import com.alipay.android.client.pad.TradeDetail;

final class PayActionClickListener implements View.OnClickListener {
	private final TradeDetail item;
	private TradeRecordAdapter owner;

	PayActionClickListener(TradeRecordAdapter tradeRecordAdapter, TradeDetail tradeItem) {
		owner = tradeRecordAdapter;
		item = tradeItem;
	}

	@Override
	public final void onClick(View v) {
		StreamUtil.startTrade(owner.activity, owner.handler, null, item.tradeNo, AppConfig.lastError, "", "trade", item.bizType);
	}

}
