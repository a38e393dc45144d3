package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * message handler for the getmoney item
 * 
 */
final class GetMoney3Handler extends Handler {

	private SubItemGetMoney3Activity activity;

	GetMoney3Handler(SubItemGetMoney3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Progress closes first for every message; only what 503 then goes on to show the result.
		activity.dismissProgress();
		activity.responseChecker.checkResponse(msg);

		switch (msg.what) {
		case 503:
			activity.handleResponse(msg);
			break;
		}
	}
}
