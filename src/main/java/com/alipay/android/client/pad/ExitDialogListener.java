/*
 * Closes the output activity when the dialog is confirmed, passing the activity and the current
 * epoch milliseconds to PageTimeTracker.saveTime just before finish.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

import com.alipay.android.common.PageTimeTracker;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	private SubItemAccountOutputActivity activity = null;

	ExitDialogListener(final SubItemAccountOutputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
        /* 记录当前时间后关闭页面 */
        PageTimeTracker.saveTime(activity, System.currentTimeMillis());
        activity.finish();
	}
}
