/*
 * Runs 800 ms after an expand click: hides the message row and deletes the unread entry keyed by
 * the label's count.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

final class HideViewTask implements Runnable {
	private ExpandClickListener listener;

	HideViewTask(ExpandClickListener expandClickListener) {
		listener = expandClickListener;
	}

	@Override
	public final void run() {
		listener.itemView.setVisibility(View.GONE);
		TradeRecordManager
				.deleteFile(listener.message.count, MessageStore.getUnreadPath());
	}
}
