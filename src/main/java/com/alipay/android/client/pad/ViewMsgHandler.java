/*
 * Handler for the message view. msg.obj must be a ResponseData, and AlipayViewMsg.handleResponse
 * sees every message first; then what 300 and 302 pass the JSON on with -1 and 1.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class ViewMsgHandler extends Handler {
	private AlipayViewMsg view;

	ViewMsgHandler(AlipayViewMsg view) {
		this.view = view;
	}

	public void handleMessage(Message msg) {
		JSONObject json = ((ResponseData) msg.obj).json;
		AlipayViewMsg.handleResponse(view, msg);

		switch (msg.what) {
		case 300:
			view.handleMsgResponse(json, -1);
			break;
		case 302:
			view.handleMsgResponse(json, 1);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
