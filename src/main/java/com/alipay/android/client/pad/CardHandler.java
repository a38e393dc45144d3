/*
 * Routes replies to the card activity. Every message first goes through showErrorMessage; then
 * code 0 loads cards, 220 refreshes the view, 222 handles the card list and 221 dismisses
 * progress.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/*
 * 处理请求返回的消息
 * */
final class CardHandler extends Handler {
	private SubItemCardActivity activity = null;

	CardHandler(final SubItemCardActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		// Runs for every code, including ones the switch ignores.
		activity.showErrorMessage(message);
		switch (message.what) {
		case 0 :
			activity.loadCards();
			break;
		case 220 :
			activity.refreshView();
			break;
		case 222 :
			activity.handleCardList(message);
			break;

		case 221 :
			activity.dismissProgress();
			break;
		default :
			break;
		}

		super.handleMessage(message);
	}
}
