/*
 * Dialog button handler that calls touchClient on the PadRequestManager given at construction,
 * whichever button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
	private PadRequestManager dialogUtil;

	DismissOnClickListener(PadRequestManager dialogUtil) {
		super();
		this.dialogUtil = dialogUtil;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialogUtil.touchClient();
	}
}
