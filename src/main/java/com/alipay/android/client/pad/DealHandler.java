/*
 * Routes deal query replies: every code except 438 goes through handleResponse first, then 64 and
 * 65 show alerts, 62 shows the trade list, 63 handles a trade detail and 438 the pay result.
 * Progress is dismissed afterwards except after 63 and 438.
 */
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
		
		// Code 438 skips the error display and goes to handlePayResult instead.
		if (msg.what != 438) {
			activity.handleResponse(msg);
		}
		
		switch (msg.what) {
		case 64:
			activity.showResultAlert(msg);
			break;

		case 65:
			activity.showConfirmGoodsAlert(msg);
			break;

		case 62:
			activity.showTradeList();
			break;

		case 63:
			activity.handleTradeDetail();
			needsDismiss = false;
			break;
		case 438:
			activity.handlePayResult(msg);
			needsDismiss = false;
			break;
		default:
			break;
		}
		super.handleMessage(msg);

		// Runs after super.handleMessage, so the progress stays up until the code-specific step is
		// done.
		if (needsDismiss) {
			activity.dismissProgress();
		}
	}
}
