/*
 * Main-thread handler for the withdraw screen's server replies. It always updates the progress bar
 * first, then uses the message code to send the reply's JSON to a refresh of the withdraw data or
 * to a return to login.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * This class is account handler.
 * 
 *
 */
final class AccountOutputHandler extends Handler {
	
	private SubItemAccountOutputActivity activity;
	
	AccountOutputHandler(SubItemAccountOutputActivity activity){
		this.activity = activity;
	}

	public final void handleMessage(final Message message) {
		// Every message must carry a ResponseData in obj, or this line throws before any branch
		// runs. Codes other than 210 and 0 only touch the progress bar.
		JSONObject ret = ((ResponseData) message.obj).json;
		activity.showProgressBar(message);
		switch (message.what) {
		case 210: // 提现查询
			activity.refreshWithdrawInfo(ret);
			break;
		case 0: // 返回登录
			activity.returnLogin();
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
