/*
 * Passes every reply to the query activity's handleResponse, then shows the query result for code
 * 72; other codes get only that shared handling.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class QueryHandler extends Handler {
	private SubItemAccountQueryActivity activity = null;

	QueryHandler(final SubItemAccountQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		SubItemAccountQueryActivity.handleResponse(activity, message);
		switch (message.what) {
		case 72:
			SubItemAccountQueryActivity.showQueryResult(activity);
			break;
		default:
			break;
		}

		super.handleMessage(message);
	}
}
