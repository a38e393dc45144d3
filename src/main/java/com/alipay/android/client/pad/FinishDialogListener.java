/*
 * Dialog click listener that finishes the phone input activity, whichever button index it is
 * given.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class FinishDialogListener implements OnClickListener {
	FinishDialogListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	private SubItemPhoneInputActivity activity;
}
