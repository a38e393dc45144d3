package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * message handler for the getmoney item
 * 
 */
final class GetMoneyHandler extends Handler {

	private SubItemGetMoneyActivity activity;

	GetMoneyHandler(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		activity.dismissProgress();

		// When hasMatchedMemo returns true, only showNoticeDialog runs; codes 501 and 502 are
		// dispatched only when it returns false.
		if (!SubItemGetMoneyActivity.hasMatchedMemo(activity, msg)) {
			activity.resultCallback.checkResponse(msg);
			switch (msg.what) {
			case 501:
				SubItemGetMoneyActivity.handleGatheringResult(activity, msg);
				break;
			case 502:
				SubItemGetMoneyActivity.handleBatchResult(activity, msg);
				break;
			}
		} else {
			SubItemGetMoneyActivity.showNoticeDialog(activity);
		}
	}
}
