package com.alipay.android.client.pad;

final class DelayedCallRunnable implements Runnable {
	private DelayedCallTask task = null;
	
	DelayedCallRunnable(final DelayedCallTask task) {
		this.task = task;
	}
	
	/**
	 * Runs on the handler's thread and opens the task's bank address.
	 */
	public final void run() {
		SubItemAccountInputActivity.redirectToBank(task.activity, task.text);
	}
}
