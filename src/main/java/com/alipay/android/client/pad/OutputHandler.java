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
		// Every message must carry a ResponseData in obj, because this cast runs before the
		// switch.
		JSONObject json = ((ResponseData) msg.obj).json;
		// The error display runs for every code before any code-specific step.
		activity.showErrorMessage(msg);
		switch (msg.what) {
		case 0:
			activity.dismissProgress();
			break;

		case 210:
			activity.handleResponse(json);
			break;
		default:
			break;
		}
		
		super.handleMessage(msg);
	}
}
