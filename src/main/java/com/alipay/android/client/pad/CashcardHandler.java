package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Removes the pending dialog for every message, then acts only on what 210.
 */
final class CashcardHandler extends Handler {

	private AlipayCashcardManage mManage;

	CashcardHandler(AlipayCashcardManage manage) {
		mManage = manage;
	}

	public void handleMessage(Message msg) {
		// msg.obj must be a ResponseData, or the cast throws before the dialog is removed.
		ResponseData rmsg = (ResponseData) msg.obj;
		JSONObject json = rmsg.json;
		mManage.removeDialog(msg);

		switch (msg.what) {
		case 210:
			// json is passed on as received and may be null.
			mManage.handleQueryCashcardMessage(json);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
