package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class DealHandler extends Handler {
	private SubItemDealQueryActivity activity = null;
	
	DealHandler(final SubItemDealQueryActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * 处理请求返回的消息
	 * */
	@Override
	public final void handleMessage(final Message msg) {
		// 控制解析response过程中是否需要dismiss掉loadingDialog;
		boolean needsDismiss = true;
		
		// Code 438 skips the error display and goes to handleRetry instead.
		if (msg.what != 438) {
			activity.showErrorMessage(msg);
		}
		
		switch (msg.what) {
		case 64:
			activity.handleResponse(msg);
			break;

		case 65:
			activity.handleListResponse(msg);
			break;

		case 62:
			activity.updateList();
			break;

		case 63:
			activity.handleNoRecord();
			// Codes 63 and 438 leave the progress dialog showing. All other codes, including
			// unknown ones, dismiss it after super.handleMessage.
			needsDismiss = false;
			break;
		case 438:
			activity.handleRetry(msg);
			needsDismiss = false;
			break;
		default:
			break;
		}
		super.handleMessage(msg);

		if (needsDismiss) {
			activity.dismissProgress();
		}
	}
}
