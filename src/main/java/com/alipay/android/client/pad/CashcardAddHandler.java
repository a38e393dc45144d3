/*
 * Runs on the add-card screen's handler thread. Every message first goes through
 * AlipayCashcardAdd.handleResponse, then what 0 or 210 picks the follow-up, and any other what
 * stops after that check.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * Checks every reply for the add-card screen first, then shows the withdraw result (what 0) or
 * the bank list of a pre-draw reply (what 210).
 */
final class CashcardAddHandler extends Handler {
	private AlipayCashcardAdd activity = null;

	CashcardAddHandler(final AlipayCashcardAdd activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		AlipayCashcardAdd.handleResponse(activity, msg);
		switch (msg.what) {
		case 0:
			AlipayCashcardAdd.showResultDialog(activity);
			break;
		case 210:
			// The json passed here is the parsed reply and is null when no reply came back.
			AlipayCashcardAdd.showCardList(activity, ((ResponseData) msg.obj).json);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
