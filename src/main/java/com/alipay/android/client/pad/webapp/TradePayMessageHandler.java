/*
 * Receives the reply to the trade creation that TradePayer started. On an accepted reply it
 * records the trade number on the payer and launches the payment flow with the payer's type,
 * return tag and extra parameter.
 */
package com.alipay.android.client.pad.webapp;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.ResponseData;
import com.alipay.android.client.pad.StreamUtil;

import org.json.JSONObject;

final class TradePayMessageHandler extends Handler {

	private TradePayer payer = null;

	TradePayMessageHandler(TradePayer payer) {
		super();
		this.payer = payer;
	}

	public final void handleMessage(Message msg) {
		int msgType = msg.what;
		switch (msgType) {
			case 446 : {
				Object result = ((ResponseData) msg.obj).json;
				if (payer.resultChecker.checkResponse(msg)) {
					String tradeNo = ((JSONObject) result)
							.optString("tradeNo");
					payer.tradeNo = tradeNo;
					// 仲介交易TradeType为trade, 对方付款为peer_pay
					StreamUtil.startTrade(payer.activity,
							payer.activity.getHandler(),
							payer.activity.getPayExtra(), tradeNo,
							AppConfig.lastError, payer.extraParam,
							payer.tradeType, payer.returnTag);
				}
				// The progress shown by startPay is dismissed whether or not the reply was
				// accepted. Other message types are ignored.
				payer.activity.dismissProgress();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
