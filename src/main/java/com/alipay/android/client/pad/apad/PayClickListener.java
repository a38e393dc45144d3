package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.StreamUtil;

final class PayClickListener implements View.OnClickListener {
	private TradeHelper helper;
	private final String tradeNo;

	PayClickListener(TradeHelper tradeHelper, String tradeNo) {
		helper = tradeHelper;
		this.tradeNo = tradeNo;
	}

	@Override
	public final void onClick(View v) {
		if (!TradeHelper.batchInProgress) {
			TradeHelper.batchInProgress = true;
			StreamUtil.startTrade(helper.activity, helper.handler, null, tradeNo, AppConfig.lastError, "", "trade", "PUC_CHARGE");
		}
	}

}
