/*
 * Message handler for SubItemPayActivity: messages accepted by handleProtMessage only get its
 * follow-up and close the progress view; others go to handlePaymentMessage, except codes 438 and
 * 447, and are then dispatched by code.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class SubItemPayHandler extends Handler {
    private SubItemPayActivity activity;

    SubItemPayHandler(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {

	if (activity.handleProtMessage(message)) {
	    activity.onProtMessageHandled();
	    activity.dismissProgress();
	} else {
	    if (message.what != 438 && message.what != 447) {
		activity.handlePaymentMessage(message);
	    }
	    switch (message.what) {
	    case 35:
		activity.goBankTransfer();
		break;

	    case 36:
		activity.handlePhoneToPhone(message);
		break;

	    case 37: {
		// Code 37 acts in two steps: the first sets payState to 7, and a second 37 while still 7
		// sets it to -5 and finishes the activity.
		if (activity.payState == 7) {
		    activity.payState = -5;
		    activity.finish();
		    break;
		}
		activity.payState = 7;
		break;
	    }

	    case 331:
		activity.updateUIAfterPayInit(message);
		break;
	    // These two codes only close the transfer progress dialog.
	    case 438:
	    case 447:
		activity.closeTransferProgressDialog();
		break;
	    default:
		break;
	    }
	}
	super.handleMessage(message);
    }
}
