/*
 * Dialog button handler that ignores which button was pressed and ends the activity given at
 * construction through StreamUtil.finishActivity.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;

public final class CloseDialogClickListener implements DialogInterface.OnClickListener {
	private Activity activity;

	public CloseDialogClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		StreamUtil.finishActivity(activity);
	}
}
