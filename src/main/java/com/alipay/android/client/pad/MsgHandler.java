package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * Routes message list responses to the activity by msg.what.
 */
final class MsgHandler extends Handler {

	private AlipayMsgActivity activity;

	MsgHandler(AlipayMsgActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// 438 is routed before msg.obj is read, so that message does not need to carry a
		// ResponseData.
		if (msg.what == 438) {
			AlipayMsgActivity.handlePayResult(activity, msg);
		} else {
			JSONObject json = ((ResponseData) msg.obj).json;
			// With no JSON, the empty view replaces the list and loading is dismissed.
			// onResponse and super are skipped on this path.
			if (json == null) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setText(R.string.NoInfoFromNet);
				activity.messageList.setVisibility(View.GONE);
				activity.dismissLoading();
			} else {
				AlipayMsgActivity.onResponse(activity, msg);

				switch (msg.what) {
				case 62:
					AlipayMsgActivity.onTradeListLoaded(activity, json);
					break;
				case 63:
					AlipayMsgActivity.onTradeDetailLoaded(activity, json);
					break;
				case 300:
					// 300 and 302 both save. They differ only in the second argument, -1 or 1.
					activity.saveMessage(json, -1);
					break;
				case 301:
					AlipayMsgActivity.updateSystemCount(activity);
					break;
				case 302:
					activity.saveMessage(json, 1);
					break;
				case 331:
					AlipayMsgActivity.updateRemindCount(activity);
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			}
		}
	}
}
