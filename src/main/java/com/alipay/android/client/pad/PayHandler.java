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
		// When the check is true, only state clearing and progress dismissal run; no code below is
		// dispatched.
		if (SubItemPayActivity.checkMessage(activity, msg)) {
			SubItemPayActivity.clearState(activity);
			activity.dismissProgress();
		} else {
			// Codes 438 and 447 skip onError and only call onRetry.
			if (msg.what != 438 && msg.what != 447) {
				SubItemPayActivity.onError(activity, msg);
			}
			switch (msg.what) {
			case 35:
				SubItemPayActivity.onCancel(activity);
				break;
			case 36:
				SubItemPayActivity.onUpdate(activity, msg);
				break;
			case 37:
				// The first 37 sets payState 7; another 37 while it is still 7 sets -5 and
				// finishes.
				if (activity.payState == 7) {
					activity.payState = -5;
					activity.finish();
				} else {
					activity.payState = 7;
				}
				break;
			case 331:
				SubItemPayActivity.onResult(activity, msg);
				break;
			case 438:
			case 447:
				SubItemPayActivity.onRetry(activity);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
