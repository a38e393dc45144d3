package com.alipay.android.client.pad.apad;

import android.view.View;

/**
 * Runs once the delete animation has played: hides the message's view and deletes its stored
 * copy, whose file name is the message id kept in count.
 */
final class ViewHideRunnable implements Runnable {
	private final View view;
	private final CountedLabel message;

	ViewHideRunnable(View view, CountedLabel message) {
		this.view = view;
		this.message = message;
	}

	@Override
	public final void run() {
		view.setVisibility(View.GONE);
		TradeRecordManager.deleteFile(message.count, MessageStore.getUnreadPath());
	}
}
