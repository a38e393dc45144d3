package com.alipay.android.client.pad;

import java.util.TimerTask;

final class DelayedCallTask extends TimerTask {
	String text = null;
	SubItemAccountInputActivity activity = null;

	public DelayedCallTask(final String text, final SubItemAccountInputActivity activity) {
		this.text = text;
		this.activity = activity;
	}

	/**
	 * This runs on the Timer thread, so opening the bank address is posted to the activity's handler.
	 */
	public final void run() {
		activity.handler.post(new DelayedCallRunnable(this));
	}
}
