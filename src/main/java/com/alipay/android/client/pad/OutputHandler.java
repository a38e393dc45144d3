/*
 * Handles replies for the output activity, whose msg.obj must be a ResponseData because its JSON
 * is read first. After the shared response check, code 0 shows the output result and 210 fills the
 * bank list from that JSON.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class OutputHandler extends Handler {
	private SubItemAccountOutputActivity activity = null;

	OutputHandler(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		JSONObject json = ((ResponseData) msg.obj).json;
		// The reply check runs for every code before any code-specific step.
		SubItemAccountOutputActivity.handleResponse(activity, msg);
		switch (msg.what) {
		case 0:
			SubItemAccountOutputActivity.showOutputResult(activity);
			break;

		case 210:
			SubItemAccountOutputActivity.fillBankList(activity, json);
			break;
		default:
			break;
		}
		
		super.handleMessage(msg);
	}
}
