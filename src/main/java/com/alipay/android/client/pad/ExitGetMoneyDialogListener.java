/*
 * Dialog button handler that records the current time through PageTimeTracker for the activity,
 * then finishes the static currentActivity rather than the activity passed to the constructor.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

import com.alipay.android.common.PageTimeTracker;

/**
 * 退出面对面收款界面的对话框
 * 
 * 
 */
final class ExitGetMoneyDialogListener implements DialogInterface.OnClickListener
{

	private SubItemGetMoneyActivity activity;

	ExitGetMoneyDialogListener(SubItemGetMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		PageTimeTracker.saveTime(activity, System.currentTimeMillis());
		SubItemGetMoneyActivity.currentActivity.finish();
	}

}
