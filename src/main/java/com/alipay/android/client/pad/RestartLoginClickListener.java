/*
 * Dialog button handler that ignores which button was pressed and always runs the same restart
 * sequence.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

/**
 * 重新登录的按钮事件：打开登录页，结束当前Activity并结束进程
 * 
 */
public final class RestartLoginClickListener implements DialogInterface.OnClickListener {
	private Activity activity;

	public RestartLoginClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, AlipayGphoneLogin.class);
		activity.startActivity(intent);
		activity.finish();
		// Ending the process discards all static state, such as AppConfig's tokens and login
		// flags, so nothing from the old session stays in memory.
		Process.killProcess(Process.myPid());
	}
}
