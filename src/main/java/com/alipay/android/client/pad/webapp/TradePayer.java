/*
 * Starts a payment for a web order token by showing a progress dialog and asking PadRequestManager
 * to create the trade; TradePayMessageHandler takes the reply. The package-private fields hold
 * what that handler reads back: tradeType defaults to "trade", and extraParam and returnTag to
 * empty strings.
 */
package com.alipay.android.client.pad.webapp;

import android.os.Handler;

import com.alipay.android.client.pad.PadRequestManager;
import com.alipay.android.client.pad.R;
import com.alipay.android.client.pad.ResponseChecker;

public final class TradePayer {
	String tradeNo;
	private PadRequestManager payService = PadRequestManager.getInstance();
	String extraParam = "";
	String tradeType = "trade";
	String returnTag = "";
	private Handler handler = new TradePayMessageHandler(this);
	ResponseChecker resultChecker;
	webActivity activity;

	public TradePayer(webActivity aty) {
		this.activity = aty;
		resultChecker = new ResponseChecker(aty);
	}

	public final void startPay(String orderToken) {
		activity.showProgress(activity.getResources().getString(
				R.string.PleaseWait));
		// The reply arrives on handler, which also dismisses the progress dialog shown above.
		payService.cerateExtTrade(handler, orderToken);
	}

}
