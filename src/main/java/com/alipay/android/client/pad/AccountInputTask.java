/*
 * Timer task that posts an AccountInputRunnable carrying the stored account to the activity's
 * handler, so the work runs on the handler's thread rather than the timer thread.
 */
package com.alipay.android.client.pad;

import java.util.TimerTask;

/**
 * 账户输入定时任务，交给界面的handler处理
 *
 */
final class AccountInputTask extends TimerTask {
	String account;
	SubItemAccountInputActivity activity;
	public AccountInputTask(String account, SubItemAccountInputActivity activity) {
		this.account = account;
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(new AccountInputRunnable(AccountInputTask.this));
	}

}
