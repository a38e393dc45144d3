package com.alipay.android.client.pad;

final class DelayedCallRunnable implements Runnable {
	private DelayedCallTask task = null;
	
	DelayedCallRunnable(final DelayedCallTask task) {
		this.task = task;
	}
	
	/**
	 * Runs on the handler's thread and shows the task's text as progress.
	 */
	public final void run() {
		task.activity.showProgress(task.text);
	}
}
