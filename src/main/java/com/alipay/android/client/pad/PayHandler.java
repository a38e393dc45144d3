/*
 * Routes payment-flow results to SubItemPayActivity by message code. A memo notice overrides
 * everything else: payState becomes -5 and the notice dialog replaces normal handling. Other codes
 * run a per-code step, and super.handleMessage runs for every message.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * the message handler for each pay state
 * 
 */
final class PayHandler extends Handler {

	private SubItemPayActivity activity;

	PayHandler(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isMemoNotice(msg)) {
			activity.payState = -5;
			activity.showNoticeDialog();
			activity.dismissProgress();
		} else {
			// Codes 438 and 447 skip handleResponse and only call finishPay.
			if (msg.what != 438 && msg.what != 447) {
				activity.handleResponse(msg);
			}
			switch (msg.what) {
			case 34:
				SubItemPayActivity.onPrePaid(activity);
				break;
			case 35:
				activity.onTradeCreated();
				break;
			case 36:
				activity.onPayFinished(msg);
				break;
			case 37:
				// Code 37 acts as a two-step toggle. The first one sets payState to 7, and a
				// second one while payState is still 7 sets it to -5 and finishes the activity.
				if (activity.payState == 7) {
					activity.payState = -5;
					activity.finish();
				} else {
					activity.payState = 7;
				}
				break;
			case 331:
				activity.onQueryResult(msg);
				break;
			case 438:
			case 447:
				activity.finishPay();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
